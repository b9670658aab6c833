/*
 * Shows one league's standings: a team list with win–loss records and a bracket for the latest
 * tournament's last stage that has columns. The activity-scoped API key view model is observed
 * with the view's lifecycle; onApiKeyState stores a received key and calls loadStandings, which
 * replaces webLoader with a loader for the tournament's standings URL. The loader reports on its
 * own thread to handleAdapterResult, which posts an EsportsUpdateAction to the view.
 * applyRawStandings converts the raw response to client types and fills the list and bracket,
 * doing nothing once the view is gone.
 */
package com.dormetec.fenteria.esports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.EsportsStandingsItemBinding
import app.ui3.BindingViewHolder
import app.ui3.ErrorState
import app.ui3.Result2
import app.ui3.ValueResult
import coil.load
import com.dormetec.fenteria.esports.client.EsportsTournamentStandings
import com.dormetec.fenteria.esports.objs.EsportsLeague
import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw
import com.dormetec.fenteria.esports.objs.MatchTeamData
import com.dormetec.fenteria.esports.objs.MatchTeamResult
import com.dormetec.fenteria.esports.website_adapter.EsportsCacheKeys
import com.dormetec.fenteria.esports.website_adapter.EsportsStandingsWebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import dagger.hilt.android.AndroidEntryPoint
import databinding.LeagueStandingsBinding
import java.util.Locale

/**
 * One page of EsportsTabbedStandingsFragment: the standings of the league passed as "league", for
 * its latest tournament. The table lists each team's wins and losses, the bracket shows the
 * tournament's last stage. Standings load once the esports API key is known.
 */
@AndroidEntryPoint
class EsportsLeagueStandingsFragment : Hilt_EsportsLeagueStandingsFragment<LeagueStandingsBinding>() {

    /**
     * List rows: one StandingItem per team, then a single Footer that binds nothing.
     */
    sealed class Item {
        data class StandingItem(val teamStanding: TeamStanding) : Item()
        object Footer : Item()
    }

    /**
     * wins and losses come from the team's record, 0 each when it has none.
     */
    data class TeamStanding(val team: EsportsTournamentStandings.RankingTeam, val wins: Int, val losses: Int)

    private val esportsApiKeyViewModel: EsportsApiKeyViewModel by activityViewModels()
    private val viewModel: EsportsLeagueStandingsViewModel by viewModels()

    /**
     * Null until onApiKeyState gets a key; reloadStandings checks it to choose between asking for
     * the key and forcing a reload.
     */
    private var apiKey: String? = null
    /**
     * At most one loader runs: loadStandings cancels the previous one before replacing it, and
     * onDestroy cancels the last.
     */
    private var webLoader: WebsiteAdapterLoader? = null
    private val adapter = StandingsAdapter(this)

    /**
     * Read from the arguments on each access; the !! throws if the fragment was created without a
     * "league" parcelable.
     */
    private val league: EsportsLeague
        get() = BundleCompat.getParcelable(requireArguments(), "league", EsportsLeague::class.java)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(LeagueStandingsBinding.inflate(inflater, container, false))
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireBinding()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { StandingsClickHandler(this, 3).apply(null) }
        binding.loadingView.setOnRefreshClickListener { reloadStandings() }
        binding.standingsView.onEsportsTeamClickListener = StandingsClickHandler(this, 1)::apply
        binding.standingsView.onScheduleItemClickListener = StandingsClickHandler(this, 2)::apply
        // The loading view stays until applyRawStandings hides it or an ErrorState shows an error
        // in it.
        binding.loadingView.showLoading()

