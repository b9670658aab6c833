/*
 * Holds the match and league lists of a response, and each defaults to empty.
 */
package com.dormetec.fenteria.one_tricks

import com.squareup.moshi.JsonClass

/**
 * Moshi uses DravoNiaServerDataJsonAdapter for this class because of this annotation.
 */
@JsonClass(generateAdapter = true)
data class DravoNiaServerData(
    val matches: List<OneTrickMatchDetail> = emptyList(),
    val leagueData: List<OneTrickLeagueInfo> = emptyList()
)
