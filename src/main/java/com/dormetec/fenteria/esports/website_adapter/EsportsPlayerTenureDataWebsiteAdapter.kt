/*
 * Binds MoshiObjectWebsiteAdapter to DtoPlayerTenureResult. It gives the base an instance holding
 * an empty tenure list, and false.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import java.lang.reflect.Type

class EsportsPlayerTenureDataWebsiteAdapter :
    MoshiObjectWebsiteAdapter<DtoPlayerTenureResult>(DtoPlayerTenureResult(), false) {
    private val type: Type = DtoPlayerTenureResult::class.java

    override val objectType: Type
        get() = type
}
