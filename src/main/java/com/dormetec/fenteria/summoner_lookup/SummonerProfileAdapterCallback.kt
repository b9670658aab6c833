/*
 * Routes clicks and page changes from SummonerInfoAdapter back to the SummonerProfileFragment that
 * owns it. Most handlers act only while the fragment has a view, so events that arrive after the
 * view is gone are dropped. The dialog handlers build argument bundles from the fragment's
 * summonerInfo and show the dialog through the child fragment manager. Load-more runs at most one
 * fetch job at a time on the fragment's lifecycle scope and adds the results to the adapter.
 */
package com.dormetec.fenteria.summoner_lookup

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dormetec.fenteria.summoner_lookup.async.CustomApi
import com.dormetec.fenteria.summoner_lookup.riotdto.ChampionStats
import com.dormetec.fenteria.summoner_lookup.riotdto.LeaguePosition
import com.dormetec.fenteria.summoner_lookup.riotdto.MatchList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SummonerProfileAdapterCallback(private val fragment: SummonerProfileFragment) : SummonerInfoAdapter.Callback {
    override fun onUpdateStatsClick() {
        if (fragment.view != null) {
            fragment.loadStats(true)
        }
    }

    override fun onChampionStatsClick(v: View, championStats: ChampionStats) {
        // Requires summonerInfo to be set, because both reads use !! and throw when it is null.
        val summonerName = fragment.summonerInfo!!.name
        val accountId = fragment.summonerInfo!!.accountId
        val dialog = ChampionRankedStatsDialogFragment()
        dialog.arguments = Bundle().apply {
            putString("summoner_name", summonerName)
            putString("account_id", accountId)
            putParcelable("champion_stats", championStats)
        }
        dialog.show(fragment.childFragmentManager, "asdf")
    }

    override fun onRankClick(leaguePosition: LeaguePosition) {
        val summonerInfo = fragment.summonerInfo
        if (summonerInfo != null) {
            val region = summonerInfo.region
            val summonerId = summonerInfo.id
            val dialog = LeaguePositionTabbedDialogFragment()
            dialog.arguments = Bundle().apply {
                putParcelable("ARG_LEAGUE_POSITION", leaguePosition)
                putString("ARG_REGION", region.name)
                // The summoner id is added only when it is present, so the dialog can receive a
                // bundle without ARG_SUMMONER_ID.
                if (summonerId != null) {
                    putString("ARG_SUMMONER_ID", summonerId)
                }
            }
            dialog.show(fragment.childFragmentManager, "asdf")
        }
    }

    override fun onExtraClick(v: View) {
    }

    override fun onSectionClick(v: View) {
        if (fragment.view != null) {
            fragment.toggleSection()
        }
    }

    override fun onRefreshClick(v: View) {
        if (fragment.view != null) {
            fragment.reloadSummoner()
        }
    }

    override fun onLoadMoreClick(v: View) {
        val summonerInfo = fragment.summonerInfo
        // A new fetch starts only when no earlier load-more job is active, so taps made while one
        // is running are ignored.
        if (summonerInfo != null && fragment.loadMoreJob?.isActive != true) {
            val region = summonerInfo.region
            fragment.loadMoreJob = fragment.lifecycleScope.launch {
                // The adapter's current match count is passed as the third argument, so each
                // request reflects how many matches are already listed.
                var matchList: MatchList? = CustomApi.fetchMatchList(summonerInfo.accountId, region,
                        fragment.adapter.matchRefList.size)

                // Adapter changes are made on the main thread. A null list leaves the adapter
                // unchanged, while an empty list marks that no more matches remain.
                withContext(Dispatchers.Main) {
                    if (matchList != null) {
                        if (matchList!!.matches.isEmpty()) {
                            fragment.adapter.markNoMoreMatches()
                        } else {
                            fragment.adapter.addMatches(matchList!!.matches)
                        }
                    }
                }
            }
        }
    }

    override fun onPageChanged(page: SummonerProfileFragment.SummonerPage) {
        if (fragment.view != null) {
            fragment.showPage(page)
        }
    }

    override fun onSearchClick(v: View) {
        if (fragment.view != null) {
            fragment.showLookupView(true)
        }
    }
}
