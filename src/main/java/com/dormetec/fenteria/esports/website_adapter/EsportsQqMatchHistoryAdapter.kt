/*
 * Binds MoshiObjectWebsiteAdapter to a list of summoner-lookup MatchDetail objects, passing an
 * empty list and false to the base.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import com.squareup.moshi.Types
import java.lang.reflect.Type

class EsportsQqMatchHistoryAdapter :
    MoshiObjectWebsiteAdapter<List<MatchDetail>>(listOf(), false) {
    /**
     * MatchDetail is carried in the parameterized type so that list items are not read as untyped
     * maps.
     */
    private val type: Type = Types.newParameterizedType(
        List::class.java,
        MatchDetail::class.java
    )

    override val objectType: Type
        get() = type
}
