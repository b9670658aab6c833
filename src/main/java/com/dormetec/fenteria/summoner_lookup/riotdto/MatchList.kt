/*
 * Holds a page of match references with its total and index bounds.
 */
package com.dormetec.fenteria.summoner_lookup.riotdto

class MatchList(
    val matches: List<MatchReference>,
    private val totalGames: Int,
    private val startIndex: Int,
    private val endIndex: Int
)
