/*
 * Champion name, ability and key, read through TftChampionInfoI18NJsonAdapter.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TftChampionInfoI18N(
	val name: String,
	val ability: TftAbilityInfoI18N,
	val key: String
)
