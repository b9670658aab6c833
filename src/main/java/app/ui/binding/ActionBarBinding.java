/*
 * Holds the views of an action bar: a frame root with back, share, favorite, menu and confirm
 * buttons, a title text and a container for actions. The constructor takes every view already
 * found and keeps it in a final field. getView exposes the frame as the root through ViewProvider.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import view.ViewProvider;

public final class ActionBarBinding implements ViewProvider {
    public final FrameLayout rootView;

    public final ImageButton backButton;
    public final LinearLayout actionsContainer;
    public final TextView titleText;
    public final ImageButton shareButton;
    public final ImageButton favoriteButton;
    public final Button confirmButton;
    public final ImageButton menuButton;

    public ActionBarBinding(
            FrameLayout rootView,
            ImageButton backButton,
            LinearLayout actionsContainer,
            TextView titleText,
            ImageButton shareButton,
            ImageButton favoriteButton,
            Button confirmButton,
            ImageButton menuButton
    ) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.actionsContainer = actionsContainer;
        this.titleText = titleText;
        this.shareButton = shareButton;
        this.favoriteButton = favoriteButton;
        this.confirmButton = confirmButton;
        this.menuButton = menuButton;
    }

    /**
     * Returns the frame passed first to the constructor, so callers that work with any
     * ViewProvider get the whole bar.
     */
    @Override
    public View getView() {
        return rootView;
    }
}
