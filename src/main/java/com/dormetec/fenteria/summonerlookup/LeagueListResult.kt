/*
 * Holds a league list with its entries grouped by rank, the rank keys in order, and each rank's
 * start index for row numbering.
 */
package com.dormetec.fenteria.summonerlookup

import com.dormetec.fenteria.summonerlookup.riotdto.LeagueItem
import com.dormetec.fenteria.summonerlookup.riotdto.LeagueList

data class LeagueListResult(
    val data: LeagueList,
    val rankToEntries: Map<String, List<LeagueItem>>,
    val sortedKeys: List<String>,
    val rankToStartIndex: Map<String, Int>,
)
