/*
 * Wraps a layout whose root is itself a TextView; getView returns that text view, as no container
 * surrounds it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import view.ViewProvider;

public final class TextOnlyBinding implements ViewProvider {
    public final TextView rootView;

    public TextOnlyBinding(
            TextView rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
