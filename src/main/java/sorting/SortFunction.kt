package sorting

import app.encyclopedia.LocalizedNameInfo
import app.champions.ChampionInfo2
import app.items.ItemInfo

/**
 * The encyclopedia's list orders, by [kind]: 9 items by total gold, 10 champions by primary role,
 * 11 champions by release date (full champion info). Ties keep the name order.
 */
class SortFunction(val kind: Int) : Comparator<LocalizedNameInfo?> {
    private fun key(info: LocalizedNameInfo?): Long = when (val value = info?.view) {
        is ItemInfo -> if (kind == 9) value.totalGold.toLong() else 0L
        is ChampionInfo2 -> when (kind) {
            10 -> value.primaryRole.toLong()
            11 -> value.releaseDate
            else -> 0L
        }
        else -> 0L
    }

    override fun compare(a: LocalizedNameInfo?, b: LocalizedNameInfo?): Int {
        val byKey = key(a).compareTo(key(b))
        return if (byKey != 0) byKey else (a?.name ?: "").compareTo(b?.name ?: "")
    }
}
