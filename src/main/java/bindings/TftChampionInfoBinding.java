/*
 * Carries every view of the TFT champion page as a final field, so code using it needs no further
 * id lookups. All views arrive through the one constructor in the same order as the fields and are
 * stored unchanged. Several share a type (TextView, ProgressBar, View), so two swapped arguments
 * still compile and put values in the wrong place. The class implements both ViewBinding and
 * ViewProvider, and getRoot and getView return the same frame.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dormetec.fenteria.view.ChampionImageView;
import com.dormetec.fenteria.view.LoadingView;
import view.ViewProvider;

/** View binding for layout/fragment_tft_champion_info.xml, as Android generates it (the fragment looks its views up itself). */
public final class TftChampionInfoBinding implements ViewBinding, ViewProvider {
    public final FrameLayout rootView;
    public final TextView abilityDescription;
    public final ImageView abilityIcon;
    public final TextView abilityName;
    public final TextView abilityTitle;
    public final LinearLayout variablesContainer;
    public final TextView costView;
    /**
     * These three separators are typed as plain View, so only View methods are available through
     * them.
     */
    public final View divider1;
    public final View divider2;
    public final View variablesDivider;
    public final TextView armorView;
    public final ChampionImageView portraitCard;
    public final LoadingView loadingView;
    public final TextView attackSpeedView;
    /**
     * Both bars are ProgressBars, so their values are set through progress and max rather than as
     * text.
     */
    public final ProgressBar hpBar;
    public final ProgressBar manaBar;
    public final TextView critChanceView;
    public final TextView damageView;
    public final TextView magicResistView;
    public final TextView manaLabel;
    public final TextView manaView;
    public final TextView nameView;
    public final TextView rangeTilesView;
    public final TextView statsView;
    public final TextView variablesTitle;
    public final LinearLayout traitsContainer;

    /**
     * No null checks are made, so whatever the caller passes, including null, is stored as is and
     * only surfaces when that field is used.
     */
    public TftChampionInfoBinding(FrameLayout rootView, TextView abilityDescription, ImageView abilityIcon, TextView abilityName, TextView abilityTitle, LinearLayout variablesContainer, TextView costView, View divider1, View divider2, View variablesDivider, TextView armorView, ChampionImageView portraitCard, LoadingView loadingView, TextView attackSpeedView, ProgressBar hpBar, ProgressBar manaBar, TextView critChanceView, TextView damageView, TextView magicResistView, TextView manaLabel, TextView manaView, TextView nameView, TextView rangeTilesView, TextView statsView, TextView variablesTitle, LinearLayout traitsContainer) {
        this.rootView = rootView;
        this.abilityDescription = abilityDescription;
        this.abilityIcon = abilityIcon;
        this.abilityName = abilityName;
        this.abilityTitle = abilityTitle;
        this.variablesContainer = variablesContainer;
        this.costView = costView;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.variablesDivider = variablesDivider;
        this.armorView = armorView;
        this.portraitCard = portraitCard;
        this.loadingView = loadingView;
        this.attackSpeedView = attackSpeedView;
        this.hpBar = hpBar;
        this.manaBar = manaBar;
        this.critChanceView = critChanceView;
        this.damageView = damageView;
        this.magicResistView = magicResistView;
        this.manaLabel = manaLabel;
        this.manaView = manaView;
        this.nameView = nameView;
        this.rangeTilesView = rangeTilesView;
        this.statsView = statsView;
        this.variablesTitle = variablesTitle;
        this.traitsContainer = traitsContainer;
    }

    /**
     * This is the ViewBinding root accessor, and it returns the same frame as getView, so either
     * interface yields one top-level view.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
