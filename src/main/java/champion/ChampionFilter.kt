package champion

/**
 * A filter of the champion list. id is the filter's kind, the number the champions_filter pref
 * keeps (2 free, 3 favourites, 5 faction, 6 lane, 7 role, 8 id, 9 text).
 */
sealed class ChampionFilter(open val id: Int) {
    /** Whether the grid shows this champion under this filter. */
    fun matches(data: ChampionData): Boolean = when (this) {
        Free -> data.info.free
        Favorites -> com.dormetec.fenteria.library.LibraryManager.instance!!.favouritesManager.isFavorite(data.info.id)
        is RoleFilter -> data.info.primaryRole == role || data.info.secondaryRole == role
        is FactionFilter -> data.info.faction == faction
        is LaneFilter -> data.stats?.roles?.contains(lane) == true
        is IdFilter -> data.info.id == championId
        is StringFilter -> data.info.matchesSearch(string)
    }

    object Free : ChampionFilter(2)
    object Favorites : ChampionFilter(3)
}

data class RoleFilter(val role: Int) : ChampionFilter(7)
data class FactionFilter(val faction: Int) : ChampionFilter(5)
data class LaneFilter(val lane: Int) : ChampionFilter(6)
data class IdFilter(val championId: Int) : ChampionFilter(8)

/** The filters without a value, under the names their callers use. */
object FilterConstants {
    @JvmField val FREE: ChampionFilter = ChampionFilter.Free
    @JvmField val OWNED: ChampionFilter = ChampionFilter.Free
    @JvmField val featured: ChampionFilter = ChampionFilter.Free
    @JvmField val kindTwo: ChampionFilter = ChampionFilter.Free
    @JvmField val FAVORITES: ChampionFilter = ChampionFilter.Favorites
    @JvmField val FAV: ChampionFilter = ChampionFilter.Favorites
    @JvmField val favorites: ChampionFilter = ChampionFilter.Favorites
    @JvmField val kindThree: ChampionFilter = ChampionFilter.Favorites
}
