package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so a key missing from the JSON leaves that property null.
 */
@JsonClass(generateAdapter = true)
data class TournamentPlayerStats(
    val player: Player?,
    val tournament: Tournament?,
    val playerStats: PlayerStats?
) {

    // Key of the champion with the highest count; the "0" entry always counts as zero.
    val topChampionKey: String?
        get() = playerStats?.statsByChampion?.entries
            ?.maxByOrNull { if (it.key != "0") it.value.count ?: 0L else 0L }
            ?.key

}
