/*
 * Binds MoshiObjectWebsiteAdapter to MatchupsData, starting from a default instance and reporting
 * that class as objectType.
 */
package com.dormetec.fenteria.scrape

import java.lang.reflect.Type

class MatchupsAdapter : MoshiObjectWebsiteAdapter<MatchupsData>(MatchupsData(), true) {
    override val objectType: Type
        get() = type
    private val type = MatchupsData::class.java
}
