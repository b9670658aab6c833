/*
 * Holds two LoadingView references, the root and a second loading view, both supplied by the
 * caller. getView() returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.dormetec.fenteria.view.LoadingView;

import view.ViewProvider;

public final class LoadingPairBinding implements ViewProvider {
    public final LoadingView root;
    public final LoadingView loadingView;

    public LoadingPairBinding(
        @NonNull LoadingView root,
        @NonNull LoadingView loadingView
    ) {
        this.root = root;
        this.loadingView = loadingView;
    }

    @Override public final View getView() {
        return root;
    }

}
