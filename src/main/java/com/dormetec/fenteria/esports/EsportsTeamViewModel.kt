/*
 * Holds the esports data for one team screen: the teams list, the leagues with their tournaments,
 * and the team's recent schedule, each fetched through a WebsiteAdapterLoader. Every finished
 * adapter goes to a companion handler, which picks its work by adapter type and posts the result
 * to a StateHolder. Both schedule handlers merge into the shared matches list and seenMatchIds
 * while holding a lock on matches. load resets the holders and replaces the main loader, while
 * loadMore uses a second loader whose page extends the history already posted.
 */
package com.dormetec.fenteria.esports

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import services.AppServices
import app.ui3.EsportsMatchUtils
import app.ui3.StateHolder
import app.ui3.ValueResult
import download.ApiClient

import com.dormetec.fenteria.esports.objs.EsportsLeague
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.dormetec.fenteria.esports.objs.EsportsTournament
import com.dormetec.fenteria.esports.objs.MatchTeamData
import com.dormetec.fenteria.esports.website_adapter.EsportsTeamsWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.LeaguesWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.RecentTeamScheduleApiResult
import com.dormetec.fenteria.esports.website_adapter.RecentTeamScheduleWebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.threeten.bp.Duration

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

class EsportsTeamViewModel : ViewModel() {

    companion object {
        fun handleAdapterResult(vm: EsportsTeamViewModel, team: MatchTeamData, adapter: WebsiteAdapter) {
            // Only an adapter whose error equals -1 is handled; any other value drops the result,
            // and nothing is posted for it.
            if (adapter.error != -1) return

            when (adapter) {
                is RecentTeamScheduleWebsiteAdapter -> {
                    val apiResult = adapter.getData() as RecentTeamScheduleApiResult
                    // Only the events in which this team plays, newest first
                    val scheduleItems = (apiResult.events ?: emptyList())
                        .filter { event -> event.match?.teams?.any { it?.name == team.name } == true }
                        .sortedByDescending { it.startTime }

                    val upcomingMatches = ArrayList<EsportsScheduleItem>()
                    val curTime = System.currentTimeMillis()
                    // The merge runs on the Default dispatcher, and both schedule handlers lock
                    // vm.matches, so their writes to matches and seenMatchIds never interleave.
                    vm.viewModelScope.launch(Dispatchers.Default) { synchronized(vm.matches) {
                        for (item in scheduleItems) {
                            val matchId = item.match?.id ?: continue
                            // For example, a match starting an hour from now that is not completed
                            // goes to upcomingMatches, and its id is not recorded, so a later page
                            // can still add it to history; one that started an hour ago goes to
                            // history.
                            if (item.startTime > curTime && !EsportsMatchUtils.isCompleted(item)) {
                                upcomingMatches += item
                            } else if (vm.seenMatchIds.add(matchId)) {
                                vm.matches += item
                            }
                        }
                        // The sort is needed because the new items are appended after the existing
                        // ones, and the list is kept newest first.
                        if (vm.matches.size > 1) {
                            vm.matches.sortByDescending { it.startTime }
                        }

                        vm.relevantMatchesLiveData.postSuccess(
                            EsportsTeamFragment.RelevantMatches(
                                upcomingMatches, vm.matches, adapter.dateFetched, apiResult.hasMore ?: false
                            )
                        )
                    }
                    }
                }

                is EsportsTeamsWebsiteAdapter -> {
                    val teams = HashMap<String, EsportsTeam>()
                    // Teams with a null id are skipped; if two teams share an id, the later one
                    // replaces the earlier.
                    for (esportsTeam in adapter.getData() as List<EsportsTeam>) {
                        if (esportsTeam.id != null) {
                            teams[esportsTeam.id] = esportsTeam
                        }
                    }
                    vm.idToTeamLiveData.postSuccess(teams)
                }

                is LeaguesWebsiteAdapter -> {
                    val tournaments = HashMap<String, EsportsTournament>()
                    for (league in adapter.getData() as List<EsportsLeague>) {
                        // A league with null tournaments is skipped by continue, and a repeated
                        // tournament id keeps the last tournament seen.
                        for (tournament in league.tournaments ?: continue) {
                            tournaments[tournament.id] = tournament
                        }
                    }
                    vm.idToTournamentLiveData.postSuccess(tournaments)
                }
            }
        }

        fun handleLoadMoreResult(vm: EsportsTeamViewModel, team: MatchTeamData, adapter: WebsiteAdapter) {
            if (adapter.error != -1) return

            // Only schedule adapters are handled here; any other adapter type is ignored.
            if (adapter is RecentTeamScheduleWebsiteAdapter) {
                val apiResult = adapter.getData() as RecentTeamScheduleApiResult
                val scheduleItems = (apiResult.events ?: emptyList())
                    .filter { event -> event.match?.teams?.any { it?.name == team.name } == true }
                    .sortedByDescending { it.startTime }

                // Nothing is added to matchHistory, so the fallback branch below posts an empty
                // upcoming list.
                val matchHistory = ArrayList<EsportsScheduleItem>()
                val curTime = System.currentTimeMillis()
                vm.viewModelScope.launch(Dispatchers.Default) { synchronized(vm.matches) {
                    for (item in scheduleItems) {
                        val matchId = item.match?.id ?: continue
                        // Only past or completed matches with unseen ids are kept; upcoming items
                        // from a later page are dropped.
                        if ((item.startTime <= curTime || EsportsMatchUtils.isCompleted(item)) &&
                            vm.seenMatchIds.add(matchId)
                        ) {
                            vm.matches += item
                        }
                    }
                    if (vm.matches.size > 1) {
                        vm.matches.sortByDescending { it.startTime }
                    }

                    // Extend the matches already shown, if there are any
                    val currentMatches = (vm.relevantMatchesLiveData.getState() as? ValueResult)
                        ?.value as EsportsTeamFragment.RelevantMatches?
                    if (currentMatches != null) {
                        // When a value is already posted, withMatchHistory receives it together
                        // with the merged list; otherwise a new value is built with an empty
                        // upcoming list.
                        vm.relevantMatchesLiveData.postSuccess(
                            EsportsTeamFragment.RelevantMatches.withMatchHistory(
                                currentMatches, vm.matches, adapter.dateFetched, apiResult.hasMore ?: false
                            )
                        )
                    } else {
                        vm.relevantMatchesLiveData.postSuccess(
                            EsportsTeamFragment.RelevantMatches(
                                matchHistory, vm.matches, adapter.dateFetched, apiResult.hasMore ?: false
                            )
                        )
                    }
                    }
                }
            }
        }
    }

