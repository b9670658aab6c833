package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

/**
 * The List<*> fields have no element type, so Moshi reads JSON numbers in them as Double, e.g. [1,
 * 2] becomes [1.0, 2.0].
 */
@JsonClass(generateAdapter = true)
data class SkillInfo(
    val id: String,
    val cost: List<*>?,
    val maxAmmo: List<*>?,
    val resource: String,
    val tooltip: String,
    val range: List<*>?,
    val maxRank: Int,
    val name: String?,
    val cooldown: List<*>?,
    val imagePath: String?,
    val costString: String?
)
