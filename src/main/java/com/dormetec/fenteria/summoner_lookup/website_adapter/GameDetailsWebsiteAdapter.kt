/*
 * Gson-backed adapter that yields one MatchDetail, starting from a default MatchDetail, with its
 * Type taken once from GameDetailsTypeToken at construction.
 */
package com.dormetec.fenteria.summoner_lookup.website_adapter

import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.dormetec.fenteria.summoner_lookup.riotdto.MatchDetail

class GameDetailsWebsiteAdapter : GsonObjectWebsiteAdapter<MatchDetail>(MatchDetail(), false) {
    private val type: java.lang.reflect.Type

    init {
        val tokenTypeKeys = GameDetailsTypeToken()
        this.type = tokenTypeKeys.getType()
    }

    override fun getGsonType(): java.lang.reflect.Type {
        return type
    }
}
