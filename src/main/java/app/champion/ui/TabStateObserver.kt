/*
 * Turns each loading result for the counters tab into what the tab shows: a loading indicator, a
 * list of matchup rows, or an error message with a retry. On a value, it takes matchups from the
 * current role, or else from the lazily held role data with a stale-data warning. It splits those
 * matchups by which side gains more against its overall rate and submits headers, rows, spacers
 * and a final divider to the adapter as one list. Every observerType takes the same branch, so the
 * fragment must be a CountersFragment.
 */
package app.champion.ui

import app.settings.ClickActionHandler
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.dormetec.fenteria.scrape.WebsiteAdapter
import java.util.Locale


import app.ui3.DensityUtils
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.describeError
import app.ui3.LoadingState
import app.ui3.ValueResult
import app.ui3.Result2
import app.core.ChipSegment


import app.ui.listeners.ChampionSummarySorter












import app.champions.ChampionInfo2



import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.CggData
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.champion_builds.fragments.CountersFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.build.RoleUtils
import com.dormetec.fenteria.util.Version
import com.dormetec.fenteria.view.LoadingView

/**
 * The champion page's cases of app.fenteria.observers.ViewStateObserver, split out of it so that
 * they compile with the champion page: [observerType] 3 is the counters tab (the adapter is the
 * ChampionTabbedFragment); 4, the guide reader, is GuideStateObserver.
 */
