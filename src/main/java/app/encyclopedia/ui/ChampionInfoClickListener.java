/*
 * Handles clicks on the champion info screen, picking one action on a ChampionInfoHost from the
 * code given at construction. Actions that flip a host flag (expanded, showRanks or showCosts)
 * call buildItems straight after, so the host rebuilds from the new flag. Actions 6 and 7 hide or
 * refresh the skill library tooltip. Any code above 7, or any negative code, falls through to
 * showing the tooltip.
 */
package app.encyclopedia.ui;

import android.view.View;

import java.util.Objects;

import androidx.appcompat.widget.PopupMenu;

import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost;
import com.dormetec.fenteria.R;

public final class ChampionInfoClickListener implements View.OnClickListener {
    /**
     * Set at construction and chooses the branch in onClick. For example, 2 hides ranks and 6
     * hides the tooltip.
     */
    public final int action;
    public final ChampionInfoHost fragment;

    public ChampionInfoClickListener(ChampionInfoHost fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ChampionInfoHost championInfoHost = this.fragment;
                // Cases 0 and 4 do the same toggle, so two clicks put expanded back where it was.
                championInfoHost.setExpanded(!championInfoHost.getExpanded());
                championInfoHost.buildItems();
                return;
            case 1:
                ChampionInfoHost championInfoHost2 = this.fragment;
                championInfoHost2.setShowRanks(true);
                championInfoHost2.buildItems();
                return;
            case 2:
                ChampionInfoHost championInfoHost3 = this.fragment;
                championInfoHost3.setShowRanks(false);
                championInfoHost3.buildItems();
                return;
            case 3:
                PopupMenu httpRequestBuilder = new PopupMenu(view.getContext(), view);
                httpRequestBuilder.inflate(R.menu.champion_info_options);
                // The one menu item switches between scalings and calculations.
                ChampionInfoHost host = this.fragment;
                // showCosts is read when the item is tapped, not when the menu was built, so the
                // current host value is inverted. Returning true marks the tap as handled.
                httpRequestBuilder.setOnMenuItemClickListener(item -> {
                    host.setShowCosts(!host.getShowCosts());
                    host.buildItems();
                    return true;
                });
                // The title follows showCosts at the moment the menu opens: true offers
                // calculations, false offers abstract scalings.
                httpRequestBuilder.getMenu().findItem(R.id.enc_06c4).setTitle(this.fragment.getShowCosts() ? R.string.show_calculations : R.string.show_abstract_scalings);
                httpRequestBuilder.show();
                return;
            case 4:
                ChampionInfoHost championInfoHost4 = this.fragment;
                championInfoHost4.setExpanded(!championInfoHost4.getExpanded());
                championInfoHost4.buildItems();
                return;
            case 5:
                Objects.toString(this.fragment.getChampion());
                return;
            case 6:
                this.fragment.getSkillLibrary().hideTooltip();
                return;
            case 7:
                this.fragment.getSkillLibrary().refreshTooltip();
                return;
            default:
                this.fragment.getSkillLibrary().showTooltip();
                return;
        }
    }
}
