/*
 * Holds the five views of one ranked-stats layout as final fields, set once by the constructor and
 * never reassigned; getView hands out the scrolling root, so a holder typed only as ViewProvider
 * still reaches the whole layout.
 */
package layouts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dormetec.fenteria.view.ChampionImageView;

import view.ViewProvider;

/** View binding of layout champion_ranked_stats (ChampionRankedStatsDialogFragment). */
public final class ChampionRankedStatsBinding implements ViewProvider {
    public final ScrollView root;
    public final ChampionImageView championIcon;
    public final LinearLayout statsContainer;
    public final TextView summonerName;
    public final TextView championName;

    /**
     * No argument is checked, so a null view passed here stays null in its field.
     */
    public ChampionRankedStatsBinding(ScrollView root, ChampionImageView championIcon, LinearLayout statsContainer,
            TextView summonerName, TextView championName) {
        this.root = root;
        this.championIcon = championIcon;
        this.statsContainer = statsContainer;
        this.summonerName = summonerName;
        this.championName = championName;
    }

    @Override
    public View getView() {
        return root;
    }
}
