/*
 * Binds MoshiObjectWebsiteAdapter to the Lp variant of EsportsMatchHistoryWithTimeline, passing a
 * no-argument instance of it and false to the base class.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.objs.EsportsMatchHistoryWithTimeline
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import java.lang.reflect.Type

class EsportsLpMatchHistoryAdapter :
    MoshiObjectWebsiteAdapter<EsportsMatchHistoryWithTimeline.LpMatchHistoryWithTimeline>(
        EsportsMatchHistoryWithTimeline.LpMatchHistoryWithTimeline(),
        false
    ) {
    /**
     * The nested Lp class, not the shared parent, is the type Moshi is given here.
     */
    private val type: Type = EsportsMatchHistoryWithTimeline.LpMatchHistoryWithTimeline::class.java

    override val objectType: Type
        get() = type
}
