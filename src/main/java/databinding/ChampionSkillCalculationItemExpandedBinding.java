/*
 * Holds direct references to the views of one expanded skill-calculation card, so callers reach
 * its button, input fields, toggle and seven image slots without looking them up. The static
 * inflate method builds an instance through a shared inflater, and getView hands the card back to
 * ViewProvider users.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dormetec.fenteria.view.SquareImageView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import com.dormetec.fenteria.encyclopedia.championinfo.ChampionSkillCalculationItemExpandedInflater;

import view.ViewProvider;

/** View binding of layout champion_skill_calculation_item_expanded: a skill's calculation for the build, opened. */
public final class ChampionSkillCalculationItemExpandedBinding implements ViewProvider {
    /**
     * The root card is what getView returns, so it is the view to add to or remove from a parent.
     */
    public final MaterialCardView root;
    public final Button calculateButton;
    public final TextView championSubtitle;
    public final TextInputLayout graphOptionsLayout;
    public final SquareImageView heroImage1;
    public final SquareImageView heroImage2;
    public final SquareImageView heroImage3;
    public final SquareImageView heroImage4;
    public final SquareImageView heroImage5;
    public final SquareImageView heroImage6;
    public final SquareImageView heroImage7;
    public final ImageView passiveInfoToggle;
    public final LinearLayout linearLayout3;
    public final TextInputLayout userInput;

    /**
     * Stores every view exactly as passed, with no checks; callers pass them by position, so the
     * argument order has to follow the field order above.
     */
    public ChampionSkillCalculationItemExpandedBinding(MaterialCardView root, Button calculateButton, TextView championSubtitle, TextInputLayout graphOptionsLayout, SquareImageView heroImage1, SquareImageView heroImage2, SquareImageView heroImage3, SquareImageView heroImage4, SquareImageView heroImage5, SquareImageView heroImage6, SquareImageView heroImage7, ImageView passiveInfoToggle, LinearLayout linearLayout3, TextInputLayout userInput) {
        this.root = root;
        this.calculateButton = calculateButton;
        this.championSubtitle = championSubtitle;
        this.graphOptionsLayout = graphOptionsLayout;
        this.heroImage1 = heroImage1;
        this.heroImage2 = heroImage2;
        this.heroImage3 = heroImage3;
        this.heroImage4 = heroImage4;
        this.heroImage5 = heroImage5;
        this.heroImage6 = heroImage6;
        this.heroImage7 = heroImage7;
        this.passiveInfoToggle = passiveInfoToggle;
        this.linearLayout3 = linearLayout3;
        this.userInput = userInput;
    }

    /**
     * Satisfies ViewProvider by returning the whole card, not one of its children.
     */
    @Override public View getView() {
        return root;
    }

    /** Inflates through ChampionSkillCalculationItemExpandedInflater, which checks each view. */
    public static ChampionSkillCalculationItemExpandedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater's invoke result is cast here; if it returned any other type, the cast would
        // throw ClassCastException at this call.
        return (ChampionSkillCalculationItemExpandedBinding) ChampionSkillCalculationItemExpandedInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
