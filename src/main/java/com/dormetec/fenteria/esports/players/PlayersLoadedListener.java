/*
 * Routes a finished website load to one of two view-model handlers, chosen by the index fixed at
 * construction.
 */
package com.dormetec.fenteria.esports.players;

import com.dormetec.fenteria.scrape.OnLoadedListener;
import com.dormetec.fenteria.scrape.WebsiteAdapter;

public final class PlayersLoadedListener implements OnLoadedListener {
    public final int selectorIndex;
    public final EsportsPlayersViewModel viewModel;

    /**
     * The view model comes first and the index second, the reverse of the field order.
     */
    public PlayersLoadedListener(EsportsPlayersViewModel esportsPlayersViewModel, int i) {
        this.selectorIndex = i;
        this.viewModel = esportsPlayersViewModel;
    }

    @Override
    public final void onLoaded(WebsiteAdapter websiteAdapter) {
        // Only 0 goes to onPlayerSearchLoaded; any other value, such as 1 or -1, goes to
        // onTeamsLoaded.
        switch (this.selectorIndex) {
            case 0:
                EsportsPlayersViewModel.onPlayerSearchLoaded(this.viewModel, websiteAdapter);
                return;
            default:
                EsportsPlayersViewModel.onTeamsLoaded(this.viewModel, websiteAdapter);
                return;
        }
    }
}
