/*
 * Captures the generic type List<CustomGameInfo> for Gson despite erasure.
 */
package com.dormetec.fenteria.summoner_lookup.website_adapter

import com.dormetec.fenteria.summonerlookup.CustomGameInfo

import com.google.gson.reflect.TypeToken

internal class LastFewMatchesForChampionTypeToken:TypeToken<List<CustomGameInfo>>()
