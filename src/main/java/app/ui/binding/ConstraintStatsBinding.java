/*
 * Binds a ConstraintLayout with two text views, one for games played and one for winrate. It is
 * built directly or by inflate from layout constraint_stats; the class writes no text, and getView
 * returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewProvider;

public final class ConstraintStatsBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final TextView textGamesPlayed;
    public final TextView textWinrate;

    public ConstraintStatsBinding(ConstraintLayout root, TextView textGamesPlayed,
                                  TextView textWinrate) {
        this.root = root;
        this.textGamesPlayed = textGamesPlayed;
        this.textWinrate = textWinrate;
    }

    @Override
    public final View getView() {
        return root;
    }

    /** Inflates layout constraint_stats.xml, as Android's view binding does. */
    public static ConstraintStatsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added to parent only when attachToParent is true, so parent
        // must not be null in that case.
        View root = inflater.inflate(com.dormetec.fenteria.R.layout.constraint_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both text views come from unchecked findViewById calls. A missing id leaves that field
        // null without an exception.
        return new ConstraintStatsBinding((ConstraintLayout) root, (TextView) root.findViewById(com.dormetec.fenteria.R.id.text_games_played), (TextView) root.findViewById(com.dormetec.fenteria.R.id.text_winrate));
    }
}
