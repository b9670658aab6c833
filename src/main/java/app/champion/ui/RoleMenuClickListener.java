/*
 * Handles a click by passing the stored host context, view holder, home fragment and champion id
 * to ChampionHomeFragment.showRoleMenu. All of these values are fixed at construction and kept in
 * public final fields. The clicked view itself is not used.
 */
package app.champion.ui;

import android.view.View;

import app.platform.HostContext;
import viewholders.ChampionStatsViewHolder;

import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment;

/**
 * Both action values make the same populateRoleMenu call, so the action value does not change what
 * happens.
 */
public final class RoleMenuClickListener implements View.OnClickListener {
    public final int action;
    public final HostContext componentManager;
    public final ChampionStatsViewHolder provider;
    public final ChampionHomeFragment homeFragment;
    public final int championId;

    /**
     * The constructor only stores its arguments. viewHolder is kept as provider and
     * componentContext is kept as componentManager.
     */
    public RoleMenuClickListener(HostContext componentContext, ChampionStatsViewHolder viewHolder, ChampionHomeFragment homeFragment, int championId, int action) {
        this.action = action;
        this.componentManager = componentContext;
        this.provider = viewHolder;
        this.homeFragment = homeFragment;
        this.championId = championId;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ChampionHomeFragment.showRoleMenu(this.componentManager, this.provider, this.homeFragment, this.championId);
                break;
            default:
                ChampionHomeFragment.showRoleMenu(this.componentManager, this.provider, this.homeFragment, this.championId);
                break;
        }
    }
}
