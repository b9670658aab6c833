/*
 * A skin record with a numeric id, a chromas flag, num and name.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SkinInfo(
    val id: Long,
    val chromas: Boolean,
    val num: Int,
    val name: String
)
