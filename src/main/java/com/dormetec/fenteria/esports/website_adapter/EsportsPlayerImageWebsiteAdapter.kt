/*
 * Binds MoshiObjectWebsiteAdapter to DtoPlayerImages. It passes a no-argument DtoPlayerImages
 * instance and false to the base, and exposes the class as objectType.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.objs.DtoPlayerImages
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import java.lang.reflect.Type

class EsportsPlayerImageWebsiteAdapter : MoshiObjectWebsiteAdapter<DtoPlayerImages>(DtoPlayerImages(), false) {
    private val type: Type = DtoPlayerImages::class.java

    override val objectType: Type
        get() = type
}
