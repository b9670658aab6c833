/*
 * Loads the per-game match histories and looks up one player for a single scheduled esports match,
 * and publishes each result through a StateHolder that callers observe. Each game has its own
 * holder and its own WebsiteAdapterLoader, both kept at the game's index. fetchMatchHistory picks
 * a data source for that game and starts the loader. The loader's callback, a static method in the
 * companion, then writes success or an error into the holder at the same index. Player lookup uses
 * one separate loader that downloads a teams list and matches the team and the player by name, and
 * onCleared cancels every loader still held.
 */
package com.dormetec.fenteria.esports.match

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dormetec.fenteria.esports.objs.EsportsMatchHistoryWithTimeline
import com.dormetec.fenteria.esports.objs.EsportsPlayer
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.dormetec.fenteria.esports.objs.MatchTeamData
import com.dormetec.fenteria.esports.website_adapter.EsportsCacheKeys
import com.dormetec.fenteria.esports.website_adapter.EsportsLpMatchHistoryAdapter
import com.dormetec.fenteria.esports.website_adapter.EsportsMatchHistoryAdapter
import com.dormetec.fenteria.esports.website_adapter.EsportsQqMatchHistoryAdapter
import com.dormetec.fenteria.esports.website_adapter.EsportsTeamsWebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import download.ApiClient
import kotlinx.coroutines.launch
import services.AppServices
import app.ui3.StateHolder

class EsportsMatchViewModel(private val match: EsportsScheduleItem) : ViewModel() {

    /**
     * Set as the error of the player holder when the teams list fails to load or has no matching
     * team or player.
     */
    class PlayerNotFoundException : Exception()

    // A player is composed of a team and their info in that team
    data class EsportsTeamAndPlayer(
        val team: EsportsTeam,
        val player: EsportsPlayer
    )

    // match history from each game, in order
    val matchHistoryLiveData = Array(match.match?.games?.size ?: 0) { StateHolder<Any>() }
    /**
     * Holds the current loader for each game, at the same index as matchHistoryLiveData. Both
     * arrays are sized once from the game count at construction, so a match with no games gives
     * empty arrays and any index passed to fetchMatchHistory must be below that count.
     */
    private var matchHistoryWebsiteAdapterLoaders = arrayOfNulls<WebsiteAdapterLoader>(match.match?.games?.size ?: 0)
    /**
     * Loader for the current player lookup; each fetchPlayer call cancels the previous one and
     * replaces it.
     */
    private var loader: WebsiteAdapterLoader? = null

    /**
     * Private so that only this class and its companion callbacks write it; other code reads it
     * through fetchPlayerLiveData.
     */
    private val fetchPlayerAndLaunchPlayerPageLiveData = StateHolder<EsportsTeamAndPlayer>()

    val fetchPlayerLiveData: StateHolder<EsportsTeamAndPlayer>
        get() = fetchPlayerAndLaunchPlayerPageLiveData

    /**
     * Cancels the player loader and every per-game loader still stored, so none of them keeps
     * running after the model is cleared.
     */
    override fun onCleared() {
        loader?.cancel()
        for (loader in matchHistoryWebsiteAdapterLoaders)
            loader?.cancel()
    }

    /**
     * Skips games whose holder reports isDone and passes force as false for the rest, so a
     * repeated call only retries games without a finished result.
     */
    fun fetchMatchHistoriesIfNeeded() {
        viewModelScope.launch {
            val games = match.match?.games ?: listOf()
            for (i in games.indices) {
                if (!matchHistoryLiveData[i].isDone) {
                    fetchMatchHistory(i, false)
                }
            }
        }
    }

