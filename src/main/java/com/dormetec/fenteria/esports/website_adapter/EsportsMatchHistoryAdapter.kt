/*
 * Binds MoshiObjectWebsiteAdapter to the Riot variant of EsportsMatchHistoryWithTimeline, passing
 * a no-argument instance of it and false to the base class.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.objs.EsportsMatchHistoryWithTimeline
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import java.lang.reflect.Type

class EsportsMatchHistoryAdapter :
    MoshiObjectWebsiteAdapter<EsportsMatchHistoryWithTimeline.RiotMatchHistoryWithTimeline>(
        EsportsMatchHistoryWithTimeline.RiotMatchHistoryWithTimeline(),
        false
    ) {
    /**
     * The nested Riot class, not the shared parent, is what objectType hands out.
     */
    private val type: Type = EsportsMatchHistoryWithTimeline.RiotMatchHistoryWithTimeline::class.java

    override val objectType: Type
        get() = type
}
