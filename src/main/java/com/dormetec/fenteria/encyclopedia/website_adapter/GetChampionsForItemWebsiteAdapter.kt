/*
 * Binds GetChampionsForItemResult to the Moshi object website adapter base, passing a
 * default-constructed instance and false.
 */
package com.dormetec.fenteria.encyclopedia.website_adapter

import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import java.lang.reflect.Type

class GetChampionsForItemWebsiteAdapter : MoshiObjectWebsiteAdapter<GetChampionsForItemResult>(
    GetChampionsForItemResult(),
    false
) {
    override val objectType: Type
        get() = GetChampionsForItemResult::class.java
}
