/*
 * Parses league standings as a list, starting from an empty ArrayList. The anonymous TypeToken
 * keeps the erased element type that Gson needs.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.google.gson.reflect.TypeToken
import com.dormetec.fenteria.esports.objs.EsportsLeagueStandings
import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import java.lang.reflect.Type

class LeagueStandingsWebsiteAdapter : GsonObjectWebsiteAdapter<List<EsportsLeagueStandings>>(ArrayList<EsportsLeagueStandings>(), true) {

    override val type: Type = object : TypeToken<ArrayList<EsportsLeagueStandings>>() {}.type
}
