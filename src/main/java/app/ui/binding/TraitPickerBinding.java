/*
 * Holds the five views of a screen rooted in a ConstraintLayout: the root, a close button, a
 * loading view, a list and a search field. Every field is final and set once in the constructor.
 * getRoot and getView return the same root, typed as ConstraintLayout for direct callers and as
 * View for ViewProvider.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dormetec.fenteria.view.LoadingView;
import view.ViewProvider;

/** View binding of the TFT trait picker's layout (the fragment looks its views up itself). */
public final class TraitPickerBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final ImageButton closeButton;
    public final LoadingView loadingView;
    public final RecyclerView recyclerView;
    public final EditText searchEdit;

    /**
     * No argument is checked for null here.
     */
    public TraitPickerBinding(ConstraintLayout root, ImageButton closeButton, LoadingView loadingView, RecyclerView recyclerView, EditText searchEdit) {
        this.root = root;
        this.closeButton = closeButton;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.searchEdit = searchEdit;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    @Override
    public View getView() {
        return root;
    }
}
