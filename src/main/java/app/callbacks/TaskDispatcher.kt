package app.callbacks

import app.ui3.FilterSheet
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.fragments.GuideFragment
import com.dormetec.fenteria.champion_builds.fragments.MatchupDetailFragment
import com.dormetec.fenteria.player.infographics.PlayerInfographicsFragment
import com.dormetec.fenteria.player.infographics.PlayerStatsMenuListener
import menu.MenuItemInfo
import java.util.Calendar

/**
 * Work that runs once the static libraries are loaded (the callback of loadAllIfNeeded), chosen by
 * kind; it holds the cases of the
 * screens that are built: 20, the guide reader fetches its guide; 21, the matchup dialog asks
 * again for the champion's custom data; 4, the player infographics list's sheet that schedules a run
 * (its lazy value, opened by the floating button): one entry per year from this year back to 2020,
 * whose tap runs PlayerStatsMenuListener with that year.
 */
class TaskDispatcher(val target: Any?, val kind: Int) : () -> Any? {
    override fun invoke() = onDispatch()

    fun onDispatch(): Any? {
        return when (kind) {
            4 -> (target as PlayerInfographicsFragment).let { fragment ->
                FilterSheet(fragment.requireContext()).apply {
                    setTitle(R.string.infographics_schedule_title)
                    for (year in Calendar.getInstance().get(Calendar.YEAR) downTo 2020) addLabelText(year, year.toString())
                    filter = { item -> PlayerStatsMenuListener(fragment)(item as MenuItemInfo) }
                }
            }
            // The player infographic loads its player's stats of the year once the libraries are in.
            2 -> (target as com.dormetec.fenteria.player.infographic.PlayerInfographicFragment).let {
                it.viewModel.fetchPlayerStats(it.navArgs.puuid, it.navArgs.year, it.navArgs.region, false)
            }
            20 -> (target as GuideFragment).let { it.viewModel.fetchFullGuide(it.requireContext(), it.url!!, it.championId) }
            21 -> (target as MatchupDetailFragment).fetchChampionBuilds()
            // The SD-card page closes once its cache move is done (CacheCleanupTask).
            5 -> (target as app.settings.SdCardCacheFragment).dismissAllowingStateLoss()
            else -> Unit
        }
    }
}
