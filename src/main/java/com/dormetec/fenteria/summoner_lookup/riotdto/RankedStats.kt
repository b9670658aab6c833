/*
 * Read-only holder for a list of champion stats plus two Long fields.
 */
package com.dormetec.fenteria.summoner_lookup.riotdto

class RankedStats(val champions: List<ChampionStats>, val modifyDate: Long, private val lastTime: Long)
