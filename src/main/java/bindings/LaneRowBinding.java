package bindings;

import android.view.View;
import android.widget.LinearLayout;

import view.ViewProvider;

/** A row of the esports game page: one lane, a player of each team. */
public final class LaneRowBinding implements ViewProvider {
    public final LinearLayout root;
    public final app.ui.binding.ChampionDetailBinding3 leftLane;
    public final app.ui.binding.ChampionDetailBinding3 rightLane;

    public LaneRowBinding(LinearLayout root, app.ui.binding.ChampionDetailBinding3 leftLane, app.ui.binding.ChampionDetailBinding3 rightLane) {
        this.root = root;
        this.leftLane = leftLane;
        this.rightLane = rightLane;
    }

    @Override
    public View getView() {
        return root;
    }
}
