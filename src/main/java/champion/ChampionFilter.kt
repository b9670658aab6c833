package champion

/**
 * A filter of the champion list. id is the filter's kind, the number the champions_filter pref
 * keeps (2 free, 3 favourites, 5 faction, 6 lane, 7 role, 8 id, 9 text).
 */
sealed class ChampionFilter(open val id: Int) {
    object Free : ChampionFilter(2)
    object Favorites : ChampionFilter(3)
}

data class RoleFilter(val role: Int) : ChampionFilter(7)
data class FactionFilter(val faction: Int) : ChampionFilter(5)
data class LaneFilter(val lane: Int) : ChampionFilter(6)
data class IdFilter(override val id: Int) : ChampionFilter(8)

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
