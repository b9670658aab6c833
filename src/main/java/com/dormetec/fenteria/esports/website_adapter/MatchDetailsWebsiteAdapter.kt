/*
 * Adapts match details JSON into EsportsMatchDetails. It seeds the base with a no-argument
 * instance and passes false for the base's flag.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.google.gson.reflect.TypeToken
import com.dormetec.fenteria.esports.objs.EsportsMatchDetails
import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import java.lang.reflect.Type

class MatchDetailsWebsiteAdapter : GsonObjectWebsiteAdapter<EsportsMatchDetails>(EsportsMatchDetails(), false) {

    override val type: Type = object : TypeToken<EsportsMatchDetails>() {}.type
}
