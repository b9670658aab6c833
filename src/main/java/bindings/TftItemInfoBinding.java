/*
 * Holds the TFT item page's views, each handed to the constructor and kept in a final field.
 * getView returns the root frame, so the page is placed as a whole. The recipe area is a
 * RecipeTree, while the builds-into area is a plain LinearLayout.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormetec.fenteria.view.LoadingView;
import com.dormetec.fenteria.view.RecipeTree;

import view.ViewProvider;

/**
 * View binding for layout/fragment_tft_item_info.xml (the TFT item page); TftItemInfoFragment looks
 * its views up itself.
 */
public final class TftItemInfoBinding implements ViewProvider {
    public final FrameLayout root;
    public final TextView descriptionText;
    public final LinearLayout buildsIntoContainer;
    public final TextView buildsIntoHeader;
    public final ImageView icon;
    public final LoadingView loadingView;
    public final TextView recipeHeader;
    public final RecipeTree recipeContainer;
    public final TextView nameText;

    /**
     * Arguments are stored in order without checks. descriptionText, buildsIntoHeader,
     * recipeHeader and nameText are all TextView, so swapping two of them compiles and shows text
     * in the wrong place.
     */
    public TftItemInfoBinding(FrameLayout root, TextView descriptionText, LinearLayout buildsIntoContainer,
            TextView buildsIntoHeader, ImageView icon, LoadingView loadingView, TextView recipeHeader,
            RecipeTree recipeContainer, TextView nameText) {
        this.root = root;
        this.descriptionText = descriptionText;
        this.buildsIntoContainer = buildsIntoContainer;
        this.buildsIntoHeader = buildsIntoHeader;
        this.icon = icon;
        this.loadingView = loadingView;
        this.recipeHeader = recipeHeader;
        this.recipeContainer = recipeContainer;
        this.nameText = nameText;
    }

    @Override
    public View getView() {
        return root;
    }
}
