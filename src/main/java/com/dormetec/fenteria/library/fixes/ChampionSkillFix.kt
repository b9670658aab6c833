/*
 * One skill's fixes: the skill key under JSON "s" and named description variables under "f".
 */
package com.dormetec.fenteria.library.fixes

import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionSkillFix(
    @Json(name = "s")
    val skillKey: String,
    @Json(name = "f")
    val fixes: Map<String, DescriptionVariable>
)
