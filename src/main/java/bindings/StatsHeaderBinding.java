/*
 * Holds the stats header's constraint layout and its button, both already found by the caller;
 * getView returns the layout, so the header is placed as one view.
 */
package bindings;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

/** The esports game page's stats section header. */
public final class StatsHeaderBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final Button statsButton;

    public StatsHeaderBinding(ConstraintLayout root, Button statsButton) {
        this.root = root;
        this.statsButton = statsButton;
    }

    @Override
    public View getView() {
        return root;
    }
}
