package com.dormetec.fenteria.backup_restore

import com.dormetec.fenteria.custom_db.CustomChampionData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The champions' custom data of a backup, by champion id; Moshi generates the adapter.
 */
@JsonClass(generateAdapter = true)
data class ChampionsData(
    @Json(name = "data") val data_: Map<Int, CustomChampionData?>,
) {
    val champions: Map<Int, CustomChampionData?> get() = data_
}
