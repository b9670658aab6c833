/*
 * Wraps one SpecialScalingType under JSON key ty; @Parcelize generates parcel code from that
 * property.
 */
package com.dormetec.fenteria.sharedandroid.variables

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SpecialScalingVariable(
    @Json(name = "ty") val type: SpecialScalingType
) : DescriptionVariable
