/*
 * Wraps a list of tenure records; the list is empty when it is not given.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DtoPlayerTenureResult(
    val tenureData: List<DtoPlayerTenureData> = listOf()
)
