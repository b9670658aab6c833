/*
 * Runs two loads for the players screen and publishes them through StateHolders. The full team
 * list is flattened into one entry per player id, along with a map from team id to team. Typed
 * filter text is debounced for a second and then runs a player search. Each new load cancels the
 * previous loader of its own kind, and both loaders are cancelled in onCleared. Finished adapters
 * come back through PlayersLoadedListener into the static companion callbacks: kind 0 for search
 * and kind 1 for teams.
 */
package com.dormetec.fenteria.esports.players

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui3.StateHolder
import services.AppServices
import urls.Urls
import com.dormetec.fenteria.esports.objs.EsportsPlayer
import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.dormetec.fenteria.esports.website_adapter.EsportsTeamsWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.FindPlayerWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.PlayerQueryResult
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@OptIn(FlowPreview::class)
class EsportsPlayersViewModel : ViewModel() {
    companion object {
        private const val TAG = "EsportsPlayersViewModel"

        @JvmStatic
        fun onTeamsLoaded(model: EsportsPlayersViewModel, websiteAdapter: WebsiteAdapter) {
            // An error code of -1 is success. On success, nothing is posted unless the adapter
            // really is an EsportsTeamsWebsiteAdapter.
            if (websiteAdapter.getError() == -1) {
                if (websiteAdapter is EsportsTeamsWebsiteAdapter) {
                    @Suppress("UNCHECKED_CAST")
                    val teams = websiteAdapter.getData() as List<EsportsTeam>
                    // A player listed by several teams collects all of their ids
                    val playerIdToTeamIds = LinkedHashMap<String, MutableList<String>>()
                    // Teams with a null id are keyed under an empty string. When keys collide,
                    // associateBy keeps the last team.
                    val teamIdToTeam = teams.associateBy { it.id ?: "" }
                    // LinkedHashMap keeps players in the order they are first seen across teams.
                    val idToPlayerData = LinkedHashMap<String, EsportsPlayerData>()
                    for (team in teams) {
                        val players = team.players
                        if (players != null) {
                            for (player in players) {
                                val id = player.id
                                if (id != null) {
                                    // This list is held by reference in the player's entry, so
                                    // teams met later still append to it. For example, a player on
                                    // team A and then team B gets an entry, created at A, whose
                                    // teamIds ends as [A, B].
                                    val teamIds = playerIdToTeamIds.getOrPut(id) { ArrayList() }
                                    val teamId = team.id
                                    if (teamId != null) {
                                        teamIds.add(teamId)
                                    }
                                    // Only the first team listing a player supplies that player's
                                    // name, image and raw data.
                                    if (!idToPlayerData.containsKey(id)) {
                                        // queryTags joins the summoner name and full name with
                                        // ';'. A null part appears as the text "null".
                                        idToPlayerData[id] = EsportsPlayerData(id, player.image, player.summonerName, player.firstName, player.lastName,
                                                teamIds, "${player.summonerName};${player.firstName} ${player.lastName}", player)
                                    }
                                }
                            }
                        }
                    }
                    // The posted result is a copied list of entries plus the team map.
                    model.playersData.postSuccess(FetchedData(idToPlayerData.values.toList(), teamIdToTeam))
                }
            } else {
                model.playersData.postError(WebsiteAdapterException(websiteAdapter.getError()))
            }
        }

        @JvmStatic
        fun onPlayerSearchLoaded(model: EsportsPlayersViewModel, websiteAdapter: WebsiteAdapter) {
            if (websiteAdapter.getError() == -1) {
                if (websiteAdapter is FindPlayerWebsiteAdapter) {
                    model.playerQueryResult.postSuccess(websiteAdapter.getData())
                }
            } else {
                model.playerQueryResult.postError(WebsiteAdapterException(websiteAdapter.getError()))
            }
        }

        @JvmStatic
        fun searchPlayers(model: EsportsPlayersViewModel, query: String) {
            // Old results are cleared before the previous search is cancelled, so a stale result
            // is not left showing.
            StateHolder.reset(model.playerQueryResult)
            model.playerSearchLoader?.cancel()

            val loader = WebsiteAdapterLoader()
            loader.setOnLoadedListener(PlayersLoadedListener(model, 0))
            loader.setClient(AppServices.getInstance().httpClient)

            // The query is URL-encoded before it is placed into the format string.
            val url = String.format(Urls.FIND_PLAYER_URL_FORMAT, Uri.encode(query))
            loader.addAdapter(FindPlayerWebsiteAdapter(), url, null)
            loader.load()
            // The loader is stored so the next search or onCleared can cancel it.
            model.playerSearchLoader = loader
        }
    }

