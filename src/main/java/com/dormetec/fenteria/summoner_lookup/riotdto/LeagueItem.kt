/*
 * Holds one entry of a league's standings; every field starts at zero, false or null, and nothing
 * in this class assigns another value.
 */
package com.dormetec.fenteria.summoner_lookup.riotdto

class LeagueItem {
    val leaguePoints: Int = 0
    val losses: Int = 0
    val miniSeries: LeagueEntry.MiniSeriesInfo? = null
    val rank: String? = null
    val summonerId: String? = null
    val summonerName: String? = null
    val wins: Int = 0

    private var freshBlood: Boolean = false
    private var hotStreak: Boolean = false
    private var inactive: Boolean = false
    private var veteran: Boolean = false
}
