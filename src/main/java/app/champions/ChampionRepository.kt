/*
 * Holds the champion list passed in once and indexes it by numeric id and by lowercased key, so
 * lookups by either need no scan. loadChampions must run before any lookup or getChampions call,
 * because the lateinit collections are only assigned there. It also marks the champions named by
 * the free-champion store as free. applyRanks later writes ranks onto the indexed champions and
 * groups the whole list by rank. Each of the two loaders ignores every call after its first.
 */
package app.champions

import android.content.Context
import android.util.Log
import android.util.SparseArray
import app.build.StaticDataLoader
import reporting.ErrorReporter
import app.ui3.FreeChampionStore
import java.util.Locale

class ChampionRepository(
        private val context: Context,
        private val freeChampionsProvider: FreeChampionStore,
        private val libraryHelper: StaticDataLoader
) {
    private val lock = Any()

    /**
     * Maps each rank to the champions holding it, with keys in the order ranks first appear in the
     * champion list; stays null until applyRanks runs.
     */
    private var championsByRank: LinkedHashMap<Int, ArrayList<ChampionInfo2>>? = null
    private lateinit var champs: ArrayList<ChampionInfo2>
    private lateinit var championKeyDic: HashMap<String, ChampionInfo2>
    private lateinit var championDictionary: SparseArray<ChampionInfo2>

    var loaded = false
    val isLoaded: Boolean get() = loaded
    private var ranked = false

    fun saveChampion(championInfo: ChampionInfo2?) {
        if (championInfo != null) {
            libraryHelper.loadChampion(context, championInfo)
        }
    }

    fun getChampions(): List<ChampionInfo2> {
        synchronized(lock) {
            return champs
        }
    }

    fun getChampionById(championId: Int?): ChampionInfo2? {
        // -1 is treated like null, so neither reaches the SparseArray, which returns null for any
        // other id it does not hold.
        if (championId == null || championId == -1) {
            return null
        } else {
            return championDictionary.get(championId)
        }
    }

    /**
     * These aliases forward to the id or key lookup; the operator form allows repository[id].
     */
    fun getChampion(championId: Int?) = getChampionById(championId)
    fun findChampion(championId: Int?) = getChampionById(championId)
    fun getChampion(championKey: String?) = getChampionByKey(championKey)
    operator fun get(championId: Int?) = getChampionById(championId)

    fun getChampionByKey(championKey: String?): ChampionInfo2? {
        if (championKey == null) {
            return null
        } else {
            // Keys are stored lowercased under Locale.US, so this lookup matches whatever casing
            // the caller uses.
            return championKeyDic[championKey.lowercase(Locale.US)]
        }
    }

    // this method can be called as often as it wants to, only load data once
    fun loadChampions(champions: ArrayList<ChampionInfo2>) {
        if (loaded) {
            return
        }
        synchronized(lock) {
            // Checked again under the lock because another caller may have finished loading while
            // this one waited.
            if (loaded) {
                return
            }

            loaded = true

            champs = champions

            championDictionary = SparseArray<ChampionInfo2>()
            championKeyDic = HashMap<String, ChampionInfo2>()

            for (i in champions) {
                championDictionary.put(i.id, i)
                championKeyDic[i.key.lowercase(Locale.US)] = i
            }

            // also register the champion under the "FiddleSticks" spelling
            val wrongKey = "Fiddlesticks"
            val fiddlesticks = championKeyDic.get(wrongKey)
            if (fiddlesticks != null) {
                championKeyDic["FiddleSticks"] = fiddlesticks
            }

            // load free champions
            try {
                val freeChampionIds = freeChampionsProvider.loadFreeChampionIds()

                for (i in freeChampionIds) {
                    // Ids with no loaded champion are skipped; if this step fails it is logged and
                    // reported, but loading still counts as done.
                    championDictionary.get(i.toInt())?.free = true
                }
            } catch (e: Exception) {
                Log.e("c", "Unable to load free champion list.", e)
                ErrorReporter.get().trackException(e)
            }
        }
    }

    // this method can be called as often as it wants to, only load ranks once
    fun applyRanks(ranks: LinkedHashMap<Int, Int>) {
        if (ranked) {
            return
        }

        // Ids missing from the dictionary are skipped, so those champions keep whatever rank they
        // already had.
        for (i in ranks) {
            val c = championDictionary.get(i.key) ?: continue // champ not found
            c.rank = i.value
        }

        val originalRanks = LinkedHashMap<Int, ArrayList<ChampionInfo2>>()

        // Grouping follows list order: with ranks 5, 1, 5 on the first three champions, the map
        // becomes {5: [first, third], 1: [second]}.
        for (champ in getChampions()) {
            originalRanks.getOrPut(champ.rank) { arrayListOf() }.add(champ)
        }

        championsByRank = originalRanks

        ranked = true
    }

}
