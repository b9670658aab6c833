/*
 * Inflates matchup_item and binds its icon, name, rating and tip count views, using the card
 * itself as both root and card. getView returns the card, so the row can be used as a
 * ViewProvider.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.ChampionImageView;
import com.google.android.material.card.MaterialCardView;

import view.ViewProvider;

/** View binding for matchup_item.xml: one matchup (the opponent, the average rating, the tip count). */
public final class MatchupRowBinding implements ViewProvider {
    public final MaterialCardView root;
    public final MaterialCardView card;
    public final ChampionImageView championIcon;
    public final TextView championName;
    public final TextView ratingText;
    public final TextView tipCountText;

    /**
     * Takes root and card separately, although inflate passes the same card to both; a direct
     * caller could pass two different views.
     */
    public MatchupRowBinding(MaterialCardView root, MaterialCardView card, ChampionImageView championIcon,
            TextView championName, TextView ratingText, TextView tipCountText) {
        this.root = root;
        this.card = card;
        this.championIcon = championIcon;
        this.championName = championName;
        this.ratingText = ratingText;
        this.tipCountText = tipCountText;
    }

    @NonNull
    public static MatchupRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout parameters here. A later addView attaches, and
        // it throws NullPointerException when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.matchup_item, parent, false);
        if (attachToParent) parent.addView(root);
        MaterialCardView card = (MaterialCardView) root;
        // The four child lookups are unchecked: a missing id leaves that field null, and a view of
        // another class throws ClassCastException at this call.
        return new MatchupRowBinding(card, card,
                ViewBindings.findChildViewById(root, R.id.icon),
                ViewBindings.findChildViewById(root, R.id.name),
                ViewBindings.findChildViewById(root, R.id.rating),
                ViewBindings.findChildViewById(root, R.id.tips));
    }

    @Override
    public View getView() {
        return root;
    }
}
