/*
 * Holds the link row's frame and its card, both already looked up by the caller; getView returns
 * the frame rather than the card, so the row is placed as a whole.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.card.MaterialCardView;

import view.ViewProvider;

/** The esports game page's link to the game's match details. */
public final class LinkRowBinding implements ViewProvider {
    public final FrameLayout root;
    public final MaterialCardView card;

    public LinkRowBinding(FrameLayout root, MaterialCardView card) {
        this.root = root;
        this.card = card;
    }

    @Override
    public View getView() {
        return root;
    }
}
