/*
 * Binds MoshiObjectWebsiteAdapter to a list of EsportsLeague, passing an empty list and true to
 * the base. The parameterized List type keeps EsportsLeague as the element type.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.objs.EsportsLeague
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import com.squareup.moshi.Types
import java.lang.reflect.Type

class LeaguesWebsiteAdapter : MoshiObjectWebsiteAdapter<List<EsportsLeague>>(listOf(), true) {
    private val type: Type = Types.newParameterizedType(List::class.java, EsportsLeague::class.java)

    override val objectType: Type
        get() = type
}
