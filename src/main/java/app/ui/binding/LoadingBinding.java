package app.ui.binding;

import android.view.View;

import com.dormetec.fenteria.view.LoadingView;

import view.ViewProvider;

/**
 * Wraps a LoadingView that is itself the root.
 */
public final class LoadingBinding implements ViewProvider {
    public final LoadingView root;

    public LoadingBinding(LoadingView root) {
        this.root = root;
    }

    @Override public final View getView() {
        return root;
    }

}
