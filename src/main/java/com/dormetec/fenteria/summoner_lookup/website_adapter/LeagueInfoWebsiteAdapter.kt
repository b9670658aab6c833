/*
 * Gson-backed adapter that yields a list of LeaguePosition, starting from an empty list, with the
 * Type built once from LeagueInfoTypeToken. sumId is stored as a public property.
 */
package com.dormetec.fenteria.summoner_lookup.website_adapter

import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.dormetec.fenteria.summoner_lookup.riotdto.LeaguePosition

class LeagueInfoWebsiteAdapter(val sumId: String) : GsonObjectWebsiteAdapter<List<LeaguePosition>>(ArrayList<LeaguePosition>(), false) {
// default value is just filler
    private val type: java.lang.reflect.Type

    init {
        val tokenTypeKeys = LeagueInfoTypeToken()
        this.type = tokenTypeKeys.getType()
    }

    override fun getGsonType(): java.lang.reflect.Type {
        return type
    }
}
