/*
 * Holds a picker's views as found by the caller: a ConstraintLayout root with a clear ImageButton,
 * a LoadingView, a RecyclerView and a search EditText. The class does no lookup or inflation. It
 * stores what the constructor receives and returns root from getView.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.view.LoadingView;

import view.ViewProvider;

/** View binding for fragment_summoner_picker.xml (SummonerPickerDialogFragment looks its views up itself). */
public final class SummonerPickerBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final ImageButton clearButton;
    public final LoadingView loadingView;
    public final RecyclerView recyclerView;
    public final EditText searchText;

    public SummonerPickerBinding(@NonNull ConstraintLayout root, @NonNull ImageButton clearButton,
            @NonNull LoadingView loadingView, @NonNull RecyclerView recyclerView, @NonNull EditText searchText) {
        this.root = root;
        this.clearButton = clearButton;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.searchText = searchText;
    }

    @Override
    public View getView() {
        return root;
    }
}
