/*
 * Wraps a FrameLayout root with no child fields. getView() returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import view.ViewProvider;

public final class FrameOnlyBinding implements ViewProvider {
    public final FrameLayout root;

    public FrameOnlyBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @Override public final View getView() {
        return root;
    }

}
