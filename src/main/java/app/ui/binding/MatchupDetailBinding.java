/*
 * Inflates the matchup dialog layout and finds its champion image, name, rating and tips container
 * by id. The scrolling root is stored twice, as root and as scrollView, and getView returns that
 * root to ViewProvider callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding for matchup_detail.xml, the matchup dialog: the opponent, the average rating and the tips. */
public final class MatchupDetailBinding implements ViewProvider {
    public final NestedScrollView root;
    /**
     * Always the same object as root, since both are set from one constructor argument.
     */
    public final NestedScrollView scrollView;
    public final ImageView championImage;
    public final TextView championName;
    public final TextView ratingView;
    public final LinearLayout tipsContainer;

    public MatchupDetailBinding(NestedScrollView root, ImageView championImage, TextView championName,
            TextView ratingView, LinearLayout tipsContainer) {
        this.root = root;
        this.scrollView = root;
        this.championImage = championImage;
        this.championName = championName;
        this.ratingView = ratingView;
        this.tipsContainer = tipsContainer;
    }

    @NonNull
    public static MatchupDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.matchup_detail, parent, false);
        if (attachToParent) parent.addView(root);
        // No lookup result is checked: an absent id leaves its field null, and a wrong view class
        // throws ClassCastException. A root that is not a NestedScrollView fails at the cast.
        return new MatchupDetailBinding((NestedScrollView) root,
                ViewBindings.findChildViewById(root, R.id.matchup_champion_image),
                ViewBindings.findChildViewById(root, R.id.matchup_champion_name),
                ViewBindings.findChildViewById(root, R.id.matchup_rating),
                ViewBindings.findChildViewById(root, R.id.matchup_tips));
    }

    @Override
    public View getView() {
        return root;
    }
}
