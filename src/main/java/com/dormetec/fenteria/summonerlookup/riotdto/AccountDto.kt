/*
 * Holds an account's puuid, game name and tag line, each possibly absent.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountDto(
    val puuid: String?,
    val gameName: String?,
    val tagLine: String?
)
