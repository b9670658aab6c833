/*
 * Configures the shared Moshi object adapter to parse one LeagueList object, starting from a
 * default LeagueList instance.
 */
package com.dormetec.fenteria.summonerlookup.websiteadapter

import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import com.dormetec.fenteria.summonerlookup.riotdto.LeagueList
import java.lang.reflect.Type

class LeagueListWebsiteAdapter : MoshiObjectWebsiteAdapter<LeagueList>(LeagueList(), false) {
    override val objectType: Type = LeagueList::class.java
}
