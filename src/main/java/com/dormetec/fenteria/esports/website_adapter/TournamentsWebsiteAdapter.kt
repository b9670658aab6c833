/*
 * Reads tournaments as a map keyed by String, defaulting to an empty HashMap. The anonymous
 * TypeToken keeps those generic types for Gson.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.google.gson.reflect.TypeToken
import com.dormetec.fenteria.esports.objs.EsportsTournament
import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import java.lang.reflect.Type

class TournamentsWebsiteAdapter : GsonObjectWebsiteAdapter<HashMap<String, EsportsTournament>>(HashMap<String, EsportsTournament>(), true) {

    override val type: Type = object : TypeToken<HashMap<String, EsportsTournament>>() {}.type
}
