/*
 * Orders champion rows by the adapter's sortMode. Mode 1 and any unknown mode sort by name, while
 * modes 2 and 3 put favorites first and break ties by name.
 */
package com.dormetec.fenteria.champions_screen

import championlist.ChampionRow

internal class ChampionSortComparator(
    private val adapter: ChampionsAdapter
) : (ChampionRow, ChampionRow) -> Int {
    override fun invoke(first: ChampionRow, second: ChampionRow): Int {
        return when (adapter.sortMode) {
            1 -> first.champion.name.compareTo(second.champion.name)
            2 -> {
                // Mode 2 reads favorite status from the adapter's favorites by champion id, so a
                // favorite "Zed" sorts before a non-favorite "Ahri".
                val firstFavorite = adapter.favorites.isFavorite(first.champion.id)
                val secondFavorite = adapter.favorites.isFavorite(second.champion.id)
                if (firstFavorite && !secondFavorite) {
                    -1
                } else if (!firstFavorite && secondFavorite) {
                    1
                } else {
                    first.champion.name.compareTo(second.champion.name)
                }
            }

            3 -> {
                val firstChampion = first.champion
                val secondChampion = second.champion
                // Mode 3 uses the isFavorite flag stored on each champion object rather than the
                // adapter's favorites lookup.
                if (firstChampion.isFavorite && !secondChampion.isFavorite) {
                    -1
                } else if (!firstChampion.isFavorite && secondChampion.isFavorite) {
                    1
                } else {
                    firstChampion.name.compareTo(secondChampion.name)
                }
            }

            else -> first.champion.name.compareTo(second.champion.name)
        }
    }
}
