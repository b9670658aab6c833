/*
 * Describes champion prices as a map from boxed Int keys to PriceInfo, exposing that parameterized
 * type to its base adapter.
 */
package com.dormetec.fenteria.scrape

import com.dormetec.fenteria.library.champions.PriceInfo
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.util.HashMap

class ChampionPricesAdapter : MoshiObjectWebsiteAdapter<Map<Int, PriceInfo>>(HashMap(), true) {
    /**
     * The key uses the boxed Integer class because generic type arguments cannot be primitive int.
     */
    private val type = Types.newParameterizedType(Map::class.java, Int::class.javaObjectType, PriceInfo::class.java)

    override val objectType: Type
        get() = type
}
