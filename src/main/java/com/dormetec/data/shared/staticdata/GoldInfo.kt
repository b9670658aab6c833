/*
 * Holds a purchasable flag and three integer amounts: total, sell and base.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoldInfo(
    val purchasable: Boolean,
    val total: Int,
    val sell: Int,
    val base: Int
)
