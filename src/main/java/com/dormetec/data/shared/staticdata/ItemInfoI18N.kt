/*
 * Pairs an item id with its text fields; ItemInfoI18NJsonAdapter requires all four.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemInfoI18N(
    val id: Int,
    val description: String,
    val name: String,
    val colloq: String
)
