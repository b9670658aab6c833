/*
 * Turns a BuildConcentrate into a filled BuildCalculator. analyzeBuild makes sure the libraries
 * and the champion's data are loaded, fills the gold-per-stat table if it is still unset, and then
 * adds each known final item as its own group before refreshing. The table lives in a companion
 * AtomicReference shared by all instances, so it is computed by whichever analysis first finds it
 * empty.
 */
package com.dormetec.fenteria.build

import android.content.Context
import app.build.BuildCalculator
import app.build.StaticDataLoader
import app.champions.ChampionRepository
import app.items.ItemDatabase
import app.items.ItemInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import services.AppServices
import app.variables.StatIndex
import java.util.concurrent.atomic.AtomicReference

class BuildAnalyzer(
    private val context: Context,
    private val libraryHelper: StaticDataLoader
) {
    companion object {
        private val TAG = "BuildAnalyzer"
        private val baseCosts = AtomicReference<Map<String, Double>>()

        /**
         * Gold per stat point: for each stat, pick the item carrying only that stat with the
         * smallest amount of it, then divide its total gold by that amount. For example, 10 of a
         * stat at 350 gold gives 35.0. Each stat found is also registered with StatIndex.
         */
        private fun BuildAnalyzer.buildBaseCosts(): HashMap<String, Double> {
            val lib = AppServices.libraryManager()
            val best = HashMap<String, ItemInfo>()

            // For every single-stat item, keep the one with the smallest amount of that stat
            lib.itemLibrary.getAllItems().forEach {
                if (it.stats.size != 1) return@forEach
                val sub = it.subtitle ?: ""
                // Items with an Active subtitle are skipped, and so are items with a Passive
                // subtitle unless they are tagged Boots. A null subtitle counts as empty.
                if ((sub.contains("Passive") && !it.tags.contains("Boots")) || sub.contains("Active")) return@forEach
                val k = it.stats.keys.first()
                val current = best[k]
                // Only a strictly smaller amount replaces the kept item, so on ties the first item
                // listed wins.
                if (current == null || current.stats[k]!!.toDouble() > it.stats[k]!!.toDouble()) {
                    best[k] = it
                }
            }

            val baseCosts = HashMap<String, Double>()
            best.forEach {
                baseCosts[it.key] = it.value.totalGold.toDouble() / it.value.stats[it.key]!!.toDouble()
                StatIndex.register(context, StatIndex.keyFor(it.key))
            }

            return baseCosts
        }

    }

    private val itemLibrary: ItemDatabase
    private val championLibrary: ChampionRepository

    init {
        val lib = AppServices.libraryManager()
        itemLibrary = lib.itemLibrary
        championLibrary = lib.championLibrary
    }

    suspend fun analyzeBuild(buildSegments: BuildConcentrate): BuildCalculator? {
        return withContext(Dispatchers.Default) {

            val appContext = context.applicationContext

            val lib = AppServices.libraryManager()
            if (!lib.isInitialized()) {
                lib.initializeAllLibraries()
            }

            // An unknown champion id ends the analysis with null.
            val championInfo = championLibrary.getChampionById(buildSegments.championId) ?: return@withContext null
            if (!championInfo.fullyLoaded) {
                libraryHelper.loadChampion(appContext, championInfo)
            }

            // The table is built on the first analysis that finds it unset and is reused
            // afterwards.
            if (baseCosts.get() == null) {
                baseCosts.set(buildBaseCosts())
            }

            val buildCalculator = BuildCalculator(itemLibrary)
            buildCalculator.champion = championInfo
            buildCalculator.recalculateStats()

            // Each final item becomes a one-item group, and ids missing from the library are
            // dropped.
            buildSegments.finalItems.forEach {
                val item = itemLibrary.getItem(it)
                if (item != null) {
                    buildCalculator.addGroup(arrayListOf(item))
                }
            }

            buildCalculator.refresh()
            buildCalculator.itemIds = buildSegments.skillSequence

            return@withContext buildCalculator
        }
    }
}
