/*
 * Inflates R.layout.dialog_item_picker and keeps its search box, ItemFilterView tag filter,
 * ProgressBar and RecyclerView as fields. The only entry point is the three-argument inflate,
 * which inflates, optionally attaches, and passes the root to the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.ItemFilterView;

import view.ViewProvider;

/** View binding for dialog_item_picker.xml (the item picker's binding, under the name its callers use). */
public final class DimensionUtils implements ViewProvider {
    public final LinearLayout root;
    public final EditText searchEditText;
    public final ItemFilterView tagFilter;
    public final ProgressBar loadingView;
    public final RecyclerView recyclerView;

    /**
     * None of these lookups is checked: a child missing from the layout leaves its field null
     * instead of throwing, so callers see the failure only when they use that field.
     */
    private DimensionUtils(LinearLayout root) {
        this.root = root;
        searchEditText = ViewBindings.findChildViewById(root, R.id.search_edit_text);
        tagFilter = ViewBindings.findChildViewById(root, R.id.tag_filter);
        loadingView = ViewBindings.findChildViewById(root, R.id.loading_view);
        recyclerView = ViewBindings.findChildViewById(root, R.id.recycler_view);
    }

    @NonNull
    public static DimensionUtils inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_item_picker, parent, false);
        if (attachToParent) parent.addView(root);
        // The cast requires the layout's root to be a LinearLayout.
        return new DimensionUtils((LinearLayout) root);
    }

    @Override
    public View getView() {
        return root;
    }
}
