/*
 * Single-string variable stored under JSON key v; @Parcelize generates its parcel code.
 */
package com.dormetec.fenteria.sharedandroid.variables

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ResourceVariable(
    @Json(name = "v") val value: String
) : DescriptionVariable
