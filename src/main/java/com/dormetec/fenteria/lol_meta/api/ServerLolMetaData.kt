/*
 * Holds per-tier data, a ts Long and a patch String.
 */
package com.dormetec.fenteria.lol_meta.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerLolMetaData(
    val data: List<DataForTier>?,
    val ts: Long,
    val patch: String
)
