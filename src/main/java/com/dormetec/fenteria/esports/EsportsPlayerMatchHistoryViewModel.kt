/*
 * Loads in one batch a player's match history for one tournament, the player's profile and the
 * full esports team list, and exposes each result through its own StateHolder.
 * loadPlayerMatchHistory resets the three holders, then builds a WebsiteAdapterLoader with three
 * adapters, each under its own cache key, and starts it. As each adapter finishes,
 * applyAdapterResult routes its data or error to the holder matching the adapter's type. The
 * loader is kept so that a later call or onCleared can cancel it.
 */
package com.dormetec.fenteria.esports

import androidx.lifecycle.ViewModel
import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.dormetec.fenteria.esports.website_adapter.EsportsPlayerInfoWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.EsportsPlayerMatchHistoryWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.EsportsTeamsWebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import services.AppServices
import download.ApiClient
import org.threeten.bp.Duration
import app.ui3.StateHolder
import java.util.Locale

class EsportsPlayerMatchHistoryViewModel : ViewModel() {
  /**
   * Only the latest loader is kept; loadPlayerMatchHistory and onCleared cancel it.
   */
  private var playerMatchHistoryLoader: WebsiteAdapterLoader? = null

  val playerMatchHistoryLiveData = StateHolder<List<EsportsPlayerMatchItem>?>()
  val playerInfoLiveData = StateHolder<EsportsPlayerInfo?>()
  val teamsLiveData = StateHolder<Map<String, EsportsTeam>?>()

  override fun onCleared() {
    playerMatchHistoryLoader?.cancel()
  }

  fun loadPlayerMatchHistory(
    playerId: String,
    tournamentId: String,
    forceRefresh: Boolean
  ) {
    // Without forceRefresh a running load is left alone, even if it is for a different player or
    // tournament. With forceRefresh the running load is cancelled and a new one starts.
    if (!forceRefresh && playerMatchHistoryLoader?.isRunning == true) {
      // already in progress; ignore
      return
    }

    playerMatchHistoryLoader?.cancel()

    // All three holders are reset, including the team list, which does not depend on playerId or
    // tournamentId but is loaded again with the rest.
    StateHolder.reset(playerMatchHistoryLiveData)
    StateHolder.reset(playerInfoLiveData)
    StateHolder.reset(teamsLiveData)

    val baseUrl = ApiClient.kApiBaseUrl
    // The format string takes playerId first, then tournamentId.
    val url = String.format(ApiClient.playerMatchHistoryUrlFormat, playerId, tournamentId)
    val playerInfoUrl = ApiClient.playerInfoUrl(playerId)

    playerMatchHistoryLoader = WebsiteAdapterLoader().apply {
      setRequestQueue(AppServices.getInstance().requestQueue)
      setCacheEnabled(true)
      // Its listener sets the holders: it runs on the main thread.
      setNotifyOnUiThread(true)
      // Cached responses are kept for six hours, given to the loader in milliseconds.
      setCacheTtl(Duration.ofHours(6L).toMillis())

      // The first two cache keys embed the request's identifiers, so a cached result for one
      // player or tournament is not served for another. The team list uses one fixed key shared by
      // every player.
      addAdapter(EsportsPlayerMatchHistoryWebsiteAdapter(), url, "epmh_${playerId}_$tournamentId")
      addAdapter(EsportsPlayerInfoWebsiteAdapter(), playerInfoUrl, "epi3_id@$playerId")
      addAdapter(EsportsTeamsWebsiteAdapter(), "https://assets.example/data2/esports3/teams.json", "__ESPORTS2_TEAMS__")

      onLoadedListener = { adapter ->
        applyAdapterResult(this@EsportsPlayerMatchHistoryViewModel, adapter)
      }

      // forceRefresh is passed on to the loader as well as deciding whether a running load is
      // replaced.
      load(forceRefresh)
    }
  }

  companion object {
    private const val TAG = "EsportsPlayerMatchHi..."

    // An error code of -1 means the adapter finished without an error.
    private fun applyAdapterResult(model: EsportsPlayerMatchHistoryViewModel, adapter: WebsiteAdapter) {
      when (adapter) {
        is EsportsPlayerMatchHistoryWebsiteAdapter -> {
          if (adapter.error == -1) {
            model.playerMatchHistoryLiveData.setSuccess(adapter.data)
          } else {
            model.playerMatchHistoryLiveData.setError(WebsiteAdapterException(adapter.error))
          }
        }
        is EsportsPlayerInfoWebsiteAdapter -> {
          if (adapter.error == -1) {
            model.playerInfoLiveData.setSuccess(adapter.data)
          } else {
            model.playerInfoLiveData.setError(WebsiteAdapterException(adapter.error))
          }
        }
        is EsportsTeamsWebsiteAdapter -> {
          if (adapter.error == -1) {
            val esportsTeams = adapter.data
            val esportsTeamMap = LinkedHashMap<String, EsportsTeam>()

            for (team in esportsTeams) {
              // Keys are team names lowercased with Locale.US, so lookups ignore case and the
              // device locale. A team without a name goes under the empty string, and a later team
              // with the same key replaces the earlier one.
              esportsTeamMap[team.name?.lowercase(Locale.US) ?: ""] = team
            }
            model.teamsLiveData.setSuccess(esportsTeamMap)
          } else {
            model.teamsLiveData.setError(WebsiteAdapterException(adapter.error))
          }
        }
      }
    }
  }
}
