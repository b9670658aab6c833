/*
 * Loads one league's entries for a region through a WebsiteAdapterLoader and publishes the outcome
 * as a LoadState. Each fetch stops the previous loader and resets the state before starting a new
 * one. On success the entries are grouped by rank, the ranks are ordered into divisions, and each
 * division gets its starting offset in the whole league. On failure the adapter's status code
 * becomes the error.
 */
package com.dormetec.fenteria.summoner_lookup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summoner_lookup.website_adapter.LeagueListWebsiteAdapter
import services.AppServices
import com.shared.app.state.LoadState
import com.shared.app.state.StateLiveData
import java.util.Locale
import m.q.h

class LeaguePositionViewModel : ViewModel() {
    /**
     * Holds the latest loader so that the next fetch can cancel it.
     */
    private var loader: WebsiteAdapterLoader? = null

    val leagueListLiveData = StateLiveData<LeagueListResult>()
    val highlightSummonerId = MutableLiveData<String>()

    fun fetchLeagueInfo(region: Region, leagueId: String, force: Boolean = false) {
        // The previous request is cancelled before the state is reset for the new one.
        loader?.cancel()
        leagueListLiveData.reset()

        val loader = WebsiteAdapterLoader()
        loader.baseUrl = AppServices.GlobalsConfig.getConfig().baseUrl
        loader.load(
            LeagueListWebsiteAdapter(),
            String.format(
                Locale.US,
                "http://api.example/api3/leagues?r=%s&lid=%s",
                region.getName(),
                leagueId
            ),
            "__LEAGUES_${leagueId}__",
            60 * 60 * 1000
        )
        loader.setOnLoadedListener { adapter ->
            if (adapter is LeagueListWebsiteAdapter) {
                // A status code of -1 counts as success; any other value is wrapped in a
                // WebsiteAdapterException and set as the error.
                if (adapter.statusCode == -1) {
                    val list = adapter.leagueList
                    // groupBy keeps the entries of each rank in the order they appear in the list.
                    val itemsByDivision = list.items.groupBy { it.rank }
                    val divisions = h.S(h.Y(itemsByDivision.keys))
                    // Starting position of each division within the whole league
                    var rollingSum = 0
                    // For divisions holding 3, 5 and 2 entries, the starting positions come out as
                    // 0, 3 and 8.
                    val positionsByDivision = h.S(divisions).associateWith {
                        val curSum = rollingSum
                        rollingSum += requireNotNull(itemsByDivision[it]).size
                        curSum
                    }
                    val leagueListResult = LeagueListResult(list, itemsByDivision, divisions, positionsByDivision)
                    leagueListLiveData.liveData.value = LoadState.SuccessState(leagueListResult)
                } else {
                    leagueListLiveData.error = WebsiteAdapterException(adapter.statusCode)
                }
            }
        }
        loader.start(force)
        // The loader is stored after it starts, so a later fetch can cancel this one.
        this.loader = loader
    }
}
