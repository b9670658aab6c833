/*
 * Holds a single FrameLayout, handed back by getView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import view.ViewProvider;

public final class FrameRootTwoBinding implements ViewProvider {
    public final FrameLayout root;

    public FrameRootTwoBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public final View getView() {
        return root;
    }
}
