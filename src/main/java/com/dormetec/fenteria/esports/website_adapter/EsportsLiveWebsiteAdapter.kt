/*
 * Binds MoshiObjectWebsiteAdapter to EsportsLiveRaw. It gives the base an EsportsLiveRaw(null)
 * instance and false, and uses the plain class as objectType.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.objs.EsportsLiveRaw
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import java.lang.reflect.Type

class EsportsLiveWebsiteAdapter : MoshiObjectWebsiteAdapter<EsportsLiveRaw>(EsportsLiveRaw(null), false) {
    private val type: Type = EsportsLiveRaw::class.java

    override val objectType: Type
        get() = type
}
