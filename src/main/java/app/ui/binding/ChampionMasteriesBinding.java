package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.materialswitch.MaterialSwitch;

import view.ViewProvider;

/**
 * One binding for several row layouts; kind tells them apart. Kind 4 is the on/off setting row of
 * the nav-bar settings (summary, icon, switch, title). Kind 6 is a picked-trait row of the TFT team
 * builder (TraitAdapter, layout tft_trait_picked_item: the card, its remove button, the level
 * dropdown's layout, the name and the trait's hexagon), held as plain views that its caller casts.
 * Kind 5 is a row of the champion page's other-builds tab (item_build_other_arrow: the card, its
 * title, role icon, menu button and win rate), passed in the same five slots and kept typed.
 * Kind 7 is a player's gold on the esports game page (champion icon, name, gold, bar).
 */
public final class ChampionMasteriesBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final TextView summaryText;
    public final ImageView iconView;
    public final MaterialSwitch switchView;
    public final TextView titleText;
    public final int kind;
    public final View card;
    public final View button;
    public final View inputLayout;
    public final View nameView;
    public final View hexagonView;
    public final TextView title;
    public final ImageView icon;
    public final ImageButton actionButton;
    public final TextView rateText;
    public final ImageView championImage;
    public final TextView goldView;
    public final ProgressBar progressBar;

    public ChampionMasteriesBinding(ConstraintLayout root, TextView summaryText, ImageView iconView,
                                    MaterialSwitch switchView, TextView titleText, int kind) {
        this.root = root;
        this.summaryText = summaryText;
        this.iconView = iconView;
        this.switchView = switchView;
        this.titleText = titleText;
        this.kind = kind;
        this.card = null;
        this.button = null;
        this.inputLayout = null;
        this.nameView = null;
        this.hexagonView = null;
        this.title = null;
        this.icon = null;
        this.actionButton = null;
        this.rateText = null;
        this.championImage = null;
        this.goldView = null;
        this.progressBar = null;
    }

    public ChampionMasteriesBinding(View card, View button, View inputLayout, View nameView, View hexagonView, int kind) {
        this.root = null;
        this.summaryText = null;
        this.iconView = null;
        this.switchView = null;
        this.titleText = null;
        this.kind = kind;
        this.card = card;
        this.button = button;
        this.inputLayout = inputLayout;
        this.nameView = nameView;
        this.hexagonView = hexagonView;
        this.title = kind == 5 ? (TextView) button : null;
        this.icon = kind == 5 ? (ImageView) inputLayout : null;
        this.actionButton = kind == 5 ? (ImageButton) nameView : null;
        this.rateText = kind == 5 ? (TextView) hexagonView : null;
        this.championImage = null;
        this.goldView = null;
        this.progressBar = null;
    }

    private ChampionMasteriesBinding(ConstraintLayout root) {
        this.root = root;
        this.summaryText = null;
        this.iconView = null;
        this.switchView = null;
        this.titleText = null;
        this.kind = 7;
        this.card = null;
        this.button = null;
        this.inputLayout = null;
        this.hexagonView = null;
        this.title = null;
        this.icon = null;
        this.actionButton = null;
        this.rateText = null;
        this.championImage = root.findViewById(com.dormetec.fenteria.R.id.championImage);
        this.nameView = root.findViewById(com.dormetec.fenteria.R.id.gold_player_name);
        this.goldView = root.findViewById(com.dormetec.fenteria.R.id.gold_value);
        this.progressBar = root.findViewById(com.dormetec.fenteria.R.id.progress);
    }

    /** Kind 7: the esports game page's gold row. */
    public static ChampionMasteriesBinding bind(View rootView) {
        return new ChampionMasteriesBinding((ConstraintLayout) rootView);
    }

    public ConstraintLayout getLayout() {
        return root;
    }

    @Override
    public View getView() {
        return root != null ? root : card;
    }
}
