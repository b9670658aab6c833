/*
 * Captures the generic type List<LeaguePosition> for Gson despite erasure.
 */
package com.dormetec.fenteria.summoner_lookup.website_adapter

import com.dormetec.fenteria.summonerlookup.riotdto.LeaguePosition

import com.google.gson.reflect.TypeToken

internal class LeagueInfoTypeToken : TypeToken<List<LeaguePosition>>() {
}
