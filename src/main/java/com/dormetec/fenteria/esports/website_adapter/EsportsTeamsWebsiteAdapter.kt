/*
 * Binds MoshiObjectWebsiteAdapter to a list of EsportsTeam. Unlike most adapters here, it passes
 * true to the base class, along with a mutable empty list.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import com.squareup.moshi.Types
import java.lang.reflect.Type

class EsportsTeamsWebsiteAdapter : MoshiObjectWebsiteAdapter<List<EsportsTeam>>(mutableListOf(), true) {
    private val type: Type = Types.newParameterizedType(List::class.java, EsportsTeam::class.java)

    override val objectType: Type
        get() = type
}