    val relevantMatchesLiveData = StateHolder<EsportsTeamFragment.RelevantMatches>()
    val idToTeamLiveData = StateHolder<Map<String, EsportsTeam>>()
    val idToTournamentLiveData = StateHolder<Map<String, EsportsTournament>>()
    /**
     * This is the history shared by both handlers, kept newest first, and its monitor is the lock
     * for seenMatchIds as well.
     */
    private val matches = mutableListOf<EsportsScheduleItem>()
    /**
     * This records the id of every match placed in matches, so each id appears in the history at
     * most once.
     */
    private val seenMatchIds = HashSet<String>()
    /**
     * loader serves load and loader2 serves loadMore, so a new page request cancels only the
     * previous page request and leaves the initial load running.
     */
    private var loader: WebsiteAdapterLoader? = null
    private var loader2: WebsiteAdapterLoader? = null

    /**
     * Cancelling both loaders stops their listeners from posting into a ViewModel that has been
     * cleared.
     */
    public override fun onCleared() {
        loader?.cancel()
        loader2?.cancel()
    }

    fun load(refresh: Boolean, team: MatchTeamData) {
        // All three holders are reset first, so the observers see a fresh state before the new
        // results arrive.
        StateHolder.reset(relevantMatchesLiveData)
        StateHolder.reset(idToTeamLiveData)
        StateHolder.reset(idToTournamentLiveData)

        // The previous main loader is cancelled before it is replaced, so its results cannot
        // arrive after the new request starts.
        loader?.cancel()
        val newLoader = WebsiteAdapterLoader()
        newLoader.setListener { websiteAdapter -> handleAdapterResult(this, team, websiteAdapter) }
        newLoader.context = AppServices.getInstance().context
        newLoader.load(
            EsportsTeamsWebsiteAdapter(),
            "https://esports-data.example/data2/esports3/teams.json",
            "__ESPORTS2_TEAMS__"
        )
        // Ask for the schedule up to two weeks ahead
        val time = System.currentTimeMillis() + Duration.ofDays(14).toMillis()
        // The URL is filled with the team name, a count of 50 and the end time; the key is the
        // lowercased team name, so any casing of a name yields the same key.
        newLoader.load(
            RecentTeamScheduleWebsiteAdapter(),
            String.format(ApiClient.RECENT_TEAM_SCHEDULE_URL, team.name, 50, time.toString()),
            "__ESPORTS2_RECENT_TSIS_" + team.name.lowercase(Locale.US) + "__"
        )
        newLoader.load(
            LeaguesWebsiteAdapter(),
            "https://esports-data.example/data2/esports3/leagues.json",
            "__ESPORTS2_LEAGUES__"
        )
        // The three requests are queued first and then started together, and refresh is passed on
        // to the loader.
        newLoader.start(refresh)
        loader = newLoader
    }

    /**
     * now serves as the time bound of the page and also goes into the key, so each page gets its
     * own key and does not share the key of the initial schedule request.
     */
    fun loadMore(team: MatchTeamData, now: Long) {
        loader2?.cancel()
        val newLoader = WebsiteAdapterLoader()
        newLoader.setListener { websiteAdapter -> handleLoadMoreResult(this, team, websiteAdapter) }
        newLoader.context = AppServices.getInstance().context
        newLoader.load(
            RecentTeamScheduleWebsiteAdapter(),
            String.format(ApiClient.RECENT_TEAM_SCHEDULE_URL, team.name, 50, now.toString()),
            "__ESPORTS2_RECENT_TSIS_" + team.name.lowercase(Locale.US) + "_" + now + "__"
        )
        // start is called with no argument here, so the refresh flag that load passes is not used
        // for later pages.
        newLoader.start()
        loader2 = newLoader
    }
}
