/*
 * Binds MoshiObjectWebsiteAdapter to EsportsTournamentStandingsRaw. It passes an instance built
 * from null and false to the base class, and uses the plain class as objectType.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import java.lang.reflect.Type

class EsportsStandingsWebsiteAdapter : MoshiObjectWebsiteAdapter<EsportsTournamentStandingsRaw>(EsportsTournamentStandingsRaw(null), false) {
    private val type: Type = EsportsTournamentStandingsRaw::class.java

    override val objectType: Type
        get() = type
}
