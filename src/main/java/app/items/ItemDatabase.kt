/*
 * Stores the loaded item catalogue and answers lookups by id through itemDictionary, by English
 * name through a lowercase map built on the first name lookup, and by game mode through itemSets,
 * with an empty set for unknown modes. The lateinit collections must be assigned before any lookup
 * reaches them.
 */
package app.items

import android.util.Log
import android.util.SparseArray

import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Holds all item information with lookups by id, name and game mode.
 */
class ItemDatabase {

    var loaded = false

    var itemsByName: HashMap<String, ItemInfo>? = null

    lateinit var allItemInfo: ArrayList<ItemInfo>

    lateinit var sortedItems: ArrayList<ItemInfo>

    lateinit var itemDictionary: SparseArray<ItemInfo>

    lateinit var itemSets: Map<String, Set<Any>>

    fun getAllItems(): List<ItemInfo> = allItemInfo

    fun getItemById(id: Int): ItemInfo? = getItem(id)

    fun getItem(id: Int): ItemInfo? {
        val item = itemDictionary.get(id)
        if (item == null && id != 0) {
            Log.w("c", "Item not found: $id")
        }
        return item
    }

    fun getItemByName(name: String): ItemInfo? {
        if (itemsByName == null) {
            val map = HashMap<String, ItemInfo>()
            for (item in getAllItems()) {
                // Items sharing a lowercased English name keep only the last one, and a null
                // nameEn throws. The map is built once, so items added later are never found by
                // name.
                map[item.nameEn!!.lowercase(Locale.US)] = item
            }
            itemsByName = map
        }
        return itemsByName!![name.lowercase(Locale.US)]
    }

    fun getItemSet(gameModeId: String): Set<Any> =
        itemSets[gameModeId] ?: emptySet()
}
