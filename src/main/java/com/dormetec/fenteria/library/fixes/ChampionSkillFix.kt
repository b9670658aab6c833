package com.dormetec.fenteria.library.fixes

import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable
import moshi.Json
import moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionSkillFix(
    @Json(name = "s")
    val skillKey: String,
    @Json(name = "f")
    val fixes: Map<String, DescriptionVariable>
)
