/*
 * Adapts team extra data into TeamExtraData. It seeds the base with a no-argument instance whose
 * schedule list is null.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.google.gson.reflect.TypeToken
import com.dormetec.fenteria.esports.objs.TeamExtraData
import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import java.lang.reflect.Type

class TeamExtraDataWebsiteAdapter : GsonObjectWebsiteAdapter<TeamExtraData>(TeamExtraData(), true) {

    override val type: Type = object : TypeToken<TeamExtraData>() {}.type
}
