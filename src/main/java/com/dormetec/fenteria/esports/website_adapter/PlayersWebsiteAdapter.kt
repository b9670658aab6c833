/*
 * Reads players as a map keyed by Int, starting from an empty HashMap. The TypeToken subclass
 * preserves the key and value types that Gson needs at runtime.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.google.gson.reflect.TypeToken
import com.dormetec.fenteria.esports.objs.EsportsPlayerLite
import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import java.lang.reflect.Type

class PlayersWebsiteAdapter : GsonObjectWebsiteAdapter<HashMap<Int, EsportsPlayerLite>>(HashMap<Int, EsportsPlayerLite>(), true) {

    override val type: Type = object : TypeToken<HashMap<Int, EsportsPlayerLite>>() {}.type
}
