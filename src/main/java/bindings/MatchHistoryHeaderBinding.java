package bindings;

import android.view.View;
import android.widget.LinearLayout;

import view.ViewProvider;

/** A row of the esports game page: the two teams' totals (kills, damage, result). */
public final class MatchHistoryHeaderBinding implements ViewProvider {
    public final LinearLayout root;
    public final app.ui.binding.LinearProgressBinding leftHeader;
    public final app.ui.binding.LinearProgressBinding rightHeader;

    public MatchHistoryHeaderBinding(LinearLayout root, app.ui.binding.LinearProgressBinding leftHeader, app.ui.binding.LinearProgressBinding rightHeader) {
        this.root = root;
        this.leftHeader = leftHeader;
        this.rightHeader = rightHeader;
    }

    @Override
    public View getView() {
        return root;
    }
}
