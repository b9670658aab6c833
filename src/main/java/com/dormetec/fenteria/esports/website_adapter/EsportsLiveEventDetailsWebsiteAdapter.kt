/*
 * Binds MoshiObjectWebsiteAdapter to EsportsLiveEventDetailsRaw, passing an instance built from
 * null and the flag false to the base class.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.objs.EsportsLiveEventDetailsRaw
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import java.lang.reflect.Type

class EsportsLiveEventDetailsWebsiteAdapter(val eventId: String) : MoshiObjectWebsiteAdapter<EsportsLiveEventDetailsRaw>(EsportsLiveEventDetailsRaw(null), false) {
    /**
     * Resolved once per instance; objectType returns this same value on every read.
     */
    private val type: Type = EsportsLiveEventDetailsRaw::class.java

    override val objectType: Type
        get() = type
}
