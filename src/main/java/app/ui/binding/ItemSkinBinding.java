/*
 * Groups a skin card's name, price, options button and splash image, all supplied by the caller.
 * getView returns the MaterialCardView, so the card can go wherever a ViewProvider is expected.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dormetec.fenteria.view.ReactiveImageView;
import com.google.android.material.card.MaterialCardView;

import view.ViewProvider;

/** View binding for item_skin.xml: a skin's splash with its name, price and options button. */
public final class ItemSkinBinding implements ViewProvider {
    public final MaterialCardView root;
    public final TextView nameText;
    public final TextView priceText;
    public final ImageButton optionsButton;
    public final ReactiveImageView splashImage;

    /**
     * Each argument is stored unchecked, and the card is not searched, so views taken from another
     * card go unnoticed.
     */
    public ItemSkinBinding(MaterialCardView root, TextView nameText, TextView priceText, ImageButton optionsButton,
            ReactiveImageView splashImage) {
        this.root = root;
        this.nameText = nameText;
        this.priceText = priceText;
        this.optionsButton = optionsButton;
        this.splashImage = splashImage;
    }

    @Override
    public View getView() {
        return root;
    }
}
