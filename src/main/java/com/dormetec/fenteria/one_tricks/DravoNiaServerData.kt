package com.dormetec.fenteria.one_tricks

import f7.l_2

/**
 * Both lists default to empty, so no field is ever null.
 */
@l_2(generateAdapter = true)
data class DravoNiaServerData(
    val matches: List<OneTrickMatchDetail> = emptyList(),
    val leagueData: List<OneTrickLeagueInfo> = emptyList()
)
