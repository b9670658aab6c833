/*
 * Configures the shared Moshi object adapter to parse a JSON array into a list of LeaguePosition;
 * the parameterized type keeps the element type, which Java erasure would otherwise lose.
 */
package com.dormetec.fenteria.summonerlookup.websiteadapter

import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import com.dormetec.fenteria.summonerlookup.riotdto.LeaguePosition
import com.squareup.moshi.Types
import java.lang.reflect.Type

class LeagueInfoWebsiteAdapter(val summonerId: String) : MoshiObjectWebsiteAdapter<List<LeaguePosition>>(
    ArrayList(),
    false
) {
    override val objectType: Type = Types.newParameterizedType(List::class.java, LeaguePosition::class.java)
}
