/*
 * Adapter that deserializes a Timeline through the Gson-based website adapter base, starting from
 * an empty Timeline; the TypeToken gives Gson the full Timeline type.
 */
package com.dormetec.fenteria.old_esports.website_adapter

import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.dormetec.fenteria.summonerlookup.riotdto.Timeline
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class OldTimelineWebsiteAdapter(private val gameIndex: Int) :
        GsonObjectWebsiteAdapter<Timeline>(Timeline(), false) {

    override val type: Type = object : TypeToken<Timeline>() {}.type
}
