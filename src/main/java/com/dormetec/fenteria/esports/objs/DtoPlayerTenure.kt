package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Player tenures within teams.
 */
@JsonClass(generateAdapter = true)
data class DtoPlayerTenure(
    val player: String?,
    val team: String?,
    val dateJoin: Date?,
    val dateLeave: Date?,

    val nextIsRetired: Boolean?,
    val nextIsWildrift: Boolean?,

    val isCurrent: Boolean?,
) {
    // The infographic's team history names the team under this name.
    val teamName: String? get() = team
}
