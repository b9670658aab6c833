/*
 * Holds a frame root with a progress bar and a message text, stored as passed. getRoot and getView
 * both return the same frame, getRoot typed as FrameLayout for callers that need the concrete
 * type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import view.ViewProvider;

public final class ProgressMessageBinding implements ViewProvider {
    public final FrameLayout rootView;

    public final ProgressBar progressBar;
    public final TextView messageText;

    public ProgressMessageBinding(
            FrameLayout rootView,
            ProgressBar progressBar,
            TextView messageText
    ) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
