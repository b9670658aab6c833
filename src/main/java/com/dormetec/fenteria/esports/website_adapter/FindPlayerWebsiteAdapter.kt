/*
 * Binds MoshiObjectWebsiteAdapter to PlayerQueryResult. It passes a no-argument instance and false
 * to the base, and exposes the plain class as objectType.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import java.lang.reflect.Type

class FindPlayerWebsiteAdapter :
    MoshiObjectWebsiteAdapter<PlayerQueryResult>(PlayerQueryResult(), false) {
    private val type: Type = PlayerQueryResult::class.java

    override val objectType: Type
        get() = type
}
