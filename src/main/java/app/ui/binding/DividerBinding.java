package app.ui.binding;

import android.view.View;

import com.google.android.material.divider.MaterialDivider;

import view.ViewProvider;

/**
 * Wraps a MaterialDivider that serves as the whole view.
 */
public final class DividerBinding implements ViewProvider {
    public final MaterialDivider root;

    public DividerBinding(MaterialDivider root) {
        this.root = root;
    }

    @Override public final View getView() {
        return root;
    }

}
