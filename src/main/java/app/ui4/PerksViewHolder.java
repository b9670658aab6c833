package app.ui4;

import android.view.View;

/**
 * Holds the PerksView passed in; the final field is never reassigned. PerksLibrary only posts a
 * redraw to it, so the view is kept as a plain View.
 */
public final class PerksViewHolder {
    public final View perksView;

    public PerksViewHolder(View perksView) {
        this.perksView = perksView;
    }
}
