/*
 * Binds MoshiObjectWebsiteAdapter to a list of TournamentPlayerStats, passing an empty list and
 * false to the base class.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.objs.TournamentPlayerStats
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import com.squareup.moshi.Types
import java.lang.reflect.Type

class EsportsPlayerStatsWebsiteAdapter :
    MoshiObjectWebsiteAdapter<List<TournamentPlayerStats>>(listOf(), false) {
    /**
     * Builds the element type into the List type so that Moshi can pick an element adapter; a raw
     * class carries no element type.
     */
    private val type: Type = Types.newParameterizedType(
        List::class.java,
        TournamentPlayerStats::class.java
    )

    override val objectType: Type
        get() = type
}
