/*
 * Holds the views of a match info panel, built from views the caller already has, plus an int
 * viewType passed in with them. getView exposes the ConstraintLayout root, so the panel can be
 * handled as a ViewProvider.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

/** The esports match page's info panel: the patch and the highlights link. */
public final class MatchInfoBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final View patch;
    public final View highlightsLink;
    public final View highlightsLabel;
    public final int viewType;

    public MatchInfoBinding(ConstraintLayout root, View patch, View highlightsLink, View highlightsLabel, int viewType) {
        this.root = root;
        this.patch = patch;
        this.highlightsLink = highlightsLink;
        this.highlightsLabel = highlightsLabel;
        this.viewType = viewType;
    }

    @Override
    public View getView() {
        return root;
    }
}
