/*
 * Binds ChampionDto to the Moshi object website adapter base, passing it a ChampionDto built from
 * two empty strings and null, plus false.
 */
package com.dormetec.fenteria.encyclopedia.website_adapter

import com.dormetec.fenteria.encyclopedia.universe.ChampionDto
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import java.lang.reflect.Type

class ChampionDtoWebsiteAdapter : MoshiObjectWebsiteAdapter<ChampionDto>(
    ChampionDto("", "", null),
    false
) {
    override val objectType: Type
        get() = ChampionDto::class.java
}
