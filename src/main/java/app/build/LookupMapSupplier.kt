/*
 * Builds one of two lookup maps from a TftStaticDataRepository when it is invoked, and the kind
 * given at construction picks which map. The repository wraps each instance in lazy, so the map is
 * built on first use and only after load has filled the lists it reads.
 */
package app.build

import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftItemInfo

class LookupMapSupplier(
    val repository: TftStaticDataRepository,
    val kind: Int
) : () -> Any? {
    // kind 0 groups champions by trait key; any other kind maps items by their key.
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val map = HashMap<String, MutableList<TftChampionInfo>>()
                for (champion in repository.champions) {
                    for (trait in champion.traits) {
                        // A champion with several traits is added to the list of each of those
                        // traits, so it can appear under more than one key.
                        map.getOrPut(trait) { ArrayList() }.add(champion)
                    }
                }
                map
            }
            else -> {
                val map = LinkedHashMap<String, TftItemInfo>()
                for (item in repository.itemsInfo) {
                    // A repeated key overwrites the earlier item but keeps the insertion position
                    // of the first one.
                    map[item.key] = item
                }
                map
            }
        }
    }
}
