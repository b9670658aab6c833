/*
 * Inflates the champion card layout and gathers its six child views: name, icon, level, rank, win
 * rate and stats. inflate builds the view detached, adds it to the parent only when asked, then
 * looks each child up in turn; the first missing one stops the chain and throws with that child's
 * resource name. The constructor stores each view twice, once under a layout-based name and once
 * under a second name, so both sets of fields point to the same six views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.ChampionImageView;
import app.support.ViewFinder;
import view.ViewProvider;

public final class ChampionCardBinding implements ViewProvider {
    public final ConstraintLayout rootView;

    public final TextView nameText;
    public final ChampionImageView iconImage;
    public final TextView levelText;
    public final TextView rankText;
    public final TextView winRateText;
    public final TextView statsText;
    // The names the player infographic's champion cards (ViewHolderBinder kind 1) use.
    public final TextView rankNumberTv;
    public final ChampionImageView icon;
    public final TextView championNameTv;
    public final TextView avgStatsTv;
    public final TextView winrateTv;
    public final TextView gamesTv;

    public ChampionCardBinding(
            ConstraintLayout rootView,
            TextView nameText,
            ChampionImageView iconImage,
            TextView levelText,
            TextView rankText,
            TextView winRateText,
            TextView statsText
    ) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.iconImage = iconImage;
        this.levelText = levelText;
        this.rankText = rankText;
        this.winRateText = winRateText;
        this.statsText = statsText;
        // Each second-name field aliases a field set above rather than a separate view: gamesTv is
        // the same view as levelText, and avgStatsTv the same as statsText.
        this.rankNumberTv = rankText;
        this.icon = iconImage;
        this.championNameTv = nameText;
        this.avgStatsTv = statsText;
        this.winrateTv = winRateText;
        this.gamesTv = levelText;
    }

    public static ChampionCardBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes inflate return the card's own root instead of parent, which the
        // lookups and the ConstraintLayout cast below rely on; the card is then added by hand when
        // attachToParent is set.
        View view = inflater.inflate(R.layout.champion_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // id is updated before every lookup so that, when a lookup returns null, it names the
        // missing view: if icon_image is absent, id still holds R.id.icon_image when the exception
        // is built.
        int id = R.id.name_text;
        TextView nameText = (TextView) ViewFinder.find(view, id);
        if (nameText != null) {
            id = R.id.icon_image;
            ChampionImageView iconImage = (ChampionImageView) ViewFinder.find(view, id);
            if (iconImage != null) {
                id = R.id.champion_level_text;
                TextView levelText = (TextView) ViewFinder.find(view, id);
                if (levelText != null) {
                    id = R.id.champion_rank_text;
                    TextView rankText = (TextView) ViewFinder.find(view, id);
                    if (rankText != null) {
                        id = R.id.champion_win_rate_text;
                        TextView winRateText = (TextView) ViewFinder.find(view, id);
                        if (winRateText != null) {
                            id = R.id.value_text;
                            TextView statsText = (TextView) ViewFinder.find(view, id);
                            if (statsText != null) {
                                return new ChampionCardBinding(
                                        (ConstraintLayout) view,
                                        nameText,
                                        iconImage,
                                        levelText,
                                        rankText,
                                        winRateText,
                                        statsText
                                );
                            }
                        }
                    }
                }
            }
        }
        // Resolves the numeric id to its resource name, so the message names the missing child
        // instead of a number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getView() {
        return rootView;
    }
}
