/*
 * Holds a ConstraintLayout root with a title text and a subtitle text, each kept in a final field
 * exactly as passed; getView returns the root so callers work with the pair through one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

public final class TitleSubtitleBinding implements ViewProvider {
    public final ConstraintLayout rootView;

    public final TextView titleText;
    public final TextView subtitleText;

    public TitleSubtitleBinding(
            ConstraintLayout rootView,
            TextView titleText,
            TextView subtitleText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