class TabStateObserver(
    val fragment: Fragment,
    val adapter: Any?,
    val observerType: Int
) : Observer<Result2> {

    /**
     * Values for observerType. onChanged never reads them and treats every type as the counters
     * tab.
     */
    companion object {
        const val COUNTERS = 3
        const val GUIDE = 4
    }

    override fun onChanged(v: Result2) {
        when (observerType) {
            else -> {
                val state = v as Result2
                // An EmptyResult leaves the tab unchanged.
                when (state) {
                    is EmptyResult -> {}
                    is LoadingState -> {
                        (fragment as CountersFragment).binding.loadingView.showLoading()
                    }
                    is ValueResult -> {
                        val fragment = fragment as CountersFragment
                        // A result that arrives while the fragment is not added is dropped, so
                        // neither the binding nor getString is touched then.
                        if (fragment.isAdded) {
                            fragment.animateItemEntry(fragment.binding.recyclerView)
                            val result = state.value as CggData
                            val freqMatchups = result.getCurrentRoleData().freqMatchups
                            val serverData = result.serverCggData
                            val data: List<ChampionBuildGeneralData.Matchup>
                            val highWinData: List<ChampionBuildGeneralData.Matchup>
                            val version: Version?
                            var showWarning = false
                            // The current role's matchups are used when present and non-empty.
                            // Otherwise, roleDataLazy's data for curRole is used and the warning
                            // is shown. Failing both, the lists are empty, and the empty message
                            // appears only when that role exists but has no matchups.
                            if (!freqMatchups.isNullOrEmpty()) {
                                data = freqMatchups
                                highWinData = result.getCurrentRoleData().highWinMatchups ?: emptyList()
                                version = serverData.version
                            } else {
                                val currentRoleData = result.roleDataLazy.value?.roles?.get(result.curRole)
                                val roleMatchups = currentRoleData?.freqMatchups
                                if (currentRoleData == null) {
                                    data = emptyList()
                                    highWinData = emptyList()
                                    version = null
                                } else if (roleMatchups != null) {
                                    data = roleMatchups
                                    highWinData = currentRoleData.highWinMatchups ?: emptyList()
                                    version = result.roleDataLazy.value?.version
                                    showWarning = true
                                } else {
                                    fragment.binding.loadingView.showMessageResource(R.string.champion_counters_empty)
                                    data = emptyList()
                                    highWinData = emptyList()
                                    version = null
                                }
                            }
                            val countersAdapter = fragment.adapter
                            // Dividing by 100 turns a stored 52.5 into 0.525. The partition below
                            // compares this value directly with each matchup's winRate and nwr.
                            val winRate = result.getCurrentRoleData().winRate / 100.0
                            val roleData = result.getCurrentRoleData()
                            // Role chips follow the server data's role keys in map order; with no
                            // roles, the chip array is empty.
                            val roles = serverData.roles?.keys?.toList() ?: emptyList()
                            // Drops matchups whose key the data store does not know, and the
                            // page's own champion.
                            val matchups = data.filter {
                                val champion = fragment.dataStore.getChampionByKey(it.key)
                                champion != null && champion.id != fragment.viewModel.id
                            }
                            // The high-win list is sorted but, unlike the main list, is neither
                            // filtered by champion nor partitioned.
                            val highWinSorted = highWinData.sortedWith(ChampionSummarySorter(16))
                            countersAdapter.totalGames = roleData.totalGames
                            countersAdapter.scale = winRate
                            countersAdapter.cggSetting = result.curRole
                            val items = ArrayList<Any>()
                            val hostFragment = countersAdapter.fragment
                            countersAdapter.counters = Array(roles.size) { i ->
                                val tab = ChipSegment()
                                tab.title = hostFragment.getString(RoleUtils.getRoleNameRes(roles[i]))
                                tab.id = roles[i]
                                tab
                            }
                            // Matchups are sorted before the split, and partition keeps that order
                            // in both lists. A matchup is good for the opponent (listed under "Weak
                            // against") when the opponent's gain, 1 - winRate less its overall rate
                            // nwr, exceeds this champion's, winRate less its overall rate. For
                            // example, overall 0.52: winRate 0.40 against nwr 0.49 gives 0.11 >
                            // -0.12, weak against; winRate 0.60 against 0.51 gives -0.11 < 0.08.
                            val (goodMatchups, badMatchups) = matchups.sortedWith(ChampionSummarySorter(15)).partition {
                                val matchupWinRate = it.winRate
                                1.0 - matchupWinRate - it.nwr > matchupWinRate - winRate
                            }
                            if (showWarning) {
                                // The warning comes first, above every header; when no version was
                                // found, it shows Version(0, 0).
                                items.add(StaleWarningItem(version ?: Version(0, 0)))
                            }
                            // The cutoff uses the total games of both lists before any filtering.
                            // A total of 1200 requires 50 games per matchup, while exactly 1000
                            // requires only 10.
                            val goodGames = goodMatchups.sumOf { it.games }
                            val badGames = badMatchups.sumOf { it.games }
                            // Fewer games are required when the sample is small.
                            val minGames = if (goodGames + badGames > 1000) 50 else 10
                            items.add(HeaderItem(hostFragment.getString(R.string.counters_weak_against)))
                            for (matchup in goodMatchups.filter { it.games >= minGames }) {
                                items.add(MatchupItem(matchup))
                            }
                            items.add(TitleSpacerItem(2))
                            items.add(HeaderItem(hostFragment.getString(R.string.counters_strong_against)))
                            // Reversing makes the strong-against section read from the far end of
                            // the sort order used for the weak-against section.
                            for (matchup in badMatchups.filter { it.games >= minGames }.reversed()) {
                                items.add(MatchupItem(matchup))
                            }
                            if (highWinSorted.isNotEmpty()) {
                                val highWinGames = highWinSorted.sumOf { it.games }
                                // The comparison is written the other way round but gives the same
                                // cutoffs: totals up to 1000 need 10 games, and larger totals need
                                // 50.
                                val minHighWinGames = if (highWinGames <= 1000) 10 else 50
                                items.add(TitleSpacerItem(3))
                                items.add(HeaderItem(hostFragment.getString(2132018365)))
                                for (matchup in highWinSorted.filter { it.games >= minHighWinGames }) {
                                    items.add(MatchupItem(matchup))
                                }
                            }
                            // The divider closes every list. The two main headers are always
                            // added, so even a result with no matchups left after filtering still
                            // shows them.
                            items.add(DividerItem.INSTANCE)
                            countersAdapter.adapterHelper.submit(items, countersAdapter, null)
                            LoadingView.applyAnimationQuality(fragment.binding.loadingView, 3)
                        }
                    }
                    is ErrorState -> {
                        val fragment = fragment as CountersFragment
                        val ex = state.error
                        // A page-not-found from the website adapter shows a no-data message
                        // without a retry. Every other error shows its described text with a retry
                        // handler on the loading view.
                        if (ex is WebsiteAdapterException && ex.errorCode == WebsiteAdapter.PAGE_NOT_FOUND) {
                            fragment.binding.loadingView.showMessageResource(R.string.no_build_data)
                        } else {
                            val msg = describeError(fragment.requireContext(), ex)
                            val retryFragment = adapter as ChampionTabbedFragment
                            fragment.binding.loadingView.showRetry(msg, ClickActionHandler(fragment, 4, fragment.binding.loadingView))
                        }
                    }
                }
            }
        }
    }
}
