/*
 * Has the same four property names as TftCompleteData but with I18N element types, and
 * TftCompleteDataI18NJsonAdapter converts it.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TftCompleteDataI18N(
	val champions: List<TftChampionInfoI18N>,
	val sets: TftAllSetDataI18N,
	val traits: List<TftTraitInfoI18N>,
	val items: List<TftItemInfoI18N>
)
