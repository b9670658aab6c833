/*
 * Holds one champion's static data, and Moshi pairs the annotated class with
 * TftChampionInfoJsonAdapter.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TftChampionInfo (
	val cost: Int,
	val traits: List<String>,
	val stats: Map<String, Double>,
	val name: String,
	val iconPath: String,
	val ability: TftAbilityInfo,
	val key: String
)
