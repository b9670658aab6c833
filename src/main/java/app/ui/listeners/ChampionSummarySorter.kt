package app.ui.listeners

import app.fenteria.observers.PlayerStatsSummary
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftTraitInfo

/**
 * Sort orders of the app's lists, chosen by kind: 21 and 22 order the TFT cheat sheet's origins
 * and classes by name; 26 the TFT trait page's champions by cost; 7 the player's infographics
 * (PlayerStatsSummary), newest year first.
 */
class ChampionSummarySorter(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        21, 22 -> (a as TftTraitInfo).name.compareTo((b as TftTraitInfo).name)
        // ARAM builds by champion name: 10 the query matches, 11 the full list.
        10 -> (a as app.aram.FilteredBuildItem).championInfo.name.compareTo((b as app.aram.FilteredBuildItem).championInfo.name)
        11 -> (a as app.aram.SimpleAramItem).championInfo.name.compareTo((b as app.aram.SimpleAramItem).championInfo.name)
        7 -> (b as PlayerStatsSummary).year.compareTo((a as PlayerStatsSummary).year)
        26 -> (a as TftChampionInfo).cost.compareTo((b as TftChampionInfo).cost)
        // The player infographic's lists, best first: 1 champions by KDA, 2 by win rate, 3 queues
        // by games, 4 and 6 champions by games, 5 champions by pentakills.
        1 -> infographicKda(b).compareTo(infographicKda(a))
        2 -> infographicWinRate(b).compareTo(infographicWinRate(a))
        3 -> infographicQueueGames(b).compareTo(infographicQueueGames(a))
        4, 6 -> infographicGames(b).compareTo(infographicGames(a))
        5 -> ((b as Pair<*, *>).second as Int).compareTo((a as Pair<*, *>).second as Int)
        else -> 0
    }

    private fun stats(entry: Any?) = (entry as Map.Entry<*, *>).value as com.dormetec.fenteria.esports.objs.StatsByChampion

    private fun infographicGames(entry: Any?): Long = stats(entry).count ?: 0L

    private fun infographicKda(entry: Any?): Double = stats(entry).let {
        val deaths = it.deaths ?: 0L
        val takedowns = (it.kills ?: 0L) + (it.assists ?: 0L)
        if (deaths == 0L) Double.POSITIVE_INFINITY else takedowns.toDouble() / deaths
    }

    private fun infographicWinRate(entry: Any?): Double = stats(entry).let {
        val games = (it.wins ?: 0L) + (it.losses ?: 0L)
        if (games == 0L) 0.0 else (it.wins ?: 0L).toDouble() / games
    }

    private fun infographicQueueGames(entry: Any?): Long =
        ((entry as Map.Entry<*, *>).value as app.infographic.ChampionStatsGroup).champions["123"]?.let { (it.wins ?: 0L) + (it.losses ?: 0L) } ?: 0L
}
