/*
 * Inflates a row with a top and a bottom view, a title, a value text with a spacer, and a footer
 * text, and offers the same views under several names. inflate creates the row detached from
 * parent, finds the six children in order and throws a NullPointerException naming the first
 * missing id. The constructor copies three of the texts into queue-row fields, and the getters map
 * yearly-row names onto the same views, so queue rows and yearly rows share one layout and one
 * binding type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormetec.fenteria.R;
import app.support.ViewFinder;
import view.ViewProvider;

public final class DividerRowBinding implements ViewProvider {
    public final ConstraintLayout rootView;

    public final View topDivider;
    public final TextView titleText;
    public final Space spacer;
    public final TextView subtitleText;
    public final View bottomDivider;
    public final TextView footerText;
    // The names the player infographic's queue rows use (besides the getters below): the queue's
    // name, its win rate column (as wide as the widest) and its games.
    public final TextView queueNameText;
    public final TextView winRateColumn;
    public final TextView gamesPlayedText;

    public DividerRowBinding(
            ConstraintLayout rootView,
            View topDivider,
            TextView titleText,
            Space spacer,
            TextView subtitleText,
            View bottomDivider,
            TextView footerText
    ) {
        this.rootView = rootView;
        this.topDivider = topDivider;
        this.titleText = titleText;
        this.spacer = spacer;
        this.subtitleText = subtitleText;
        this.bottomDivider = bottomDivider;
        this.footerText = footerText;
        // These fields alias the ones set above: queueNameText is titleText, winRateColumn is
        // subtitleText and gamesPlayedText is footerText, so either name reaches the same view.
        this.queueNameText = titleText;
        this.winRateColumn = subtitleText;
        this.gamesPlayedText = footerText;
    }

    public static DividerRowBinding inflate(
            LayoutInflater inflater,
            LinearLayout parent
    ) {
        // parent is not attached to here and the method does not add the row, so the row enters a
        // view tree only when the caller adds it; parent still supplies the layout params for the
        // row's root.
        View view = inflater.inflate(R.layout.divider_row, parent, false);
        // id is set before each lookup, so if dividerB is missing, id holds R.id.dividerB when the
        // message is built.
        int id = R.id.dividerT;
        View topDivider = ViewFinder.find(view, id);
        if (topDivider != null) {
            id = R.id.row_title_text;
            TextView titleText = (TextView) ViewFinder.find(view, id);
            if (titleText != null) {
                id = R.id.spacer;
                Space spacer = (Space) ViewFinder.find(view, id);
                if (spacer != null) {
                    // The value_text view becomes subtitleText, which the queue rows call
                    // winRateColumn and the yearly getters call getWinRateText.
                    id = R.id.value_text;
                    TextView subtitleText = (TextView) ViewFinder.find(view, id);
                    if (subtitleText != null) {
                        id = R.id.dividerB;
                        View bottomDivider = ViewFinder.find(view, id);
                        if (bottomDivider != null) {
                            id = R.id.footer_text;
                            TextView footerText = (TextView) ViewFinder.find(view, id);
                            if (footerText != null) {
                                return new DividerRowBinding(
                                        (ConstraintLayout) view,
                                        topDivider,
                                        titleText,
                                        spacer,
                                        subtitleText,
                                        bottomDivider,
                                        footerText
                                );
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getView() {
        return rootView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    // The esports infographic's yearly rows name the views by what they show: the year, its win
    // rate with the space kept for the widest one, the bar and its filled part, the games.
    public TextView getYearText() {
        return titleText;
    }

    public TextView getWinRateText() {
        return subtitleText;
    }

    public Space getWinRateSpace() {
        return spacer;
    }

    /**
     * getWinRateBar returns topDivider and getWinRateProgressBar returns bottomDivider, so both
     * bar views come from the row's two divider ids.
     */
    public View getWinRateBar() {
        return topDivider;
    }

    public View getWinRateProgressBar() {
        return bottomDivider;
    }

    public TextView getGamesText() {
        return footerText;
    }
}
