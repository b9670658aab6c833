/*
 * Holds a ConstraintLayout root with a LoadingView and a CustomPlayerView. The constructor stores
 * both as given, unchecked. getView returns the root, and the class itself neither starts playback
 * nor toggles loading.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormetec.fenteria.view.CustomPlayerView;
import com.dormetec.fenteria.view.LoadingView;

import view.ViewProvider;

public final class ConstraintVideoBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final LoadingView loadingView;
    public final CustomPlayerView playerView;

    public ConstraintVideoBinding(ConstraintLayout root, LoadingView loadingView,
                                  CustomPlayerView playerView) {
        this.root = root;
        this.loadingView = loadingView;
        this.playerView = playerView;
    }

    @Override
    public final View getView() {
        return root;
    }
}
