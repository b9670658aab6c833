/*
 * Looks up summoner spell IconEntry values by numeric id, by string key or by name. Every
 * collection must be assigned before any lookup, since reading an unset lateinit field throws. The
 * name map is derived from sums the first time it is needed and is then kept.
 */
package app.build

import android.util.SparseArray

class SummonerSpellCache {
    lateinit var sumsDictionary: HashMap<String, IconEntry>
    lateinit var sumIdToSum: SparseArray<IconEntry>
    val lock = Any()
    var initialized = false
    lateinit var sums: ArrayList<IconEntry>
    var sumsByName: HashMap<String, IconEntry>? = null

    fun getSums(): List<IconEntry> {
        return synchronized(lock) { sums }
    }

    fun getSpellById(id: Int?): IconEntry? = getSumById(id)

    fun getSumById(id: Int?): IconEntry? {
        // A null id gives null, and so does an id with no entry in the SparseArray.
        return if (id != null) sumIdToSum[id] else null
    }

    fun getSumByKey(key: String?): IconEntry? {
        return key?.let { sumsDictionary[it] }
    }

    fun getSumByName(name: String?): IconEntry? {
        if (name == null) return null
        // Built lazily on first lookup by name.
        val map = sumsByName ?: HashMap<String, IconEntry>().also { newMap ->
            for (entry in sums) {
                // A null subtitle throws here. If two entries share a subtitle, the later one in
                // sums wins.
                newMap[entry.subtitle!!] = entry
            }
            // Once cached, the map is not rebuilt, so later changes to sums do not reach name
            // lookups.
            sumsByName = newMap
        }
        return map[name]
    }
}
