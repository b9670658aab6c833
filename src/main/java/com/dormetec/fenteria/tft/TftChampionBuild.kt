/*
 * Holds one champion entry of a build and is Parcelable via Parcelize; the JsonClass annotation
 * makes Moshi use TftChampionBuildJsonAdapter.
 */
package com.dormetec.fenteria.tft

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TftChampionBuild(
    val championKey: String,
    val flags: Byte = 0,
    val items: List<String> = emptyList(),
    val gridX: Int = -1,
    val gridY: Int = -1,
) : Parcelable
