/*
 * Holds champion stats with a modify date and exposes the passed list as read-only.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

class RankedStatsDto(
  champions: ArrayList<ChampionStats>,
  val modifyDate: Long,
  private val lastTime: Long
) {
  val champions: List<ChampionStats> = champions
}
