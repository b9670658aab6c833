package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import view.ViewProvider;

/**
 * The root FrameLayout plus two inner frames. getView returns the outer one.
 */
public final class TripleFrameBinding implements ViewProvider {
    public final FrameLayout rootView;

    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;

    public TripleFrameBinding(
            FrameLayout rootView,
            FrameLayout firstFrame,
            FrameLayout secondFrame
    ) {
        this.rootView = rootView;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
