/*
 * Loads the live game for one player and exposes the result through a state holder that the UI
 * observes.
 */
package com.dormetec.fenteria.summonerlookup.currentgame

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summonerlookup.async.CustomApi
import com.dormetec.fenteria.summonerlookup.riotdto.CurrentGameInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui3.StateHolder

class CurrentGameViewModel : ViewModel() {
    val currentGameInfo = StateHolder<CurrentGameInfo>()

    fun loadCurrentGameInfo(region: Region, puuid: String) {
        // The state is reset before the request starts so that an earlier result is cleared while
        // the new one loads.
        currentGameInfo.reset()

        viewModelScope.launch {
            val summonerLookup = withContext(Dispatchers.IO) { CustomApi.fetchInGameInfo(region, puuid) }
            // A null response, or a null game inside it, is still posted as a success with a null
            // value.
            this@CurrentGameViewModel.currentGameInfo.postSuccess(summonerLookup?.currentGameInfo)
        }
    }
}
