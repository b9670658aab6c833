/*
 * Fetches the summoner's in-game info and stores it on the fragment. When the result is not null,
 * it switches to the main thread to show the in-game indicator.
 */
package com.dormetec.fenteria.summoner_lookup

import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summoner_lookup.async.CustomApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SummonerProfileFragment.checkIfInGame(summonerInfo: SummonerInfo, region: Region) {
    // The result is stored even when it is null, which replaces any earlier value.
    inGameInfoResult = CustomApi.fetchInGameInfo(summonerInfo.id, region)
    if (inGameInfoResult != null) {
        withContext(Dispatchers.Main) {
            showCurrentlyInGame()
        }
    }
}