    /**
     * Picks one source per game in a fixed priority: mh, then qq, then lp. For example, a game
     * with only qq and lp set loads from qq. When all three are null, the holder gets a
     * PAGE_NOT_FOUND error and no loader starts.
     */
    fun fetchMatchHistory(index: Int, force: Boolean) {
        val mh = match.match?.games?.getOrNull(index)?.mh
        val qq = match.match?.games?.getOrNull(index)?.qq
        val lp = match.match?.games?.getOrNull(index)?.lp

        if (mh == null && qq == null && lp == null) {
            matchHistoryLiveData[index].error = WebsiteAdapterException(WebsiteAdapter.PAGE_NOT_FOUND)
            return
        }

        // Cancels the earlier loader for this game before a new one is created, so only the newest
        // loader is stored for this index.
        matchHistoryWebsiteAdapterLoaders[index]?.cancel()
        StateHolder.resetAsync(matchHistoryLiveData[index])

        when {
            mh != null -> {
                val loader = WebsiteAdapterLoader()
                loader.setClient(AppServices.instance().client)
                loader.setCacheable(true)

                val url = String.format(
                    ApiClient.matchHistoryUrlFormat,
                    mh.realm, mh.gameId, mh.gameHash
                )

                val adapter = EsportsMatchHistoryAdapter()
                loader.configure(
                    adapter, url,
                    with(EsportsCacheKeys) { mh.buildMatchHistoryCacheKey() }
                )
                // The callback captures this adapter instance, so it reads the data from the same
                // adapter the loader filled.
                loader.setCallback { onEsportsMatchHistoryLoaded(adapter, this, index, it) }
                loader.start(force)

                // Stored after starting, so a later call for this game or onCleared can cancel it.
                matchHistoryWebsiteAdapterLoaders[index] = loader
            }
            qq != null -> {
                val loader = WebsiteAdapterLoader()
                loader.setClient(AppServices.instance().client)
                loader.setCacheable(true)

                val url = String.format(
                    ApiClient.qqMatchHistoryUrlFormat,
                    qq.matchId
                )

                val adapter = EsportsQqMatchHistoryAdapter()
                loader.configure(
                    adapter, url,
                    "emhqq_" + qq.matchId
                )
                // Note that this callback takes index before model, unlike the other two.
                loader.setCallback { onQqMatchHistoryLoaded(adapter, index, this, it) }
                loader.start(force)

                matchHistoryWebsiteAdapterLoaders[index] = loader
            }
            lp != null -> {
                val loader = WebsiteAdapterLoader()
                loader.setClient(AppServices.instance().client)
                loader.setCacheable(true)

                val url = String.format(
                    ApiClient.lpMatchHistoryUrlFormat,
                    lp.apiVersion, lp.riotPlatformGameId
                )

                val adapter = EsportsLpMatchHistoryAdapter()
                loader.configure(
                    adapter, url,
                    with(EsportsCacheKeys) { lp.buildLpMatchHistoryCacheKey() }
                )
                loader.setCallback { onLpMatchHistoryLoaded(adapter, this, index, it) }
                loader.start(force)

                matchHistoryWebsiteAdapterLoaders[index] = loader
            }
        }
    }

    /**
     * Downloads the teams list without forcing a reload and resolves the player when it completes.
     * Each call resets the holder and cancels the previous lookup, so only the latest request can
     * report.
     */
    fun fetchPlayer(team: MatchTeamData, playerName: String) {
        StateHolder.resetAsync(fetchPlayerAndLaunchPlayerPageLiveData)

        loader?.cancel()

        val loader = WebsiteAdapterLoader()
        // The completion handler receives the adapter as a plain WebsiteAdapter, and
        // resolvePlayerAndTeam casts it back.
        loader.setOnComplete { adapter ->
            resolvePlayerAndTeam(this, team, playerName, adapter)
        }
        loader.setClient(AppServices.instance().client)
        // Every call uses the same URL and cache key, whatever team or player is asked for.
        loader.configure(
            EsportsTeamsWebsiteAdapter(),
            "https://cdn.example/data2/esports3/teams.json",
            "__ESPORTS2_TEAMS__"
        )
        loader.start(false)

        this.loader = loader
    }

