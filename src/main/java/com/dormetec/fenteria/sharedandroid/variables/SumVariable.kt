/*
 * Pairs two DescriptionVariable parts under JSON keys p1 and p2. Because it is itself a
 * DescriptionVariable, parts may nest.
 */
package com.dormetec.fenteria.sharedandroid.variables

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SumVariable(
    @Json(name = "p1") val part1: DescriptionVariable,
    @Json(name = "p2") val part2: DescriptionVariable
) : DescriptionVariable
