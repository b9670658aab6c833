/*
 * Wraps a LinearLayout root with no child fields. getView() returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import view.ViewProvider;

public final class LinearRootBinding implements ViewProvider {
    public final LinearLayout root;

    public LinearRootBinding(LinearLayout root) {
        this.root = root;
    }

    @Override public final View getView() {
        return root;
    }

}