    private var loader: WebsiteAdapterLoader? = null
    private var playerSearchLoader: WebsiteAdapterLoader? = null
    private val playersData = StateHolder<FetchedData>()
    private val playerQueryResult = StateHolder<PlayerQueryResult>()
    /**
     * The initial value is null so the collector's first value is skipped.
     */
    private val playerQuery = MutableStateFlow<String?>(null)

    class FetchedData(private val playersData: List<EsportsPlayerData>, private val teamIdToTeam: Map<String, EsportsTeam>) {
        fun getPlayersData(): List<EsportsPlayerData> {
            return playersData
        }

        fun getTeamIdToTeam(): Map<String, EsportsTeam> {
            return teamIdToTeam
        }
    }

    class EsportsPlayerData(private val id: String, private val image: String?, private val summonerName: String?, private val firstName: String?, private val lastName: String?, private val teamIds: List<String>, private val queryTags: String, private val rawData: EsportsPlayer?) {
        fun getFirstName(): String? {
            return this.firstName
        }

        fun getId(): String {
            return this.id
        }

        fun getImage(): String? {
            return this.image
        }

        fun getLastName(): String? {
            return this.lastName
        }

        fun getQueryTags(): String {
            return this.queryTags
        }

        fun getRawData(): EsportsPlayer? {
            return this.rawData
        }

        fun getSummonerName(): String? {
            return this.summonerName
        }

        fun getTeamIds(): List<String> {
            return this.teamIds
        }
    }

    init {
        // debounce lets a value through only after one second with no newer text, so fast typing
        // yields one search for the final text.
        viewModelScope.launch {
            playerQuery
                    .debounce(1000L)
                    .collect { query ->
                        val result = getPlayerQueryResult().data
                        // Skip queries whose result is already shown
                        val hasData = result?.query == query
                        // Null or blank text never starts a search.
                        if (!hasData && query != null && !query.isBlank()) {
                            searchPlayers(this@EsportsPlayersViewModel, query)
                        }
                    }
        }
    }

    fun onFilterTextChanged(newText: String) {
        viewModelScope.launch {
            // A MutableStateFlow ignores a value equal to its current one, so retyping the same
            // text does not restart the debounce.
            playerQuery.emit(newText)
        }
    }

    override fun onCleared() {
        loader?.cancel()
        playerSearchLoader?.cancel()
    }

    /**
     * Any load already running is cancelled, and its state is reset before the new request starts.
     */
    fun loadTeams(forceRefresh: Boolean) {
        StateHolder.reset(this.playersData)
        loader?.cancel()

        val newLoader = WebsiteAdapterLoader()
        newLoader.setOnLoadedListener(PlayersLoadedListener(this, 1))
        newLoader.setClient(AppServices.getInstance().httpClient)

        val url = "https://app-data.example/data2/esports3/teams.json"
        newLoader.addAdapter(EsportsTeamsWebsiteAdapter(), url, "__ESPORTS2_TEAMS__")
        // forceRefresh is passed on to the loader.
        newLoader.load(forceRefresh)
        loader = newLoader
    }

    fun getPlayerQueryResult(): StateHolder<PlayerQueryResult> {
        return this.playerQueryResult
    }

    fun getPlayersData(): StateHolder<FetchedData> {
        return this.playersData
    }
}
