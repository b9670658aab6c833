/*
 * Wraps a single LinearLayout that is both the binding's only view and the root getView returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import view.ViewProvider;

public final class ContainerBinding implements ViewProvider {
    public final LinearLayout rootView;

    public ContainerBinding(
            LinearLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
