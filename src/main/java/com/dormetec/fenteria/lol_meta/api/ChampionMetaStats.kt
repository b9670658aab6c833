/*
 * Holds one champion's meta statistics as mutable, nullable fields, so any value the JSON leaves
 * out stays null.
 */
package com.dormetec.fenteria.lol_meta.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionMetaStats(
    var key: String?,
    var influence: Int?,
    var winRate: Double?,
    var adjustedPickRate: Double?,
    var banRate: Double?,
    var roleId: Int?,
    var games: Int?
) {
    /**
     * This summary leaves out roleId and games.
     */
    override fun toString() = buildString {
        append("Ban: ").append(key)
        append(" - I: ").append(influence)
        append(" WR: ").append(winRate)
        append(" PR: ").append(adjustedPickRate)
        append(" BR: ").append(banRate)
    }
}
