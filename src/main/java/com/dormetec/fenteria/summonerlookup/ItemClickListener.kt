/*
 * Sends a click on a list row to the handler for that row. The constructor fixes a target, an
 * integer kind and a payload. onClick casts target and payload to the types that kind expects and
 * passes them on. Kind 0 navigates from a league list to a summoner lookup, and the other kinds
 * call functions on dialog and adapter classes.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.View
import app.challenges.ChallengeTitle
import champions.ChampionInfo
import com.dormetec.fenteria.summonerlookup.challenges.ChallengeStatComplete
import com.dormetec.fenteria.summonerlookup.riotdto.LeagueItem
import com.dormetec.fenteria.summonerlookup.riotdto.LeaguePosition
import com.dormetec.fenteria.summonerlookup.riotdto.RankedStat
import navigation.NavigationUtils

/**
 * Each instance serves one row, and kind must agree with the runtime types of target and payload.
 * Every branch casts with as, so a mismatch throws ClassCastException only when the row is
 * clicked.
 */
class ItemClickListener(
    private val target: Any?,
    private val kind: Int,
    private val payload: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind outside 0 to 6 falls to the last branch, so an unexpected kind ends in the
        // challenge-click casts instead of being ignored.
        when (kind) {
            0 -> {
                // counting on target being a LeagueListFragment hosted by the tabbed fragment
                val tabbedFragment =
                    (target as LeagueListFragment).parentFragment as LeaguePositionTabbedFragment
                // A LeagueItem with no summoner name still navigates, using an empty name.
                val summonerName = (payload as LeagueItem).summonerName ?: ""
                // The region comes from the tabbed fragment's navigation arguments, not from the
                // clicked item.
                val summonerRegion = tabbedFragment.args.region
                val lookup =
                    LeaguePositionTabbedFragmentDirections.actionLeaguePositionTabbedFragmentToNavItemSummonerLookup(
                        summonerRegion,
                        summonerName
                    )
                NavigationUtils.navigateSafely(
                    android.support.v4.media.session.b_2.g(tabbedFragment),
                    lookup
                )
            }
            1 -> RecentGamesSummaryDialogFragment.RecentChampionStatsAdapter.notifyChampionClick(
                target as RecentGamesSummaryDialogFragment.RecentChampionStatsAdapter,
                payload as ChampionInfo
            )
            2 -> ChampionRankedStatsDialogFragment.openRankedMatches(
                target as ChampionRankedStatsDialogFragment,
                payload as RankedStat
            )
            // This is the only branch that forwards the clicked view to its handler.
            3 -> SummonerInfoAdapter.showHeaderMenu(
                target as SummonerInfoAdapter,
                payload as HeaderViewHolder,
                view
            )
            // The argument order is reversed here: target is the LeaguePosition and payload is the
            // adapter.
            4 -> SummonerInfoAdapter.openLeague(
                target as LeaguePosition,
                payload as SummonerInfoAdapter
            )
            5 -> SummonerProfileSummaryAdapter.notifyRecentGameStatsClick(
                target as SummonerProfileSummaryAdapter,
                payload as RecentGameStats
            )
            6 -> SummonerProfileSummaryAdapter.notifyTitleClick(
                target as SummonerProfileSummaryAdapter,
                payload as ChallengeTitle
            )
            else -> SummonerProfileSummaryAdapter.notifyChallengeClick(
                target as SummonerProfileSummaryAdapter,
                payload as ChallengeStatComplete
            )
        }
    }
}
