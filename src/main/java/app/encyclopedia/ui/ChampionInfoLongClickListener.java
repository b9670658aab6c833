/*
 * Shows the lore popup menu on a long press and sends its item taps to a ComponentFactory built
 * from the host's context and the bound view. Action 0 passes the view as a
 * ChampionLoreItemExpandedBinding with code 11. Every other action passes it as a
 * LinearDualTextBinding with code 9.
 */
package app.encyclopedia.ui;

import android.view.View;

import android.content.Context;
import androidx.appcompat.widget.PopupMenu;
import app.ui.binding.ChampionLoreItemExpandedBinding;
import app.ui.binding.LinearDualTextBinding;
import ads.ComponentFactory;
import view.ViewProvider;

import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost;
import com.dormetec.fenteria.R;

public final class ChampionInfoLongClickListener implements View.OnLongClickListener {
    public final int action;
    public final ChampionInfoHost fragment;
    /**
     * Its type must match the action: a ChampionLoreItemExpandedBinding for action 0 and a
     * LinearDualTextBinding otherwise. A mismatch throws ClassCastException in onLongClick.
     */
    public final ViewProvider item;

    public ChampionInfoLongClickListener(ChampionInfoHost fragment, ViewProvider viewProvider, int action) {
        this.action = action;
        this.fragment = fragment;
        this.item = viewProvider;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.action) {
            case 0:
                Context hostContext = this.fragment.getContext();
                PopupMenu httpRequestBuilder = new PopupMenu(hostContext, view);
                httpRequestBuilder.inflate(R.menu.champion_info_lore);
                httpRequestBuilder.setOnMenuItemClickListener(new ComponentFactory(hostContext, 11, (ChampionLoreItemExpandedBinding) this.item));
                httpRequestBuilder.show();
                // Returning false leaves the long press unconsumed, so the view's own long-click
                // handling can still run.
                return false;
            default:
                Context hostContext2 = this.fragment.getContext();
                PopupMenu httpRequestBuilder2 = new PopupMenu(hostContext2, view);
                httpRequestBuilder2.inflate(R.menu.champion_info_lore);
                httpRequestBuilder2.setOnMenuItemClickListener(new ComponentFactory(hostContext2, 9, (LinearDualTextBinding) this.item));
                httpRequestBuilder2.show();
                return false;
        }
    }
}
