/*
 * Binds the Gson adapter base to EsportsGameDetails. It passes the base an empty instance as its
 * default and a captured runtime type for parsing, and it carries a gameIndex.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.google.gson.reflect.TypeToken
import com.dormetec.fenteria.esports.objs.EsportsGameDetails
import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import java.lang.reflect.Type

class EsportsGameDetailsWebsiteAdapter(internal val gameIndex: Int) :
        GsonObjectWebsiteAdapter<EsportsGameDetails>(EsportsGameDetails(), false) {

    override val type: Type = object : TypeToken<EsportsGameDetails>() {}.type
}
