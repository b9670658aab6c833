/*
 * Routes integer kinds to esports actions that receive plain Object arguments. click casts owner
 * and target to its kind's adapter or fragment types and calls their static handlers. fragmentTask
 * opens a team's match page, and updateAction applies loaded leagues, or their error, to the
 * tabbed standings fragment. None of the casts are checked, so each kind must arrive with matching
 * argument types. fragmentTask and updateAction do nothing for unlisted kinds, and updateAction
 * then returns null instead of Unit.
 */
package com.dormetec.fenteria.esports;

import android.view.View;
import androidx.fragment.app.Fragment;
import app.ui.binding.FrameLoadingPagerBinding;
import app.ui2.BaseBindingFragment2;
import com.dormetec.fenteria.esports.objs.EsportsLeague;
import com.dormetec.fenteria.esports.objs.EsportsMatchHistory$RiotMatchHistory;
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem;
import com.dormetec.fenteria.esports.objs.EsportsTournament;
import com.dormetec.fenteria.esports.website_adapter.LeaguesWebsiteAdapter;
import com.dormetec.fenteria.scrape.WebsiteAdapter;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import navigation.NavigationUtils;

/**
 * Cases of the esports Java switchboards (EsportsClickListener, EsportsFragmentTask,
 * EsportsUpdateAction) that belong to other versions of the screens; nothing constructs these
 * kinds. They were split out so that the switchboards build for the screens that use them.
 */
final class EsportsOtherVersionJavaCases {
    /** EsportsClickListener kinds 0, 2, 3, 4 and its default. */
    static void click(Object owner, Object target, int kind, View view) {
        switch (kind) {
            case 0:
                EsportsFilterDialogFragment.FilterLeaguesAdapter.toggleLeague((EsportsFilterDialogFragment.FilterLeaguesAdapter) owner, (EsportsLeague) target);
                break;
            // Unlike the other cases, owner is the match and target is the adapter here, so
            // callers of kind 2 must pass the arguments in that order.
            case 2:
                EsportsPlayerMatchHistoryFragment.PlayerMatchHistoryAdapter.openMatchDetails((EsportsMatchHistory$RiotMatchHistory) owner, (EsportsPlayerMatchHistoryFragment.PlayerMatchHistoryAdapter) target);
                break;
            case 3:
                EsportsStreamsFragment.StreamDetailsAdapter.openUrl((EsportsStreamsFragment.StreamDetailsAdapter) owner, (EsportsStreamsFragment) target, view);
                break;
            case 4:
                EsportsTeamFragment.EsportsTeamAdapter.notifyLoadMore((EsportsTeamFragment.EsportsTeamAdapter) owner, (EsportsTeamFragment.Item.LoadMoreMatches) target);
                break;
            // Every kind not listed, including 1, lands here; owner is cast to EsportsTeamFragment
            // and target to EsportsFragmentTask, and a mismatch throws ClassCastException.
            default:
                EsportsTeamFragment.runAfterTournamentsLoaded((EsportsTeamFragment) owner, (EsportsFragmentTask) target);
                break;
        }
    }

    /** EsportsFragmentTask kind 0. */
    static void fragmentTask(Fragment fragment, Object obj, int kind) {
        switch (kind) {
            case 0:
                EsportsTeamFragment esportsTeamFragment = (EsportsTeamFragment) fragment;
                // Navigation needs three checks to pass: S() is true, the id-to-tournament map
                // exists, and that map holds the schedule item's tournament. Any failed check
                // returns with no effect.
                if (esportsTeamFragment.S()) {
                    Map map = EsportsTeamFragment.getIdToTournament(esportsTeamFragment);
                    if (map != null) {
                        EsportsScheduleItem esportsScheduleItem = (EsportsScheduleItem) obj;
                        // The schedule item carries only the tournament id, so the map lookup
                        // supplies the EsportsTournament that the match destination takes
                        // alongside the item.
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
        }
    }

    /** EsportsUpdateAction codes 2 and 3. */
    static Object updateAction(BaseBindingFragment2 fragment, Object value, int action) {
        // Handled codes return Unit.INSTANCE, the value a Kotlin function returning Unit yields;
        // any other code returns null.
        switch (action) {
            case 2:
                Unit unit3 = Unit.INSTANCE;
                EsportsTabbedStandingsFragment esportsTabbedStandingsFragment = (EsportsTabbedStandingsFragment) fragment;
                Object obj3 = value;
                // The raw List cast checks no element types, so a list with the wrong elements
                // fails only when the fragment reads them.
                EsportsTabbedStandingsFragment.onLeaguesLoaded(esportsTabbedStandingsFragment, (List) obj3);
                return unit3;
            case 3:
                // Code 3 expects value to be a LeaguesWebsiteAdapter and shows its getError()
                // result as the loading view's status.
                Unit unit4 = Unit.INSTANCE;
                EsportsTabbedStandingsFragment esportsTabbedStandingsFragment2 = (EsportsTabbedStandingsFragment) fragment;
                Object obj4 = value;
                EsportsTabbedStandingsFragment.Companion companion4 = EsportsTabbedStandingsFragment.Companion;
                ((FrameLoadingPagerBinding) esportsTabbedStandingsFragment2.requireBinding()).loadingView.setStatus(((LeaguesWebsiteAdapter) ((WebsiteAdapter) obj4)).getError());
                return unit4;
        }
        return null;
    }
}
