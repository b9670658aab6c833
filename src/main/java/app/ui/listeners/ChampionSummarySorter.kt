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
        else -> 0
    }
}
