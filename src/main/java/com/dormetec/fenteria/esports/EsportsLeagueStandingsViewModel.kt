/*
 * Looks up a schedule item for each given match id on a background dispatcher. It publishes the
 * results as one map keyed by match id through matchIdToScheduleItemMap, inside viewModelScope, so
 * the work is cancelled when the view model is cleared.
 */
package com.dormetec.fenteria.esports

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui3.StateHolder

class EsportsLeagueStandingsViewModel : ViewModel() {
    val matchIdToScheduleItemMap = StateHolder<Map<String?, EsportsScheduleItem>>()

    companion object {
        @JvmStatic
        fun lookupMatches(
            model: EsportsLeagueStandingsViewModel,
            matchIds: ArrayList<String>,
        ): Unit {
            model.matchIdToScheduleItemMap.showLoading()

            model.viewModelScope.launch(Dispatchers.Default) {
                val scheduleItems = mutableListOf<EsportsScheduleItem>()

                matchIds.forEach {
                    val manager: EsportsScheduleManager = EsportsScheduleManager.Companion.instance
                    scheduleItems += manager.getScheduleItem(it)
                }

                // associateBy keeps the last item per key, so items with equal or null match ids
                // collapse to one entry.
                model.matchIdToScheduleItemMap.postSuccess(scheduleItems.associateBy { it.match?.id })
            }
        }
    }
}
