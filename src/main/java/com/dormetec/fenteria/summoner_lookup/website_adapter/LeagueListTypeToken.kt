/*
 * Captures the LeagueList type as a Gson Type for deserialization.
 */
package com.dormetec.fenteria.summoner_lookup.website_adapter

import com.dormetec.fenteria.summonerlookup.riotdto.LeagueList

import com.google.gson.reflect.TypeToken

internal class LeagueListTypeToken : TypeToken<LeagueList>() {
}
