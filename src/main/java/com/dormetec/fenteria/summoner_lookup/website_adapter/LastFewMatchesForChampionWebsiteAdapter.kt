/*
 * Gson-backed adapter that yields a list of CustomGameInfo, starting from an empty list. The Type
 * comes from LastFewMatchesForChampionTypeToken and is computed once in init.
 */
package com.dormetec.fenteria.summoner_lookup.website_adapter

import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.dormetec.fenteria.summonerlookup.CustomGameInfo

class LastFewMatchesForChampionWebsiteAdapter: GsonObjectWebsiteAdapter<List<CustomGameInfo>>(ArrayList<CustomGameInfo>(), false) {
    override val type: java.lang.reflect.Type

    init {
        val tokenTypeKeys = LastFewMatchesForChampionTypeToken()
        this.type = tokenTypeKeys.getType()
    }

    fun getGsonType(): java.lang.reflect.Type {
        return type
    }
}
