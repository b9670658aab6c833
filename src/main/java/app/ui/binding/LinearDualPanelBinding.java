package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import view.ViewProvider;

/**
 * LinearLayout root holding two PanelItemBinding objects, one for each side.
 */
public final class LinearDualPanelBinding implements ViewProvider {
    public final LinearLayout root;
    public final PanelItemBinding leftItem;
    public final PanelItemBinding rightItem;

    public LinearDualPanelBinding(
        @NonNull LinearLayout root,
        @NonNull PanelItemBinding leftItem,
        @NonNull PanelItemBinding rightItem
    ) {
        this.root = root;
        this.leftItem = leftItem;
        this.rightItem = rightItem;
    }

    /**
     * Returns only the outer root.
     */
    @Override public final View getView() {
        return root;
    }

}
