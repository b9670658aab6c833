/*
 * Wraps one LinearLayout, which getView returns as is.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import view.ViewProvider;

public final class LinearRootAltBinding implements ViewProvider {
    public final LinearLayout root;

    public LinearRootAltBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public final View getView() {
        return root;
    }
}
