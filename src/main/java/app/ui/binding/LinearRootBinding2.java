/*
 * Holds a single LinearLayout and returns it from getView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import view.ViewProvider;

public final class LinearRootBinding2 implements ViewProvider {
    public final LinearLayout root;

    public LinearRootBinding2(LinearLayout root) {
        this.root = root;
    }

    @Override
    public final View getView() {
        return root;
    }
}
