/*
 * Wraps a list of TftBuild so it can be stored as one JSON object.
 */
package com.dormetec.fenteria.backup_restore

import com.dormetec.fenteria.tft.TftBuild
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TftData(
    val builds: List<TftBuild>,
)
