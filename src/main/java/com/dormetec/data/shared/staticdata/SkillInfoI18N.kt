/*
 * Holds skill strings; name and costString may be null, and the rest are required.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SkillInfoI18N(
    val skillId: String,
    val name: String?,
    val resource: String,
    val tooltip: String,
    val costString: String?
)
