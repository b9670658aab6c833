/*
 * Holds one item's static data, which TftItemInfoJsonAdapter reads and writes with every field
 * required.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TftItemInfo(
    val key: String,
    val name: String,
    val desc: String,
    val icon: String,
    val from: List<String>,
    val effects: Map<String, Double>,
    val tags: List<TftItemTag>
)
