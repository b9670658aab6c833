/*
 * Holds the compositions, one ChampionRoleData list per composition.
 */
package com.dormetec.fenteria.lol_composition

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DrameDexData(
    val allRoleData: List<List<ChampionRoleData>>
)
