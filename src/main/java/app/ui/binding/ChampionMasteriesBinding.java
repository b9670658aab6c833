package app.ui.binding;

import android.view.View;

import view.ViewProvider;

/**
 * The views of a picked-trait row (layout tft_trait_picked_item, TraitAdapter): the card, its remove
 * button, the level dropdown's layout, the name and the trait's hexagon icon; kind tells the rows
 * that share this holder apart.
 */
public final class ChampionMasteriesBinding implements ViewProvider {
    public final View card;
    public final View button;
    public final View inputLayout;
    public final View nameView;
    public final View hexagonView;
    public final int kind;

    public ChampionMasteriesBinding(View card, View button, View inputLayout, View nameView, View hexagonView, int kind) {
        this.card = card;
        this.button = button;
        this.inputLayout = inputLayout;
        this.nameView = nameView;
        this.hexagonView = hexagonView;
        this.kind = kind;
    }

    @Override
    public View getView() {
        return card;
    }
}
