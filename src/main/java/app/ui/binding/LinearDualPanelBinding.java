package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import view.ViewProvider;

/**
 * LinearLayout root holding two BanRowBinding objects (the esports game page's bans), one for each side.
 */
public final class LinearDualPanelBinding implements ViewProvider {
    public final LinearLayout root;
    public final bindings.BanRowBinding leftItem;
    public final bindings.BanRowBinding rightItem;

    public LinearDualPanelBinding(
        @NonNull LinearLayout root,
        @NonNull bindings.BanRowBinding leftItem,
        @NonNull bindings.BanRowBinding rightItem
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
