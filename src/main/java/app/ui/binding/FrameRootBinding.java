/*
 * Wraps one FrameLayout and returns it from getView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import view.ViewProvider;

public final class FrameRootBinding implements ViewProvider {
    public final FrameLayout root;

    public FrameRootBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public final View getView() {
        return root;
    }
}
