/*
 * Gson-backed adapter that yields one LeagueList, starting from a default LeagueList, with its
 * Type taken once from LeagueListTypeToken.
 */
package com.dormetec.fenteria.summoner_lookup.website_adapter

import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.dormetec.fenteria.summoner_lookup.riotdto.LeagueList

class LeagueListWebsiteAdapter : GsonObjectWebsiteAdapter<LeagueList>(LeagueList(), false) {
    private val type: java.lang.reflect.Type

    init {
        val tokenTypeKeys = LeagueListTypeToken()
        this.type = tokenTypeKeys.getType()
    }

    override fun getGsonType(): java.lang.reflect.Type {
        return type
    }
}
