package app.callbacks

import com.dormetec.fenteria.champion_builds.fragments.GuideFragment
import com.dormetec.fenteria.champion_builds.fragments.MatchupDetailFragment

/**
 * Work that runs once the static libraries are loaded (the callback of loadAllIfNeeded), chosen by
 * kind; no file of the tree held it, so it is written from its callers with the cases of the
 * screens that are built: 20, the guide reader fetches its guide; 21, the matchup dialog asks
 * again for the champion's custom data.
 */
class TaskDispatcher(val target: Any?, val kind: Int) : () -> Unit {
    override fun invoke() = onDispatch()

    fun onDispatch() {
        when (kind) {
            // The player infographic loads its player's stats of the year once the libraries are in.
            2 -> (target as com.dormetec.fenteria.player.infographic.PlayerInfographicFragment).let {
                it.viewModel.fetchPlayerStats(it.navArgs.puuid, it.navArgs.year, it.navArgs.region, false)
            }
            20 -> (target as GuideFragment).let { it.viewModel.fetchFullGuide(it.requireContext(), it.url!!, it.championId) }
            21 -> (target as MatchupDetailFragment).fetchChampionBuilds()
        }
    }
}
