/*
 * Builds the item picker dialog's view references in a single inflate call and returns its
 * LinearLayout root through getView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.LoadingView;
import view.ViewProvider;

/** View binding for tft_item_picker_dialog.xml: the TFT item picker of the build details (TftItemPickerDialogFragment). */
public final class TftItemPickerDialogBinding implements ViewProvider {
    public final LinearLayout root;
    public final ImageButton closeButton;
    public final EditText searchEditText;
    public final RecyclerView recyclerView;
    public final LoadingView loadingView;

    public TftItemPickerDialogBinding(@NonNull LinearLayout root, @NonNull ImageButton closeButton, @NonNull EditText searchEditText, @NonNull RecyclerView recyclerView, @NonNull LoadingView loadingView) {
        this.root = root;
        this.closeButton = closeButton;
        this.searchEditText = searchEditText;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
    }

    @NonNull
    public static TftItemPickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the root to parent only when asked. In that case
        // parent must be non-null.
        View root = inflater.inflate(R.layout.tft_item_picker_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        // Each child is passed straight from its findViewById lookup, with no missing-view check
        // like the bind methods have. The root cast requires a LinearLayout at the top of the
        // layout.
        return new TftItemPickerDialogBinding((LinearLayout) root, root.findViewById(R.id.closeButton), root.findViewById(R.id.searchEditText), root.findViewById(R.id.recyclerView), root.findViewById(R.id.loadingView));
    }

    @Override
    public View getView() {
        return root;
    }
}
