/*
 * Parses teams into an Int-keyed map of EsportsTeam. An empty HashMap serves as the base's default
 * value, and true is passed for its flag.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.google.gson.reflect.TypeToken
import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import java.lang.reflect.Type

class TeamsWebsiteAdapter : GsonObjectWebsiteAdapter<HashMap<Int, EsportsTeam>>(HashMap<Int, EsportsTeam>(), true) {

    override val type: Type = object : TypeToken<Map<Int, EsportsTeam>>() {}.type
}
