/*
 * Binds MoshiObjectWebsiteAdapter to a list of EsportsPlayerMatchItem, passing an empty list and
 * false to the base class.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.EsportsPlayerMatchItem
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import com.squareup.moshi.Types
import java.lang.reflect.Type

class EsportsPlayerMatchHistoryWebsiteAdapter :
    MoshiObjectWebsiteAdapter<List<EsportsPlayerMatchItem>>(listOf(), false) {
    /**
     * A parameterized List type keeps the element type that a plain List class would lose to
     * erasure.
     */
    private val type: Type = Types.newParameterizedType(
        List::class.java,
        EsportsPlayerMatchItem::class.java
    )

    override val objectType: Type
        get() = type
}
