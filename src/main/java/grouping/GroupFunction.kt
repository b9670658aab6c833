package grouping

import app.champions.ChampionInfo2
import app.encyclopedia.LocalizedNameInfo
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment

/**
 * The champion grouping of [fragment]'s menu that reads full champion info: kind 9 orders by the
 * blue-essence price (unknown prices last), then by name.
 */
class GroupFunction(val fragment: EncyclopediaFragment, val kind: Int) : Comparator<LocalizedNameInfo?> {
    private fun price(info: LocalizedNameInfo?): Int = (info?.view as? ChampionInfo2)?.be ?: Int.MAX_VALUE

    override fun compare(a: LocalizedNameInfo?, b: LocalizedNameInfo?): Int {
        val byPrice = price(a).compareTo(price(b))
        return if (byPrice != 0) byPrice else (a?.name ?: "").compareTo(b?.name ?: "")
    }
}
