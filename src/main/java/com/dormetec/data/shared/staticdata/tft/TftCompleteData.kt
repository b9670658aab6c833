/*
 * Bundles champions, set data, traits and items into one value with four required properties.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TftCompleteData (
	val champions: List<TftChampionInfo>,
	val sets: TftAllSetData,
	val traits: List<TftTraitInfo>,
	val items: List<TftItemInfo>
)
