/*
 * Holds a MaterialCardView root and the ItemBuildContainer placed in it, and returns the card from
 * getView. The constructor sets both fields once and does not check them for null.
 */
package app.ui.binding;

import android.view.View;

import com.dormetec.fenteria.view.ItemBuildContainer;
import com.google.android.material.card.MaterialCardView;

import view.ViewProvider;

public final class CardItemBuildBinding implements ViewProvider {
    public final MaterialCardView root;
    public final ItemBuildContainer itemBuildContainer;

    public CardItemBuildBinding(MaterialCardView root, ItemBuildContainer itemBuildContainer) {
        this.root = root;
        this.itemBuildContainer = itemBuildContainer;
    }

    @Override
    public final View getView() {
        return root;
    }
}
