/*
 * Loads an esports player's profile and tournament stats, then publishes them through a
 * StateHolder. loadPlayer cancels any current loader, resets the state and builds a
 * WebsiteAdapterLoader with two requests, one for stats and one for player info. The requests use
 * the summoner name when a temporary player is given, or else the id. A result listener writes
 * responses or an error into shared Ref holders. The done listener reads those holders and
 * publishes either the error or a FullPlayerData. onCleared cancels whichever loader is current.
 */
package com.dormetec.fenteria.esports.player

import androidx.lifecycle.ViewModel
import com.dormetec.fenteria.esports.EsportsPlayerInfo
import com.dormetec.fenteria.esports.objs.EsportsPlayer
import com.dormetec.fenteria.esports.objs.TournamentPlayerStats
import com.dormetec.fenteria.esports.website_adapter.EsportsPlayerInfoWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.EsportsPlayerStatsWebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import services.AppServices
import download.ApiClient
import kotlin.jvm.internal.Ref
import org.threeten.bp.Duration
import app.ui3.StateHolder
import java.util.Locale

class EsportsPlayerViewModel : ViewModel() {
    /**
     * playerInfo may be null; the done listener passes an empty list when no tournament stats
     * arrived.
     */
    class FullPlayerData(val playerInfo: EsportsPlayerInfo?, val tournamentStats: List<TournamentPlayerStats>)

    val playerInfoLiveData = StateHolder<FullPlayerData>()
    private var playerStatsLoader : WebsiteAdapterLoader? = null

    override fun onCleared() {
        playerStatsLoader?.cancel()
    }

    fun loadPlayer(playerId: String?, tempPlayerInfo: EsportsPlayer?, refresh: Boolean) {
        playerStatsLoader?.cancel()

        playerInfoLiveData.reset()

        // These holders are created fresh on each call and shared by the result and done listeners
        // of this loader only.
        val errorHolder = Ref.ObjectRef<Throwable>()
        val playerInfoHolder = Ref.ObjectRef<EsportsPlayerInfo>()
        val tournamentStatsHolder = Ref.ObjectRef<List<TournamentPlayerStats>>()

        playerStatsLoader = WebsiteAdapterLoader().apply {
            setHttpClient(AppServices.getInstance().httpClient)
            setCacheEnabled(true)
            // The listeners below set the page's state: they run on the main thread.
            setNotifyOnUiThread(true)
            // Six hours converts to 21,600,000 ms for the loader's maximum age.
            setMaxAge(Duration.ofHours(6).toMillis())

            if (tempPlayerInfo != null) {
                val tempName = tempPlayerInfo.summonerName

                if (tempName == null) {
                    playerInfoLiveData.setError(RuntimeException("Summoner name is null."))
                } else {
                    // Lowercasing with Locale.US keeps the URL independent of the device locale;
                    // for example, a Turkish locale would otherwise turn "I" into a dotless "ı".
                    val statsUrl = ApiClient.playerStatsByNameUrlFormat.format(tempName.lowercase(Locale.US))
                    val playerInfoUrl = ApiClient.playerInfoByNameUrlFormat.format(tempName.lowercase(Locale.US))

                    // The third arguments differ by request kind and by lookup, e.g.
                    // "emh_name@Abc" for stats and "epi3_name@Abc" for info of a player named Abc.
                    addRequest(EsportsPlayerStatsWebsiteAdapter(), statsUrl, "emh_name@$tempName")
                    addRequest(EsportsPlayerInfoWebsiteAdapter(), playerInfoUrl, "epi3_name@$tempName")
                }
            } else if (playerId != null) {
                val statsUrl = ApiClient.playerStatsByIdUrlFormat.format(playerId)
                val playerInfoUrl = ApiClient.playerInfoByIdUrl(playerId)

                addRequest(EsportsPlayerStatsWebsiteAdapter(), statsUrl, "emh_id@$playerId")
                addRequest(EsportsPlayerInfoWebsiteAdapter(), playerInfoUrl, "epi3_id@$playerId")
            }

            setOnResultListener(EsportsPlayerLoadedListener(statsResult = tournamentStatsHolder, errorResult = errorHolder, infoResult = playerInfoHolder))

            setOnDoneListener {
                // publish player data
                val error = errorHolder.element
                // A recorded error is published instead of any data that did arrive.
                if (error != null) {
                    playerInfoLiveData.setError(error)
                } else {
                    playerInfoLiveData.setSuccess(FullPlayerData(playerInfoHolder.element,
                        tournamentStatsHolder.element ?: emptyList()
                    ))
                }
            }

            // The reload path in EsportsPlayerActionHandler passes true here.
            load(refresh)
        }.also {
            playerStatsLoader = it
        }
    }

    companion object {
        private const val TAG = "EsportsPlayerViewModel"
    }
}
