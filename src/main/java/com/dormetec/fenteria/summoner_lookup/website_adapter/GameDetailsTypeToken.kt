/*
 * Captures the MatchDetail type as a Gson Type for deserialization.
 */
package com.dormetec.fenteria.summoner_lookup.website_adapter

import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail

import com.google.gson.reflect.TypeToken

internal class GameDetailsTypeToken : TypeToken<MatchDetail>() {
}
