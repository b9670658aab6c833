package com.dormetec.fenteria.esports;

import androidx.fragment.app.Fragment;

import navigation.NavigationUtils;
import app.ui.binding.EsportsFilterBinding;
import app.ui2.BaseBindingFragment;

import com.dormetec.fenteria.esports.objs.EsportsScheduleItem;
import com.dormetec.fenteria.esports.objs.EsportsTournament;
import com.dormetec.fenteria.scrape.WebsiteAdapter;

import java.util.Map;

/**
 * Deferred UI action. The kind value picks the branch and fixes the runtime types of fragment and
 * item.
 */
public final class EsportsFragmentTask implements Runnable {
    public final Object item;
    public final int kind;
    public final Fragment fragment;

    public EsportsFragmentTask(Fragment fragment, Object obj, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.item = obj;
    }

    @Override
    public final void run() {
        Object obj = this.item;
        Fragment fragment = this.fragment;
        switch (kind) {
            // Navigates to the match screen only when all of these hold: the fragment passes S(),
            // the tournament map is loaded, and the map contains the item's tournament. Any miss
            // ends silently.
            case 0:
                EsportsTeamFragment esportsTeamFragment = (EsportsTeamFragment) fragment;
                if (esportsTeamFragment.S()) {
                    Map map = EsportsTeamFragment.getIdToTournament(esportsTeamFragment);
                    if (map != null) {
                        EsportsScheduleItem esportsScheduleItem = (EsportsScheduleItem) obj;
                        EsportsTournament esportsTournament = (EsportsTournament) map.get(esportsScheduleItem.getTournamentId());
                        if (esportsTournament != null) {
                            EsportsTeamFragmentDirections.Companion.getClass();
                            EsportsTeamFragmentDirections.ActionEsportsTeamFragmentToEsportsMatchFragment actionEsportsTeamFragmentToEsportsMatchFragment = new EsportsTeamFragmentDirections.ActionEsportsTeamFragmentToEsportsMatchFragment(esportsScheduleItem, esportsTournament);
                            NavigationUtils.navigate(android.support.v4.media.session.b_2.g(esportsTeamFragment), actionEsportsTeamFragmentToEsportsMatchFragment);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Every other kind treats fragment as the filter dialog and item as a WebsiteAdapter
            // whose error is shown. The loading view becomes View.INVISIBLE, so it keeps its
            // layout space.
            default:
                EsportsFilterDialogFragment.Companion companion = EsportsFilterDialogFragment.Companion;
                BaseBindingFragment baseBindingFragment = (EsportsFilterDialogFragment) fragment;
                ((EsportsFilterBinding) baseBindingFragment.getBinding()).loadingView.setVisibility(4);
                ((EsportsFilterBinding) baseBindingFragment.getBinding()).errorView.showError(((WebsiteAdapter) obj).getError());
                return;
        }
    }
}
