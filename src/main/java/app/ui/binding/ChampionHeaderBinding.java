/*
 * Binds an already built champion header view: the avatar image plus title, subtitle, level, rank,
 * win rate and stats texts. bind looks the seven children up one after another, each only if the
 * one before was found, and builds the binding from the root cast to ConstraintLayout. When a
 * lookup fails the chain stops and a NullPointerException reports the resource name of the id that
 * was being looked up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.ChampionImageView;
import app.support.ViewFinder;
import view.ViewProvider;

public final class ChampionHeaderBinding implements ViewProvider {
    public final ConstraintLayout rootView;

    public final ChampionImageView avatarImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView levelText;
    public final TextView rankText;
    public final TextView winRateText;
    public final TextView statsText;

    public ChampionHeaderBinding(
            ConstraintLayout rootView,
            ChampionImageView avatarImage,
            TextView titleText,
            TextView subtitleText,
            TextView levelText,
            TextView rankText,
            TextView winRateText,
            TextView statsText
    ) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.levelText = levelText;
        this.rankText = rankText;
        this.winRateText = winRateText;
        this.statsText = statsText;
    }

    public static ChampionHeaderBinding bind(View view) {
        // id always holds the id of the latest lookup; e.g. if rank_text is missing, the chain
        // stops right after id was set to R.id.rank_text, and the message names that resource.
        int id = R.id.avatar_image;
        ChampionImageView avatarImage = (ChampionImageView) ViewFinder.find(view, id);
        if (avatarImage != null) {
            id = R.id.title_text;
            TextView titleText = (TextView) ViewFinder.find(view, id);
            if (titleText != null) {
                id = R.id.subtitle_text;
                TextView subtitleText = (TextView) ViewFinder.find(view, id);
                if (subtitleText != null) {
                    id = R.id.level_text;
                    TextView levelText = (TextView) ViewFinder.find(view, id);
                    if (levelText != null) {
                        id = R.id.rank_text;
                        TextView rankText = (TextView) ViewFinder.find(view, id);
                        if (rankText != null) {
                            // The value_text view is passed as the win rate text, and the
                            // stats_text view (held in champNameText) fills the stats field;
                            // argument positions in the constructor call, not the local names,
                            // decide which field each view lands in.
                            id = R.id.value_text;
                            TextView winRateText = (TextView) ViewFinder.find(view, id);
                            if (winRateText != null) {
                                id = R.id.stats_text;
                                TextView champNameText = (TextView) ViewFinder.find(view, id);
                                if (champNameText != null) {
                                    return new ChampionHeaderBinding(
                                            (ConstraintLayout) view,
                                            avatarImage,
                                            titleText,
                                            subtitleText,
                                            levelText,
                                            rankText,
                                            winRateText,
                                            champNameText
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup, since every success path returns above.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getView() {
        return rootView;
    }
}
