/*
 * Configures the shared Moshi object adapter to parse a single MatchDetail, starting from a
 * default MatchDetail instance.
 */
package com.dormetec.fenteria.summonerlookup.websiteadapter

import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import java.lang.reflect.Type

class GameDetailsWebsiteAdapter : MoshiObjectWebsiteAdapter<MatchDetail>(MatchDetail(), false) {
    override val objectType: Type = MatchDetail::class.java
}
