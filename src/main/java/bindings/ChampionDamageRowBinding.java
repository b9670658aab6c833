package bindings;

import android.view.View;
import android.widget.LinearLayout;

import view.ViewProvider;

/** A row of the esports game page: one lane's gold earned, a player of each team. */
public final class ChampionDamageRowBinding implements ViewProvider {
    public final LinearLayout root;
    public final app.ui.binding.ChampionMasteriesBinding left;
    public final app.ui.binding.ChampionMasteriesBinding right;

    public ChampionDamageRowBinding(LinearLayout root, app.ui.binding.ChampionMasteriesBinding left, app.ui.binding.ChampionMasteriesBinding right) {
        this.root = root;
        this.left = left;
        this.right = right;
    }

    @Override
    public View getView() {
        return root;
    }
}
