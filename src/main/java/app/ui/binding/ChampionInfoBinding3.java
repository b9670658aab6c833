/*
 * Binds an opponent item view: bind requires two guidelines, the opponent level text, the win icon
 * and the opponent name to be present, then keeps the level text as titleText, the win icon as
 * icon and the name as subtitleText. viewType records which layout shape the root belongs to, and
 * getView casts the root according to it; bind sets it to 4. A failed lookup throws with the
 * resource name of the id being looked up.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dormetec.fenteria.R;
import app.support.ViewFinder;
import view.ViewProvider;

public final class ChampionInfoBinding3 implements ViewProvider {
    /**
     * Picks the root's class in getView: 0 and 1 mean FrameLayout, 2 means ConstraintLayout, 3
     * LinearLayout, and 4 or any other value ConstraintLayout.
     */
    public final int viewType;
    public final ViewGroup rootView;

    public final View titleText;
    public final View icon;
    public final View subtitleText;

    public ViewGroup getRoot() {
        return rootView;
    }

    public View getSubtitleText() {
        return subtitleText;
    }

    public ChampionInfoBinding3(
            ViewGroup rootView,
            View titleText,
            View icon,
            View subtitleText,
            int viewType
    ) {
        this.viewType = viewType;
        this.rootView = rootView;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
    }

    public static ChampionInfoBinding3 bind(View view) {
        // id tracks the latest lookup, so a null from, say, the win_icon lookup leaves
        // R.id.win_icon in id for the message.
        int id = R.id.opponent_container_bottom;
        Guideline champIcon = (Guideline) ViewFinder.find(view, id);
        if (champIcon != null) {
            id = R.id.opponent_container_top;
            Guideline champLevel = (Guideline) ViewFinder.find(view, id);
            if (champLevel != null) {
                id = R.id.opponent_level;
                TextView content = (TextView) ViewFinder.find(view, id);
                if (content != null) {
                    id = R.id.win_icon;
                    ImageView footer = (ImageView) ViewFinder.find(view, id);
                    if (footer != null) {
                        id = R.id.opponent_name;
                        TextView opponentName = (TextView) ViewFinder.find(view, id);
                        if (opponentName != null) {
                            // bind passes 4, which getView maps through its default branch to a
                            // ConstraintLayout cast, the same class the root is cast to here.
                            return new ChampionInfoBinding3(
                                    (ConstraintLayout) view,
                                    content,
                                    footer,
                                    opponentName,
                                    4
                            );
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
        // The root's type depends on which layout this binding was built for.
        switch (viewType) {
            // Each cast checks the root against the class expected for its type; a root of another
            // class makes the cast throw ClassCastException.
            case 0: return (FrameLayout) rootView;
            case 1: return (FrameLayout) rootView;
            case 2: return (ConstraintLayout) rootView;
            case 3: return (LinearLayout) rootView;
            default: return (ConstraintLayout) rootView;
        }
    }
}