    companion object {
        private const val TAG = "EsportsMatchViewModel"

        @JvmStatic
        fun onEsportsMatchHistoryLoaded(
            adapter: EsportsMatchHistoryAdapter, model: EsportsMatchViewModel,
            index: Int, loader: WebsiteAdapterLoader
        ) {
            // an error code of -1 means the adapter finished without error
            if (adapter.error == -1) {
                model.matchHistoryLiveData[index].success = adapter.data
            } else {
                model.matchHistoryLiveData[index].error = WebsiteAdapterException(adapter.error)
            }
        }

        /**
         * Same handling as the mh callback: an error code of -1 publishes the parsed data, and any
         * other code is wrapped as the holder's error.
         */
        @JvmStatic
        fun onLpMatchHistoryLoaded(
            adapter: EsportsLpMatchHistoryAdapter, model: EsportsMatchViewModel,
            index: Int, loader: WebsiteAdapterLoader
        ) {
            if (adapter.error == -1) {
                model.matchHistoryLiveData[index].success = adapter.data
            } else {
                model.matchHistoryLiveData[index].error = WebsiteAdapterException(adapter.error)
            }
        }

        /**
         * The qq adapter's data is a list with one entry per game, chosen by the game index. For
         * example, index 2 with only two entries gives a PAGE_NOT_FOUND error instead of reading
         * past the list.
         */
        @JvmStatic
        fun onQqMatchHistoryLoaded(
            adapter: EsportsQqMatchHistoryAdapter, index: Int, model: EsportsMatchViewModel,
            loader: WebsiteAdapterLoader
        ) {
            if (adapter.error == -1) {
                val details = adapter.data
                if (index < details.size) {
                    model.matchHistoryLiveData[index].success =
                        EsportsMatchHistoryWithTimeline.QqMatchHistoryWithTimeline(details[index])
                } else {
                    model.matchHistoryLiveData[index].error =
                        WebsiteAdapterException(WebsiteAdapter.PAGE_NOT_FOUND)
                }
            } else {
                model.matchHistoryLiveData[index].error = WebsiteAdapterException(adapter.error)
            }
        }

        /**
         * Names match case-insensitively: the first team whose name equals team.name, then the
         * first player in it whose summonerName equals playerName. For example, "t1" matches a
         * team named "T1". A missing team, a missing player and a failed load all end as
         * PlayerNotFoundException, so the adapter's error code is not passed on.
         */
        @JvmStatic
        fun resolvePlayerAndTeam(
            model: EsportsMatchViewModel, team: MatchTeamData,
            playerName: String, adapter: WebsiteAdapter
        ) {
            if (adapter.error == -1) {
                // If the adapter is not the teams adapter, this returns without setting either
                // success or error on the holder.
                val teamsAdapter = adapter as? EsportsTeamsWebsiteAdapter ?: return

                var resultPlayer: EsportsTeamAndPlayer? = null

                val resultTeam = teamsAdapter.data.firstOrNull { it.name.equals(team.name, true) }
                if (resultTeam != null) {
                    val resultPlayer2 =
                        resultTeam.players?.firstOrNull { it.summonerName.equals(playerName, true) }
                    if (resultPlayer2 != null) {
                        resultPlayer = EsportsTeamAndPlayer(resultTeam, resultPlayer2)
                    }
                }

                if (resultPlayer == null) {
                    model.fetchPlayerAndLaunchPlayerPageLiveData.error = PlayerNotFoundException()
                    return
                }

                model.fetchPlayerAndLaunchPlayerPageLiveData.success = resultPlayer
            } else {
                model.fetchPlayerAndLaunchPlayerPageLiveData.error = PlayerNotFoundException()
            }
        }
    }

    /**
     * Always builds an EsportsMatchViewModel from the stored match, whatever modelClass is, so the
     * unchecked cast holds only when that class is requested.
     */
    class ViewModelFactory(private val match: EsportsScheduleItem) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return EsportsMatchViewModel(match) as T
        }
    }
}
