/*
 * Inflates guide_digest_item and wraps it. inflate builds the card, finds its eight children by id
 * and passes them to the constructor, which stores the card as both root and card. getView hands
 * the card back to ViewProvider callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dormetec.fenteria.R;
import com.google.android.material.card.MaterialCardView;

import view.ViewProvider;

/**
 * View binding for guide_digest_item.xml: one Mobafire guide in the guides tab (title, author and
 * date, role, type, likes and dislikes with the rating bar between them).
 */
public final class GuideDigestItemBinding implements ViewProvider {
    /**
     * root and card always refer to the same MaterialCardView, since the constructor sets both
     * from one argument.
     */
    public final MaterialCardView root;
    public final MaterialCardView card;
    public final ConstraintLayout content;
    public final TextView subtitleText;
    public final TextView likesText;
    public final TextView dislikesText;
    public final TextView typeText;
    public final ProgressBar ratingBar;
    public final TextView roleText;
    public final TextView titleText;

    /**
     * Parameter order differs from field order: subtitleText comes second, ahead of content, so
     * positional calls must follow this signature and not the field list.
     */
    public GuideDigestItemBinding(MaterialCardView card, TextView subtitleText, ConstraintLayout content,
            TextView likesText, TextView dislikesText, TextView typeText, ProgressBar ratingBar,
            TextView roleText, TextView titleText) {
        this.root = card;
        this.card = card;
        this.content = content;
        this.subtitleText = subtitleText;
        this.likesText = likesText;
        this.dislikesText = dislikesText;
        this.typeText = typeText;
        this.ratingBar = ratingBar;
        this.roleText = roleText;
        this.titleText = titleText;
    }

    @NonNull
    public static GuideDigestItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. When attachToParent is true, addView does it, and a null
        // parent then throws NullPointerException.
        View root = inflater.inflate(R.layout.guide_digest_item, parent, false);
        if (attachToParent) parent.addView(root);
        // The lookups are not checked. An absent id leaves that field null instead of failing
        // here. A view of the wrong class throws ClassCastException when it is passed, because the
        // type is taken from the parameter.
        return new GuideDigestItemBinding((MaterialCardView) root,
                ViewBindings.findChildViewById(root, R.id.guide_subtitle),
                ViewBindings.findChildViewById(root, R.id.guide_content),
                ViewBindings.findChildViewById(root, R.id.guide_likes),
                ViewBindings.findChildViewById(root, R.id.guide_dislikes),
                ViewBindings.findChildViewById(root, R.id.guide_type),
                ViewBindings.findChildViewById(root, R.id.guide_rating_bar),
                ViewBindings.findChildViewById(root, R.id.guide_role),
                ViewBindings.findChildViewById(root, R.id.guide_title));
    }

    @Override
    public View getView() {
        return root;
    }
}
