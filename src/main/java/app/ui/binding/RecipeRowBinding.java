/*
 * Holds one of two row shapes behind the same fields, and viewType tells which constructor built
 * it. The first constructor, type 0, takes a RecyclerView, two horizontal scroll views and plain
 * texts; the second, type 1, takes a ConstraintLayout root, an image, a square image, a card and a
 * recipe tree. Fields are typed broadly enough to hold either shape, so what a field holds depends
 * on viewType.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.view.HorizontalScrollViewCompat;
import com.dormetec.fenteria.view.RecipeTree;
import com.dormetec.fenteria.view.SquareImageView;
import com.google.android.material.card.MaterialCardView;
import view.ViewProvider;

public final class RecipeRowBinding implements ViewProvider {
    /**
     * 0 when built by the first constructor, 1 by the second; getView and the casting getters
     * depend on it.
     */
    public final int viewType;
    public final View rootView;

    public final View secondaryView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final FrameLayout scrollContainer;
    public final TextView labelText;
    public final ViewGroup recipeContainer;
    public final View separator;
    public final TextView valueText;
    public final TextView footerText;
    public final View footer;

    public RecipeRowBinding(
            View rootView,
            RecyclerView secondaryView,
            TextView titleText,
            TextView subtitleText,
            HorizontalScrollViewCompat scrollContainer,
            TextView labelText,
            HorizontalScrollViewCompat recipeContainer,
            View separator,
            TextView valueText,
            TextView footerText,
            TextView footer
    ) {
        this.viewType = 0;
        this.rootView = rootView;
        this.secondaryView = secondaryView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        // scrollContainer is a FrameLayout field, which both the HorizontalScrollViewCompat of
        // type 0 and the MaterialCardView of type 1 fit.
        this.scrollContainer = scrollContainer;
        this.labelText = labelText;
        this.recipeContainer = recipeContainer;
        this.separator = separator;
        this.valueText = valueText;
        this.footerText = footerText;
        this.footer = footer;
    }

    public RecipeRowBinding(
            ConstraintLayout rootView,
            TextView titleText,
            TextView subtitleText,
            LinearLayout separator,
            ImageView secondaryView,
            SquareImageView footer,
            MaterialCardView scrollContainer,
            RecipeTree recipeContainer,
            TextView labelText,
            TextView valueText,
            TextView footerText
    ) {
        this.viewType = 1;
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.separator = separator;
        this.secondaryView = secondaryView;
        this.footer = footer;
        this.scrollContainer = scrollContainer;
        this.recipeContainer = recipeContainer;
        this.labelText = labelText;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    @Override
    public View getView() {
        // Type 0 returns the root as a plain View; other types cast it to ConstraintLayout, which
        // the second constructor's parameter type ensures.
        switch (viewType) {
            case 0: return rootView;
            default: return (ConstraintLayout) rootView;
        }
    }

    // The item page's header (viewType 1) reads its views under the layout's names.
    public TextView getDescription() { return titleText; }
    public TextView getComponentsLabel() { return subtitleText; }
    public View getComponents() { return separator; }
    /**
     * getImage and getSpecialChampionImage cast, which holds for type 1, where these fields get an
     * ImageView and a SquareImageView; on a type 0 binding secondaryView is a RecyclerView and
     * footer a TextView, so the casts throw ClassCastException.
     */
    public ImageView getImage() { return (ImageView) secondaryView; }
    public SquareImageView getSpecialChampionImage() { return (SquareImageView) footer; }
    public View getSpecialChampionCard() { return scrollContainer; }
    public View getRecipeTree() { return recipeContainer; }
    public TextView getRecipeTreeLabel() { return labelText; }
    public TextView getSubtitle() { return valueText; }
    public TextView getTitle() { return footerText; }
}
