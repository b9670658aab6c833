/*
 * Moshi-serializable summoner record whose seven fields are all nullable and default to null when
 * a key is absent.
 */
package com.dormetec.fenteria.custom_api.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SummonerDto(
    val id: String? = null,
    val accountId: String? = null,
    val puuid: String? = null,
    val name: String? = null,
    val profileIconId: Long? = null,
    val revisionDate: Long? = null,
    val summonerLevel: Long? = null
)
