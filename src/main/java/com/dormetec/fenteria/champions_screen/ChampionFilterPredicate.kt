/*
 * Decides whether a champion row passes the active filter. All accepts every row, and each other
 * variant tests a single field of the row or its champion.
 */
package com.dormetec.fenteria.champions_screen

import championlist.ChampionFilter
import championlist.ChampionRow

internal class ChampionFilterPredicate(
    private val filter: ChampionFilter,
    private val adapter: ChampionsAdapter
) : (ChampionRow) -> Boolean {
    override fun invoke(row: ChampionRow): Boolean {
        val rowChampion = row.champion
        return when {
            filter == ChampionFilter.All -> {
                true
            }

            filter == ChampionFilter.Owned -> {
                // Owned is judged by the adapter's favorites lookup on the champion id.
                adapter.favorites.isFavorite(rowChampion.id)
            }

            filter is ChampionFilter.Role -> {
                // A champion passes a role filter through either its main role or its alternate
                // role.
                rowChampion.role == filter.role || rowChampion.altRole == filter.role
            }

            filter is ChampionFilter.Queue -> {
                rowChampion.queue == filter.queue
            }

            filter is ChampionFilter.Item -> {
                // Rows with no build, or with no item ids, are rejected.
                row.build?.itemIds?.contains(filter.itemId) == true
            }

            filter is ChampionFilter.ChampionId -> {
                // Only the one champion whose id equals the filter's id passes.
                rowChampion.id == filter.championId
            }

            filter is ChampionFilter.Tag -> {
                rowChampion.hasTag(filter.tag)
            }

            else -> throw kotlin.NoWhenBranchMatchedException()
        }
    }
}
