package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import view.ViewProvider;

/**
 * LinearLayout root with a second LinearLayout and a label TextView; all three are final.
 */
public final class LinearDualTextBinding implements ViewProvider {
    public final LinearLayout root;
    public final LinearLayout secondaryLayout;
    public final TextView labelView;

    public LinearDualTextBinding(
        @NonNull LinearLayout root,
        @NonNull LinearLayout secondaryLayout,
        @NonNull TextView labelView
    ) {
        this.root = root;
        this.secondaryLayout = secondaryLayout;
        this.labelView = labelView;
    }

    /** Inflates champion_lore_item_collapsed.xml. */
    @NonNull
    public static LinearDualTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.dormetec.fenteria.R.layout.champion_lore_item_collapsed, parent, false);
        if (attachToParent) parent.addView(root);
        return new LinearDualTextBinding((LinearLayout) root, root.findViewById(com.dormetec.fenteria.R.id.secondaryLayout), root.findViewById(com.dormetec.fenteria.R.id.labelView));
    }

    /**
     * Returns the outer root, not secondaryLayout.
     */
    @Override public final View getView() {
        return root;
    }

}
