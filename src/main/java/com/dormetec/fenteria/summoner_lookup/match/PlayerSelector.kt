/*
 * Four ways to pick out one player in a match, each selector wrapping exactly one identifying
 * value.
 */
package com.dormetec.fenteria.summoner_lookup.match

sealed class PlayerSelector {
    data class AccountIdSelector(val accountId: String) : PlayerSelector()
    data class SummonerNameSelector(val summonerName: String) : PlayerSelector()
    data class ChampionSelector(val championId: Int) : PlayerSelector()
    data class ParticipantSelector(val participantId: Int) : PlayerSelector()
}
