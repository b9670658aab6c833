/*
 * Holds one match detail per view model and loads it only while its state is still empty. The
 * three typed overloads each wrap a CustomApi call in a suspend lambda and hand it to the general
 * fetch method. That method runs the lambda in viewModelScope. It then stores either an error or
 * the prepared match in the StateHolder that screens observe.
 */
package com.dormetec.fenteria.summonerlookup.match

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dormetec.fenteria.esports.objs.MatchRef
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summonerlookup.async.CustomApi
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import kotlinx.coroutines.launch
import app.ui3.EmptyResult
import app.ui3.StateHolder

class MatchDetailsViewModel : ViewModel() {
    val matchDetailLiveData = StateHolder<MatchDetail>()
    /** The same state under the name the player builds tab reads. */
    val matchDetailResult get() = matchDetailLiveData

    fun fetchMatchInfoIfNotFetched(region: Region, matchV5Id: String, includeTimeline: Boolean) {
        fetchMatchInfoIfNotFetched {
            CustomApi.getMatchDetail(region, matchV5Id, includeTimeline)
        }
    }

    fun fetchMatchInfoIfNotFetched(riotMatchRef: MatchRef.MatchHistoryInfo) {
        fetchMatchInfoIfNotFetched {
            CustomApi.getMatchDetail(riotMatchRef)
        }
    }

    fun fetchMatchInfoIfNotFetched(riotMatchRef: MatchRef.LpMatchHistoryInfo) {
        fetchMatchInfoIfNotFetched {
            CustomApi.getMatchDetail(riotMatchRef)
        }
    }

    /**
     * The EmptyResult check makes repeat calls no-ops once a fetch has begun or finished. Any
     * overload can therefore be called freely, but a second region or id is ignored.
     */
    fun fetchMatchInfoIfNotFetched(fetchFn: suspend () -> MatchDetail?) {
        if (matchDetailLiveData.getState() is EmptyResult) {
            matchDetailLiveData.reset()

            viewModelScope.launch {
                val match = fetchFn()
                // A match that arrives without participants is treated like a null result. Screens
                // never receive a detail they cannot draw players from.
                if (match == null || match.participants.isNullOrEmpty()) {
                    matchDetailLiveData.setError(RuntimeException())
                } else {
                    // readies the timeline's item groups and skill orders the player builds tab reads
                    match.releaseTimeline()
                    matchDetailLiveData.setSuccess(match)
                }
            }
        }
    }
}
