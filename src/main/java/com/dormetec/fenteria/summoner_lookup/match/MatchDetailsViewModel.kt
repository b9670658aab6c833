/*
 * Loads one match's details at most once per ViewModel and exposes the outcome as a load state.
 * fetchMatchInfoIfNotFetched moves the state from idle to loading, then to success or error when
 * the request launched in viewModelScope finishes.
 */
package com.dormetec.fenteria.summoner_lookup.match

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summoner_lookup.async.CustomApi
import com.dormetec.fenteria.summoner_lookup.riotdto.MatchDetail

import app.common.core.util.LoadState
import app.common.core.util.LoadStateLiveData

import kotlinx.coroutines.launch

class MatchDetailsViewModel : ViewModel() {
    val matchDetailLiveData = LoadStateLiveData<MatchDetail>()

    fun fetchMatchInfoIfNotFetched(region: Region, gameId: Long, includeTimeline: Boolean) {
        // Any state but idle returns, so loading, success and error all block another request
        // through this method.
        if (matchDetailLiveData.state !is LoadState.IdleState) {
            return
        }
        matchDetailLiveData.setLoading()
        viewModelScope.launch {

            val matchDetail = CustomApi.fetchMatchInfo(region, gameId, includeTimeline)

            if (matchDetail !== null) {
                matchDetailLiveData.liveData.k(LoadState.Success(matchDetail))
            } else {
                // A null result becomes an error holding a RuntimeException with no message.
                matchDetailLiveData.setError(RuntimeException())
            }
        }
    }
}
