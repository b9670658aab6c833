/*
 * Wraps any View as the root. getView() returns it unchanged.
 */
package app.ui.binding;

import android.view.View;

import view.ViewProvider;

public final class PlainViewBinding implements ViewProvider {
    public final View root;

    public PlainViewBinding(View root) {
        this.root = root;
    }

    @Override public final View getView() {
        return root;
    }

}
