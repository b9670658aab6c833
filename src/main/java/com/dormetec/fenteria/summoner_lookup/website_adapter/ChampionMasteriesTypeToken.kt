/*
 * Captures the generic type List<ChampionMasteries> so Gson can deserialize into it despite
 * erasure.
 */
package com.dormetec.fenteria.summoner_lookup.website_adapter

import com.dormetec.fenteria.summoner_lookup.riotdto.ChampionMasteries

import com.google.gson.reflect.TypeToken

internal class ChampionMasteriesTypeToken : TypeToken<List<ChampionMasteries>>() {
}
