/*
 * Bundles item text records keyed by numeric id with a version string.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemsDataContainerI18N(
    val data: Map<Int, ItemInfoI18N>,
    val version: String
)
