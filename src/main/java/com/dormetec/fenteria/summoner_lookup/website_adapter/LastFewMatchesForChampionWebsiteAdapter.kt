package com.dormetec.fenteria.summoner_lookup.website_adapter

import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.dormetec.fenteria.summoner_lookup.CustomGameInfo

/**
 * The type token keeps CustomGameInfo as the element type, which erasure would otherwise drop for
 * Gson.
 */
class LastFewMatchesForChampionWebsiteAdapter: GsonObjectWebsiteAdapter<List<CustomGameInfo>>(ArrayList<CustomGameInfo>(), false) {
    private val type: java.lang.reflect.Type

    init {
        val tokenTypeKeys = LastFewMatchesForChampionTypeToken()
        this.type = tokenTypeKeys.getType()
    }

    override fun getGsonType(): java.lang.reflect.Type {
        return type
    }
}
