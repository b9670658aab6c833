/*
 * Holds one item's decoded record; Moshi reads and writes it through ItemInfoJsonAdapter, which
 * treats mythicPassive and iconPath as optional and every other field as required.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemInfo(
    val id: Int,
    val description: String,
    val tags: List<String>,
    val gold: GoldInfo,
    val stats: Map<String, Double>,
    val name: String,
    val epicness: Int,
    val ornn: Boolean,
    val into: List<Int>,
    val from: List<Int>,
    val mythicPassive: List<StatValue>?,
    val colloq: String,
    val iconPath: String?
)
