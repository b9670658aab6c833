package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

/**
 * ConstraintLayout root with one Button; both are set once in the constructor.
 */
public final class ConstraintButtonListBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final Button actionButton;

    public ConstraintButtonListBinding(
        @NonNull ConstraintLayout root,
        @NonNull Button actionButton
    ) {
        this.root = root;
        this.actionButton = actionButton;
    }

    /** Inflates champion_info_calculation_collapsed.xml. */
    @NonNull
    public static ConstraintButtonListBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.dormetec.fenteria.R.layout.champion_info_calculation_collapsed, parent, false);
        if (attachToParent) parent.addView(root);
        return new ConstraintButtonListBinding((ConstraintLayout) root, root.findViewById(com.dormetec.fenteria.R.id.actionButton));
    }

    /**
     * Returns the layout root.
     */
    @Override public final View getView() {
        return root;
    }

}
