package filters

import champion.ChampionFilter
import champion.FactionFilter
import champion.FilterConstants
import champion.IdFilter
import champion.LaneFilter
import champion.RoleFilter

object ChampionFilters {
    /**
     * The filter the champions_* prefs describe: kind, then the role, faction and lane values.
     * Bits 2, 4 and 8 of mask zero the faction, lane and role.
     */
    @JvmStatic
    fun fromPreferences(kind: Int, role: Int, faction: Int, lane: Int, mask: Int): ChampionFilter? = when (kind) {
        2 -> FilterConstants.FREE
        3 -> FilterConstants.FAVORITES
        5 -> FactionFilter(if (mask and 2 != 0) 0 else faction)
        6 -> LaneFilter(if (mask and 4 != 0) 0 else lane)
        7 -> RoleFilter(if (mask and 8 != 0) 0 else role)
        8 -> IdFilter(0)
        else -> null
    }
}
