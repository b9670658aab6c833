/*
 * Binds a champion picker whose LinearLayout root holds a back ImageButton, a LoadingView, a
 * RecyclerView and a search EditText. Only bind is offered: it takes a view inflated elsewhere and
 * looks each ID up in order. It builds the binding once all four are found and throws otherwise.
 * getRoot and getView return the same root.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.LoadingView;
import view.ViewProvider;

/** View binding for layout/tft_champions_picker.xml, as Android generates it. */
public final class TftChampionsPickerBinding implements ViewBinding, ViewProvider {
    public final LinearLayout rootView;
    public final ImageButton backButton;
    public final LoadingView loadingView;
    public final RecyclerView recyclerView;
    public final EditText searchInput;

    public TftChampionsPickerBinding(LinearLayout rootView, ImageButton backButton, LoadingView loadingView, RecyclerView recyclerView, EditText searchInput) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.searchInput = searchInput;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @Override
    public View getView() {
        return rootView;
    }

    public static TftChampionsPickerBinding bind(View rootView) {
        // A break leaves id set to the ID that failed. For example, for a root with backButton and
        // loadingView but no recyclerView, the message names R.id.recyclerView, and searchInput is
        // never looked up.
        int id;
        missingId: {
            id = R.id.backButton;
            // findViewById also matches rootView itself, not just its children.
            ImageButton backButton = rootView.findViewById(id);
            if (backButton == null) break missingId;
            id = R.id.loadingView;
            LoadingView loadingView = rootView.findViewById(id);
            if (loadingView == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            id = R.id.searchInput;
            EditText searchInput = rootView.findViewById(id);
            if (searchInput == null) break missingId;
            // The cast throws ClassCastException if rootView is not a LinearLayout.
            return new TftChampionsPickerBinding((LinearLayout) rootView, backButton, loadingView, recyclerView, searchInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
