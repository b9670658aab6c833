/*
 * Configures the shared Moshi object adapter to parse a JSON array into a list of
 * ChampionMasteries, starting from an empty list and passing false to the base.
 */
package com.dormetec.fenteria.summonerlookup.websiteadapter

import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import com.dormetec.fenteria.summonerlookup.riotdto.ChampionMasteries
import com.squareup.moshi.Types
import java.lang.reflect.Type

class ChampionMasteriesWebsiteAdapter : MoshiObjectWebsiteAdapter<List<ChampionMasteries>>(
    ArrayList(),
    false
) {
    override val objectType: Type = Types.newParameterizedType(
        List::class.java,
        ChampionMasteries::class.java
    )
}
