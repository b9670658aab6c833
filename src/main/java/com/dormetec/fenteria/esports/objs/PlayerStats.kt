/*
 * Pairs an optional player with two optional string-keyed maps of StatsByChampion values.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerStats(val player: Player?, val statsByPosition: Map<String, StatsByChampion>?,
                       val statsByChampion: Map<String, StatsByChampion>?)
