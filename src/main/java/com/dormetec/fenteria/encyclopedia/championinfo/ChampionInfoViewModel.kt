/*
 * Prepares a champion, and optionally a build calculator, off the main thread and publishes them
 * through infoData. completeChampionInfo resets the holder and loads the champion's data on the
 * Default dispatcher. If a build is given, it analyses the build, pins the calculator to level 18
 * and records item counts as overrides. The result is always posted as a pair, with a null
 * calculator when there is no build or the analysis fails.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.build.StaticDataLoader
import app.champions.ChampionInfo2
import app.encyclopedia.ui.ItemPairHolder
import app.ui3.StateHolder
import com.dormetec.fenteria.build.BuildAnalyzer
import com.dormetec.fenteria.build.BuildConcentrate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.build.BuildCalculator

@HiltViewModel
class ChampionInfoViewModel @Inject constructor(
    val libraryHelper: StaticDataLoader,
    val analyzer: BuildAnalyzer
) : ViewModel() {

    val infoData = StateHolder<ItemPairHolder>()

    fun completeChampionInfo(context: Context, championInfo: ChampionInfo2, concentrate: BuildConcentrate?) {
        // The application context is used so the coroutine does not keep the caller's context
        // alive.
        val appContext = context.applicationContext
        infoData.reset()
        viewModelScope.launch(Dispatchers.Default) {
            libraryHelper.loadChampion(appContext, championInfo)
            var rs: BuildCalculator? = null
            if (concentrate != null) {
                rs = analyzer.analyzeBuild(concentrate)
                if (rs != null) {
                    // Stats are recalculated only when the level actually changes.
                    if (rs.level != 18) {
                        rs.level = 18
                        rs.recalculateStats()
                    }

                    rs.itemIds?.let { buildItems ->
                        // Count how often each item appears within the first `level` slots
                        val itemAppearances = mutableMapOf<Int, Int>()

                        // Only the first level entries are counted, which is 18 after pinning. For
                        // example, ids [3, 5, 3] give {3→2, 5→1}, which become setOverride(3, 2)
                        // and setOverride(5, 1).
                        for (id in buildItems.take(rs.level)) {
                            val appearances = itemAppearances.getOrPut(id) {
                                0
                            } + 1
                            itemAppearances[id] = appearances
                        }

                        for ((id, appearances) in itemAppearances) {
                            rs.setOverride(id, appearances)
                        }
                    }
                }
            }
            // This is also posted when the build is null or the analysis fails. The fragment then
            // treats the null calculator as no build.
            infoData.postSuccess(ItemPairHolder(championInfo, rs))
        }
    }
}
