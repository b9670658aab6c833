/*
 * Wraps a single FrameLayout, which getView returns unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import view.ViewProvider;

public final class FrameRootAltBinding implements ViewProvider {
    public final FrameLayout root;

    public FrameRootAltBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public final View getView() {
        return root;
    }
}
