package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding for dialog_champion_picker.xml. */
public final class ChampionPickerBinding implements ViewProvider {
    public final LinearLayout root;
    public final EditText searchEditText;
    public final RecyclerView recyclerView;

    private ChampionPickerBinding(LinearLayout root) {
        this.root = root;
        searchEditText = ViewBindings.findChildViewById(root, R.id.search_edit_text);
        recyclerView = ViewBindings.findChildViewById(root, R.id.recycler_view);
    }

    @NonNull
    public static ChampionPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_champion_picker, parent, false);
        if (attachToParent) parent.addView(root);
        return new ChampionPickerBinding((LinearLayout) root);
    }

    @Override
    public View getView() {
        return root;
    }
}
