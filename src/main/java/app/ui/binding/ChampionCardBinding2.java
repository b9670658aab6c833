/*
 * Groups the views of a champion card inside a MaterialCardView root: a champion portrait and
 * name, a perks view, a level label, four item icons, a shop button and a status label. The
 * constructor stores each argument in the field of the same name and checks none of them, so a
 * null argument becomes a null field. getView hands out only the root card.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dormetec.fenteria.view.ChampionImageView;
import com.dormetec.fenteria.view.PerksView;
import com.dormetec.fenteria.view.SquareImageView;
import com.google.android.material.card.MaterialCardView;

import view.ViewProvider;

public final class ChampionCardBinding2 implements ViewProvider {
    public final MaterialCardView root;
    /**
     * Kept separate from root. getView returns root, not this card, so code that needs this inner
     * card must read the field directly.
     */
    public final MaterialCardView cardView;
    public final View divider;
    public final ChampionImageView iconChampion;
    public final TextView textChampionName;
    public final PerksView perksView;
    public final TextView textLevel;
    /**
     * The four item slots match the constructor arguments iconItem1 to iconItem4, in that order.
     */
    public final SquareImageView iconItem1;
    public final SquareImageView iconItem2;
    public final SquareImageView iconItem3;
    public final SquareImageView iconItem4;
    public final Button btnShop;
    public final TextView textStatus;

    public ChampionCardBinding2(MaterialCardView root, MaterialCardView cardView, View divider,
                                ChampionImageView iconChampion, TextView textChampionName,
                                PerksView perksView, TextView textLevel, SquareImageView iconItem1,
                                SquareImageView iconItem2,
                                SquareImageView iconItem3, SquareImageView iconItem4, Button btnShop,
                                TextView textStatus) {
        this.root = root;
        this.cardView = cardView;
        this.divider = divider;
        this.iconChampion = iconChampion;
        this.textChampionName = textChampionName;
        this.perksView = perksView;
        this.textLevel = textLevel;
        this.iconItem1 = iconItem1;
        this.iconItem2 = iconItem2;
        this.iconItem3 = iconItem3;
        this.iconItem4 = iconItem4;
        this.btnShop = btnShop;
        this.textStatus = textStatus;
    }

    @Override
    public final View getView() {
        return root;
    }
}
