package com.dormetec.fenteria.esports.objs

import f7.l_2

/**
 * Every field is nullable; a key absent from the JSON stays null.
 */
@l_2(generateAdapter = true)
data class PlayerStats(val player: Player?, val statsByPosition: Map<String, StatsByChampion>?,
                       val statsByChampion: Map<String, StatsByChampion>?)