        esportsApiKeyViewModel.esportsApiKey.observe(viewLifecycleOwner, StandingsDataObserver(this, 0))
        viewModel.matchIdToScheduleItemMap.observe(viewLifecycleOwner, StandingsDataObserver(this, 1))
        EsportsApiKeyViewModel.loadEsportsApiKey(esportsApiKeyViewModel)
    }

    /**
     * Cancelled in onDestroy rather than onDestroyView, so a result can arrive with no view; the
     * hasBinding checks cover that case.
     */
    override fun onDestroy() {
        webLoader?.cancel()
        super.onDestroy()
    }

    /**
     * With no key stored yet it requests the key again rather than loading; with a key it loads
     * with forceRefresh true, while a newly arrived key loads without it.
     */
    fun reloadStandings() {
        val apiKey = apiKey
        if (apiKey == null) {
            EsportsApiKeyViewModel.loadEsportsApiKey(esportsApiKeyViewModel)
        } else {
            loadStandings(apiKey, true)
        }
    }

    /**
     * Returns without loading when the league has no tournaments. maxByOrNull treats a null
     * startDate as 0 and keeps the first of equal dates, so of start dates null, 1000 and 2000 the
     * 2000 one is chosen.
     */
    private fun loadStandings(apiKey: String, forceRefresh: Boolean) {
        // The league's latest tournament is the one shown.
        val tournament = league.tournaments?.maxByOrNull { it.startDate ?: 0L } ?: return
        webLoader?.cancel()
        webLoader = WebsiteAdapterLoader().apply {
            setApiKey(apiKey)
            addAdapter(
                EsportsStandingsWebsiteAdapter(),
                String.format(Locale.US, STANDINGS_URL_FORMAT, tournament.id),
                EsportsCacheKeys.LEAGUE_STANDINGS + tournament.id
            )
            setOnLoadedListener(FragmentLoadedListener(this@EsportsLeagueStandingsFragment, 1))
            load(forceRefresh)
        }
    }

    /**
     * Runs on the loader's thread; the views are updated on the UI thread.
     */
    fun handleAdapterResult(result: WebsiteAdapter) {
        // An error of -1 takes the success branch, which posts only result.data (kind 0); any
        // other value posts the whole adapter (kind 1).
        if (result.error == -1) {
            postToUiThread(EsportsUpdateAction(this, result.data, 0))
        } else {
            postToUiThread(EsportsUpdateAction(this, result, 1))
        }
    }

    class StandingsAdapter(private val fragment: EsportsLeagueStandingsFragment) :
        RecyclerView.Adapter<BindingViewHolder<EsportsStandingsItemBinding>>() {

        private var items: List<Item> = emptyList()

        /**
         * The list is replaced whole and notifyDataSetChanged rebinds every row, with no diffing.
         */
        fun setItems(items: List<Item>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        /**
         * viewType is ignored, so every row, the footer included, uses the standings item layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<EsportsStandingsItemBinding> =
            BindingViewHolder(EsportsStandingsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: BindingViewHolder<EsportsStandingsItemBinding>, position: Int) {
            when (val item = items[position]) {
                is Item.StandingItem -> bindStandingItem(this, item, holder.binding, holder)
                Item.Footer -> Unit
            }
        }

        companion object {
            @JvmStatic
            fun bindStandingItem(adapter: StandingsAdapter, item: Item.StandingItem, binding: EsportsStandingsItemBinding, holder: RecyclerView.ViewHolder) {
                val standing = item.teamStanding
                binding.titleView.text = standing.team.name
                binding.subtitleView.text = standing.team.code
                binding.iconView.load(standing.team.image)
                binding.valueView.text = binding.root.context.getString(com.dormetec.fenteria.R.string.wins_losses_abbrev, standing.wins, standing.losses)
                binding.root.setOnClickListener(EsportsClickListener(adapter, 1, standing))
            }

            @JvmStatic
            fun onTeamClick(adapter: StandingsAdapter, teamStanding: TeamStanding) {
                val team = teamStanding.team
                StandingsClickHandler(adapter.fragment, 0)
                    .apply(MatchTeamData(team.name, team.code, team.image, MatchTeamResult(null, 0), null))
            }
        }
    }

    companion object {
        private const val STANDINGS_URL_FORMAT =
            "https://esports-api.lolesports.com/persisted/gw/getStandings?hl=en-US&tournamentId=%s"

        @JvmStatic
        fun onApiKeyState(fragment: EsportsLeagueStandingsFragment, result: Result2) {
            // A ValueResult must hold the key as a String, else the cast throws; it is stored and
            // loaded without forcing a refresh. An ErrorState is shown only while a view exists,
            // and any other result is ignored.
            if (result is ValueResult) {
                val apiKey = result.value as String
                fragment.apiKey = apiKey
                fragment.loadStandings(apiKey, false)
            } else if (result is ErrorState && fragment.hasBinding) {
                fragment.requireBinding().loadingView.showError(result.error)
            }
        }

        /**
         * Shows the first standings of the response: the teams of its first stage's rankings,
         * most wins first and then fewest losses, and the bracket of its last stage. The matches
         * of that stage are looked up in the schedule cache for the bracket's dates.
         */
        @JvmStatic
        fun applyRawStandings(fragment: EsportsLeagueStandingsFragment, raw: EsportsTournamentStandingsRaw) {
            // The loader lives until onDestroy, so this can run after the view is gone.
            if (!fragment.hasBinding) {
                return
            }
            val binding = fragment.requireBinding()
            // Both indicators are cleared before the empty checks, so a response with no standings
            // still stops the spinner but leaves the list unchanged.
            binding.swipeRefreshLayout.isRefreshing = false
            binding.loadingView.hide()
            val standings = raw.toClient().standings.firstOrNull() ?: return

            // Only the first section of the first stage is ranked; a missing stage, section or
            // rankings list gives an empty list.
            val rankings = standings.stages.firstOrNull()?.sections?.firstOrNull()?.rankings.orEmpty()
            // Teams from all rankings of that section are merged into one list, a team with no
            // record counts as 0–0, and StandingSelector 0 and 1 supply the two Int sort keys,
            // compared ascending.
            val teamStandings = rankings.flatMap { it.teams }
                .map { TeamStanding(it, it.record?.wins ?: 0, it.record?.losses ?: 0) }
                .sortedWith(compareBy({ StandingSelector(0).apply(it) as Int }, { StandingSelector(1).apply(it) as Int }))
            // The footer is appended after the teams, so even with no teams the list has one row.
            fragment.adapter.setItems(teamStandings.map { Item.StandingItem(it) } + Item.Footer)

            // The bracket stage is the last one with a section whose columns are non-empty; e.g.
            // with a group stage lacking columns and a playoff stage having them, the playoff
            // stage is picked. With none, the bracket view is left as it was.
            val stage = standings.stages.lastOrNull { stage -> stage.sections.any { !it.columns.isNullOrEmpty() } }
            if (stage != null) {
                // first cannot throw here because the lastOrNull condition guaranteed such a
                // section.
                binding.standingsView.section = stage.sections.first { !it.columns.isNullOrEmpty() }
                binding.standingsView.populateBracket()
                LookupMatchesStage(fragment.viewModel, stage).run()
            }
        }

        /**
         * Rebuilds the raw response as client types field by field; null data or standings give an
         * empty list, and nullable split, season, columns and record stay null.
         */
        private fun EsportsTournamentStandingsRaw.toClient(): EsportsTournamentStandings = EsportsTournamentStandings(
            data?.standings.orEmpty().map { s ->
                EsportsTournamentStandings.Standings(
                    s.id, s.name, s.slug,
                    s.scores.map { EsportsTournamentStandings.Score(EsportsTournamentStandings.ScoreTeam(it.team.id, it.team.name, it.team.image, it.team.code), it.position, it.points) },
                    s.split?.let { EsportsTournamentStandings.StandingSplit(it.id) },
                    s.season?.let { season ->
                        EsportsTournamentStandings.Season(season.id, season.name, season.slug, season.status, season.startTime, season.endTime,
                            season.splits.map { EsportsTournamentStandings.SplitElement(it.id, it.name, it.slug, it.startTime, it.endTime) })
                    },
                    s.stages.map { stage ->
                        EsportsTournamentStandings.Stage(stage.name, stage.slug, stage.sections.map { section ->
                            EsportsTournamentStandings.Section(section.id, section.name, section.type,
                                section.columns?.map { column ->
                                    EsportsTournamentStandings.Column(column.cells.map { cell ->
                                        EsportsTournamentStandings.Cell(cell.name, cell.slug, cell.matches.map { it.toClient() })
                                    })
                                },
                                section.rankings.map { ranking ->
                                    EsportsTournamentStandings.Ranking(ranking.ordinal, ranking.teams.map {
                                        // A null record stays null here, which applyRawStandings
                                        // counts as 0 wins and 0 losses.
                                        EsportsTournamentStandings.RankingTeam(it.id, it.slug, it.name, it.code, it.image,
                                            it.record?.let { r -> EsportsTournamentStandings.Record(r.wins, r.ties, r.losses) })
                                    })
                                })
                        })
                    })
            })

        private fun EsportsTournamentStandingsRaw.Match.toClient() = EsportsTournamentStandings.Match(
            id, structuralId,
            when (state) {
                EsportsTournamentStandingsRaw.State.Completed -> EsportsTournamentStandings.State.Completed
                EsportsTournamentStandingsRaw.State.Unstarted -> EsportsTournamentStandings.State.Unstarted
                EsportsTournamentStandingsRaw.State.InProgress -> EsportsTournamentStandings.State.InProgress
                // An Unknown state becomes a null client state.
                EsportsTournamentStandingsRaw.State.Unknown -> null
            },
            teams.map { team ->
                EsportsTournamentStandings.MatchTeam(team.id, team.slug, team.name, team.code, team.image,
                    team.result?.let { r ->
                        EsportsTournamentStandings.Result(when (r.outcome) {
                            // Outcomes other than Win and Loss become null; gameWins is copied
                            // unchanged.
                            EsportsTournamentStandingsRaw.Outcome.Win -> EsportsTournamentStandings.Outcome.Win
                            EsportsTournamentStandingsRaw.Outcome.Loss -> EsportsTournamentStandings.Outcome.Loss
                            else -> null
                        }, r.gameWins)
                    },
                    EsportsTournamentStandings.Origin(team.origin.structuralId, when (team.origin.type) {
                        EsportsTournamentStandingsRaw.Type.DecisionPoint -> EsportsTournamentStandings.Type.DecisionPoint
                        EsportsTournamentStandingsRaw.Type.Match -> EsportsTournamentStandings.Type.Match
                        EsportsTournamentStandingsRaw.Type.Seeding -> EsportsTournamentStandings.Type.Seeding
                        // An Unknown origin type becomes null; structuralId and slot are copied as
                        // they are.
                        EsportsTournamentStandingsRaw.Type.Unknown -> null
                    }, team.origin.slot))
            })
    }
}
