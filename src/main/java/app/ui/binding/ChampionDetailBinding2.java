/*
 * Holds the views of a champion detail item: a constraint-layout root with name, level, rank, win
 * rate and stats texts, an icon with its own layout, and a linear layout of stats. The constructor
 * takes the views already found and keeps each in a final field; no lookups happen here. getView
 * returns the root for ViewProvider callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormetec.fenteria.view.ChampionImageView;
import view.ViewProvider;

public final class ChampionDetailBinding2 implements ViewProvider {
    public final ConstraintLayout rootView;

    public final TextView nameText;
    public final LinearLayout statsLayout;
    public final ConstraintLayout iconLayout;
    public final ChampionImageView iconImage;
    public final TextView levelText;
    public final TextView rankText;
    public final TextView winRateText;
    public final TextView statsText;

    public ChampionDetailBinding2(
            ConstraintLayout rootView,
            TextView nameText,
            LinearLayout statsLayout,
            ConstraintLayout iconLayout,
            ChampionImageView iconImage,
            TextView levelText,
            TextView rankText,
            TextView winRateText,
            TextView statsText
    ) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.statsLayout = statsLayout;
        this.iconLayout = iconLayout;
        this.iconImage = iconImage;
        this.levelText = levelText;
        this.rankText = rankText;
        this.winRateText = winRateText;
        this.statsText = statsText;
    }

    /**
     * Returns the ConstraintLayout given first to the constructor.
     */
    @Override
    public View getView() {
        return rootView;
    }
}
