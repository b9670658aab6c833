package app.aram

import app.champions.ChampionInfo2
import com.dormetec.fenteria.scrape.build.OtherBuild

/** The chips row above the list: the filter's picked queries and the tags that can be picked. */
data class QueryHeaderItem(val filter: AramFilter) : AramItem {
    override val key: String = "query_header"
}

/** A build that matched [query] (the typed query when [isCurrentQuery], else a picked one). */
data class FilteredBuildItem(val championInfo: ChampionInfo2, val query: String, val aramBuild: OtherBuild.AramBuild, val isCurrentQuery: Boolean) : AramItem {
    override val key: String = "filt_${query}_${championInfo.key}"
}

/** A selected row, shown as the build card. */
data class ChampionBuildItem(override val key: String, val championInfo: ChampionInfo2, val aramBuild: OtherBuild.AramBuild) : AramItem {
    val championId: Int get() = championInfo.id
}

/** The filter with one more picked query (a tapped tag chip). */
operator fun AramFilter.plus(query: String) = copy(otherQueries = otherQueries + query)

fun AramFilter?.orEmpty() = this ?: AramFilter()
