/*
 * Reacts to finished schedule loads for one team: kind 0 filters a successful recent-schedule
 * result down to that team's events and continues loading from the current time in the background,
 * while other kinds hand the adapter to EsportsTeamViewModel.handleAdapterResult.
 */
package com.dormetec.fenteria.esports

import androidx.lifecycle.viewModelScope
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.MatchTeamData
import com.dormetec.fenteria.esports.website_adapter.RecentTeamScheduleApiResult
import com.dormetec.fenteria.esports.website_adapter.RecentTeamScheduleWebsiteAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TeamScheduleListener(private val viewModel: EsportsTeamViewModel, private val teamData: MatchTeamData, private val kind: Int): OnLoadedListener {
    override fun onLoaded(adapter: WebsiteAdapter) {
        when (kind) {
            0 -> {
                // Only an error value of -1 lets processing continue; any other value drops the
                // result silently.
                if (adapter.error != -1) return
                if (adapter !is RecentTeamScheduleWebsiteAdapter) return
                val result = adapter.data as RecentTeamScheduleApiResult
                // Keep only the events this team took part in, newest first
                val events = result.events?.filter {
                    val obj = it as EsportsScheduleItem
                    // A team counts as present when any entry's name equals teamData.name; events
                    // with no match or no teams are left out.
                    obj.match?.teams?.firstOrNull { it?.name == teamData.name } != null
                }?.sortedByDescending { (it as EsportsScheduleItem).startTime } ?: emptyList()
                val updatedEvents = ArrayList<Any>()
                // The current time is taken once here as the start of the date range for further
                // loading.
                val dateRangeStart = System.currentTimeMillis()

                // Runs off the main thread on the Default dispatcher, tied to the view model's
                // lifetime.
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    loadMoreResults(dateRangeStart, viewModel, result, adapter, updatedEvents, events)
                }
            }
            else -> {
                EsportsTeamViewModel.handleAdapterResult(viewModel, teamData, adapter)
            }
        }
    }
}
