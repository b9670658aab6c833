/*
 * Loads one league's entries over HTTP and publishes them grouped by rank. loadLeagueList cancels
 * the previous loader, marks the state as loading and starts a WebsiteAdapterLoader. That loader
 * gets a URL built from the region and league id, plus a cache key per league. When loading
 * finishes, onLeagueListLoaded turns the adapter's result into either a LeagueListResult or an
 * error on leagueListLiveData. The stored loader is the shared state that lets the next call
 * cancel the current one.
 */
package com.dormetec.fenteria.summonerlookup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summonerlookup.riotdto.LeagueItem
import com.dormetec.fenteria.summonerlookup.websiteadapter.LeagueListWebsiteAdapter
import download.ApiClient
import services.AppServices
import app.ui3.StateHolder
import java.util.Locale

class LeaguePositionViewModel : ViewModel() {

    companion object {
        @JvmStatic
        fun loadLeagueList(model: LeaguePositionViewModel, region: Region, leagueId: String) {
            // cancel any running loader
            model.loader?.cancel()

            // Observers see the loading state before any result from the new loader can arrive.
            model.leagueListLiveData.showLoading()

            val loader = WebsiteAdapterLoader()
            loader.httpClient = AppServices.getInstance().httpClient

            val adapter = LeagueListWebsiteAdapter()
            // Locale.US keeps the formatting of the URL independent of the device locale.
            loader.load(adapter, java.lang.String.format(
                    Locale.US,
                    ApiClient.leagueListUrlFormat,
                    region.getName(), leagueId),
                    "__LEAGUES_moshi_${leagueId}__",
                    3600000
            )
            // The listener is attached before start, so it is in place before loading begins.
            loader.setLoadListener { loadedAdapter -> onLeagueListLoaded(model, loadedAdapter) }
            loader.start(false)
            // Kept so that a later call, such as a retry, cancels this load first.
            model.loader = loader
        }

        @JvmStatic
        fun onLeagueListLoaded(model: LeaguePositionViewModel, adapter: WebsiteAdapter) {
            // Results from any other adapter type are ignored, leaving the state unchanged.
            if (adapter is LeagueListWebsiteAdapter) {
                // An error code of -1 means success here, and any other code is posted as a
                // WebsiteAdapterException.
                if (adapter.error == -1) {
                    // On success, data is assumed non-null, and the !! throws if it is null.
                    val data = adapter.data!!

                    // group the entries by rank, keeping the order in which ranks first appear
                    val itemsByRank = LinkedHashMap<String, MutableList<LeagueItem>>()
                    val entries = data.entries
                    if (entries != null) {
                        for (item in entries) {
                            // Entries without a rank are left out of every group.
                            val rank = item.rank ?: continue
                            itemsByRank.getOrPut(rank) { ArrayList() }.add(item)
                        }
                    }

                    val ranks = itemsByRank.keys.toList().sorted()

                    // position of the first item of each rank in the flattened list
                    val ranksSet = LinkedHashMap<String, Int>()
                    var curIdx = 0
                    for (rank in ranks.sorted()) {
                        ranksSet[rank] = curIdx
                        // Each rank comes from the keys of itemsByRank, so the lookup is never
                        // null.
                        curIdx += requireNotNull(itemsByRank[rank]).size
                    }

                    model.leagueListLiveData.postSuccess(LeagueListResult(
                        data,
                        itemsByRank,
                        ranks,
                        ranksSet
                    ))
                } else {
                    model.leagueListLiveData.postError(WebsiteAdapterException(adapter.error))
                }
            }
        }
    }

    private var loader: WebsiteAdapterLoader? = null

    /**
     * Holds the loading, success or error state that the fragment observes.
     */
    val leagueListLiveData = StateHolder<LeagueListResult>()
    /**
     * The id of the summoner to highlight, set by the fragment on each view creation.
     */
    val highlightSummonerId = MutableLiveData<String>()
}
