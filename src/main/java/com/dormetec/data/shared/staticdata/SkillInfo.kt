package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

/**
 * The list fields are read as Doubles, e.g. [1, 2] becomes [1.0, 2.0].
 */
@JsonClass(generateAdapter = true)
data class SkillInfo(
    val skillId: String,
    val cost: List<Double>?,
    val maxAmmo: List<Double>?,
    val resource: String,
    val tooltip: String,
    val range: List<Double>?,
    val maxRank: Int,
    val displayName: String?,
    val cooldown: List<Double>?,
    val imagePath: String?,
    val costString: String?
)
