/*
 * Gson-backed adapter that yields a list of ChampionMasteries, starting from an empty list, with
 * the element type supplied by ChampionMasteriesTypeToken.
 */
package com.dormetec.fenteria.summoner_lookup.website_adapter

import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.dormetec.fenteria.summoner_lookup.riotdto.ChampionMasteries

class ChampionMasteriesWebsiteAdapter
    : GsonObjectWebsiteAdapter<List<ChampionMasteries>>(ArrayList(), false) {
    private val type : java.lang.reflect.Type = ChampionMasteriesTypeToken().getType()

    override fun getGsonType(): java.lang.reflect.Type {
        return type
    }
}
