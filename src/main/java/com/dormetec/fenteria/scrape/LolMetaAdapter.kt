/*
 * Binds MoshiObjectWebsiteAdapter to ServerLolMetaData, starting from an empty, zero, "0.0.0"
 * value and reporting that class as objectType.
 */
package com.dormetec.fenteria.scrape

import com.dormetec.fenteria.lol_meta.api.ServerLolMetaData
import java.lang.reflect.Type

class LolMetaAdapter : MoshiObjectWebsiteAdapter<ServerLolMetaData>(ServerLolMetaData(emptyList(), 0, "0.0.0"), true) {
    override val objectType: Type
        get() = type
    private val type = ServerLolMetaData::class.java
}
