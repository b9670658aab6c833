/*
 * Shows one esports team's page as a single scrolling list: a header, the roster, upcoming matches
 * and match history with a load-more row. The team comes from the navigation arguments, and the
 * view model is asked to load its data. Three LiveData streams (relevant matches, id-to-team,
 * id-to-tournament) feed the inner adapter, which rebuilds a flat list of Item rows and hands it
 * to AdapterHelper. Tapping a match waits for the tournament map through
 * runAfterIdToTournamentLoaded before navigating, and a back press while waiting drops that
 * pending action.
 */
package com.dormetec.fenteria.esports

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.objs.EsportsPlayer
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.dormetec.fenteria.esports.objs.EsportsTournament
import com.dormetec.fenteria.esports.objs.MatchData
import com.dormetec.fenteria.esports.objs.MatchTeamData
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.EsportsMatchUtils
import app.ui3.ValueResult
import compat.BundleUtils
import com.dormetec.fenteria.databinding.EsportsTeamLoadMoreGamesItemBinding
import com.dormetec.fenteria.databinding.EsportsTeamHeaderBinding
import databinding.FragmentEsportsTeamBinding
import com.dormetec.fenteria.databinding.EsportsTeamScheduleItemBinding
import com.dormetec.fenteria.databinding.EsportsTeamRosterContainerBinding
import com.dormetec.fenteria.databinding.EsportsTeamSectionTitleBinding
import com.dormetec.fenteria.databinding.EsportsTeamSectionTitleRosterBinding
import com.dormetec.fenteria.databinding.EsportsTeamSpacerFooterItemBinding
import databinding.RosterItemBinding
import colors.ColorUtils
import java.util.Date
import kotlin.math.min
import adapters.AdapterHelper
import reporting.ErrorReporter
import services.AppServices
import base.BackPressHandler
import app.ui2.BaseBindingFragment2
import app.util3.AppUtils

class EsportsTeamFragment : BaseBindingFragment2<FragmentEsportsTeamBinding>(), BackPressHandler {

    companion object {
        private const val TAG = "EsportsTeamFragment"
        /**
         * Bundle key for the layout manager's scroll state, written in onSaveInstanceState and
         * read back in onViewCreated.
         */
        private const val SIS_RECYCLER_VIEW_STATE = "recycler_view_state"
    }

    /**
     * The list rows. rebuildItems emits them in the order they are declared here, and
     * AdapterHelper picks a row's binding by its class.
     */
    sealed class Item {
        object HeaderItem : Item()
        object RosterTitleItem : Item()
        data class RosterItem(val players: List<EsportsPlayer>) : Item()
        object UpcomingTitleItem : Item()
        data class UpcomingMatchItem(val scheduleItem: EsportsScheduleItem, val match: MatchData) : Item()
        object HistoryTitleItem : Item()
        data class MatchHistoryItem(val scheduleItem: EsportsScheduleItem, val match: MatchData) : Item()
        /**
         * The earliest start time among the history rows shown, handed to the view model as the
         * point to load older matches from.
         */
        data class LoadMoreMatches(val oldestTs: Long) : Item()
        object FooterSpacerItem : Item()
    }

    private val args: EsportsTeamFragmentArgs by navArgs()
    private val viewModel: EsportsTeamViewModel by viewModels()

    /**
     * Created in onCreate, so it outlives any one view; onDestroyView detaches it from the
     * RecyclerView.
     */
    private lateinit var adapter: EsportsTeamAdapter
    private lateinit var team: MatchTeamData
    private var idToTeam: Map<String, EsportsTeam>? = null
    /**
     * Null means tournaments have not arrived yet; runAfterIdToTournamentLoaded uses that to
     * decide whether to wait.
     */
    private var idToTournament: Map<String, EsportsTournament>? = null

    private var layoutManager: LinearLayoutManager? = null

    /**
     * Holds at most one pending action, so a second tap before the load finishes replaces the
     * first.
     */
    private var toRunAfterIdToTournamentLoaded: Runnable? = null

    /**
     * While this is null, runAfterIdToTournamentLoaded treats no load as running and starts one.
     */
    private var loader: WebsiteAdapterLoader? = null

    /**
     * Read from the saved bundle and applied once, after the first new match list reaches the
     * adapter, then cleared.
     */
    private var savedRecyclerViewState: Parcelable? = null

    /**
     * The player comes from the row's tag, set in bindRosterItem; a view without an EsportsPlayer
     * tag would make the cast throw.
     */
    private val onPlayerClickedListener = View.OnClickListener { v ->
        val player = v.tag as EsportsPlayer
        findNavController().navigate(
            EsportsTeamFragmentDirections.actionEsportsTeamFragmentToEsportsPlayerFragment(player)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        disableDefaultInsets()
        // The adapter needs a context, so creating the fragment before it is attached fails here.
        val context = context ?: throw RuntimeException("Context is null!")
        team = args.teamData
        // The load-more row's timestamp goes straight to the view model together with the team
        // from the arguments.
        adapter = EsportsTeamAdapter(context, team) { oldestTs ->
            viewModel.loadMore(team, oldestTs)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return FragmentEsportsTeamBinding.inflate(inflater, container, false).also { setBinding(it) }.root
    }

    override fun onDestroyView() {
        if (hasBinding()) {
            // The adapter lives longer than the view, so it is unhooked here before the view is
            // dropped.
            requireBinding().recyclerView.adapter = null
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any load still running when the fragment itself is destroyed, not just its view.
        loader?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Before onViewCreated the layout manager is null, and then no scroll state is saved.
        layoutManager?.let {
            outState.putParcelable(SIS_RECYCLER_VIEW_STATE, it.onSaveInstanceState())
        }
    }

    override fun onBackPressed(): Boolean {
        return when {
            // The press is consumed only while a match open is waiting. The load keeps going, but
            // once it lands the tournament observer finds no action to run.
            toRunAfterIdToTournamentLoaded != null -> {
                toRunAfterIdToTournamentLoaded = null
                requireBinding().progress.visibility = View.GONE
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableScrollingToolbar()

        val crashlytics = ErrorReporter.getInstance()
        // Tags crash reports from this screen with the team name.
        crashlytics.setCustomKey("esports_team", team.name)

        (activity as MainActivity).apply {
            setUpActionBar("", true, null, true)
            hideActionBar(true, true)
            pendingInsetTop.observe(viewLifecycleOwner) { insetTop ->
                requireBinding().root.updatePadding(top = insetTop)
            }
        }

        // A swipe always forces a reload, unlike the first load below.
        requireBinding().swipeRefresh.setOnRefreshListener { refreshTeam(true) }

        layoutManager = LinearLayoutManager(context)
        requireBinding().recyclerView.let {
            it.layoutManager = layoutManager
            it.setHasFixedSize(true)
            it.adapter = adapter
        }

        if (savedInstanceState != null) {
            savedRecyclerViewState =
                BundleUtils.getParcelableCompat(savedInstanceState, SIS_RECYCLER_VIEW_STATE, Parcelable::class.java)
        }

        requireBinding().loadingView.setOnRefreshClickListener { refreshTeam(true) }

        requireBinding().loadingView.showLoading()
        // The first team load is unforced and only starts inside the ensureLoaded callback.
        AppServices.getInstance().ensureLoaded(false) { refreshTeam(false) }

        // Maps load states onto the views: errors stop the swipe spinner and show the error, and
        // loading shows the loading view. EmptyResult leaves every view as it is.
        viewModel.relevantMatchesLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is ErrorState -> {
                    requireBinding().swipeRefresh.isRefreshing = false
                    requireBinding().loadingView.showError(it.error)
                }
                is LoadingState -> requireBinding().loadingView.showLoading()
                is EmptyResult -> Unit
                is ValueResult -> {
                    if (hasBinding()) {
                        val matches = adapter.relevantMatches
                        val value = it.value as RelevantMatches
                        // An equal fetchTime means the adapter already holds this data, for
                        // example when LiveData sends its last value again to a new view. Then
                        // only the views are toggled: no rebuild and no scroll restore.
                        if (matches != null && matches.fetchTime == value.fetchTime) {
                            requireBinding().swipeRefresh.isRefreshing = false
                            requireBinding().recyclerView.visibility = View.VISIBLE
                            requireBinding().loadingView.hide()
                        } else {
                            requireBinding().swipeRefresh.isRefreshing = false
                            requireBinding().recyclerView.visibility = View.VISIBLE
                            requireBinding().loadingView.hide()
                            adapter.setRelevantMatches(value)

                            // The scroll state is restored only after the items exist, so the
                            // saved positions can be found.
                            if (savedRecyclerViewState != null) {
                                requireBinding().recyclerView.layoutManager
                                    ?.onRestoreInstanceState(savedRecyclerViewState)
                                savedRecyclerViewState = null
                            }
                        }
                    }
                }
            }
        }

        viewModel.idToTeamLiveData.observe(viewLifecycleOwner) {
            if (it is ValueResult) {
                @Suppress("UNCHECKED_CAST")
                val idToTeam = it.value as Map<String, EsportsTeam>
                this.idToTeam = idToTeam
                // The team is matched by name, not by id, and the first match wins. If none
                // matches, no roster rows are ever added.
                val teamInfo = idToTeam.entries
                    .firstOrNull { entry -> entry.value.name == team.name }
                    ?.value
                if (teamInfo != null) {
                    adapter.setTeamInfo(teamInfo)
                }
            }
        }

        viewModel.idToTournamentLiveData.observe(viewLifecycleOwner) {
            if (it is ValueResult) {
                @Suppress("UNCHECKED_CAST")
                idToTournament = it.value as Map<String, EsportsTournament>
                // The pending action runs once, on the first tournament map to arrive, and is then
                // cleared.
                val toRun = toRunAfterIdToTournamentLoaded
                if (toRun != null) {
                    toRun.run()
                    toRunAfterIdToTournamentLoaded = null
                }
            }
        }
    }

    fun refreshTeam(force: Boolean) {
        // When force is false, the view model may be able to reuse data it already has.
        viewModel.load(force, team)
    }

    /**
     * Runs [toRun] right away if tournaments are known, otherwise shows the progress overlay,
     * starts a load if none is running and runs it once tournaments arrive.
     */
    private fun runAfterIdToTournamentLoaded(toRun: Runnable) {
        if (idToTournament == null) {
            requireBinding().progress.visibility = View.VISIBLE
            // A load is started only when none is known to be running, so repeated taps do not
            // start one load each.
            if (loader?.isRunning() != true) {
                refreshTeam(true)
            }
            toRunAfterIdToTournamentLoaded = toRun
        } else {
            toRun.run()
        }
    }

    private fun openMatch(scheduleItem: EsportsScheduleItem) {
        // An unknown tournament id gives null, which is passed on as the tournament argument as it
        // is.
        val tournament = idToTournament?.get(scheduleItem.tournamentId)
        findNavController().navigate(
            EsportsTeamFragmentDirections.actionEsportsTeamFragmentToEsportsMatchFragment(scheduleItem, tournament)
        )
    }

    /**
     * An inner class, because its bind code calls the fragment's navigation, openMatch,
     * runAfterIdToTournamentLoaded and player click listener.
     */
    inner class EsportsTeamAdapter(
        private val context: Context,
        private val teamInfoLite: MatchTeamData,
        private val loadMoreMatchesCb: (Long) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val inflater: LayoutInflater = LayoutInflater.from(context)
        /**
         * Public for reading, so the fragment can compare fetchTime before passing a new value.
         */
        var relevantMatches: RelevantMatches? = null
            private set

        private var teamInfo: EsportsTeam? = null
        /**
         * The first lambda counts two rows as the same entry when their classes match; the second
         * compares their full values.
         */
        private val adapterHelper = AdapterHelper(
            { oldItem: Any, newItem: Any -> oldItem::class == newItem::class },
            { oldItem: Any, newItem: Any -> oldItem == newItem }
        )
        /**
         * Set by setTeamInfo so the next roster bind rebuilds the player views instead of keeping
         * the old ones.
         */
        private var rosterDirty = true

        /**
         * Registers one binding type per Item class. Both title rows share the section title
         * layout, and both match row types share the schedule item layout, each with its own bind
         * code.
         */
        init {
            adapterHelper.register(
                Item.HeaderItem::class,
                EsportsTeamHeaderBinding::class,
                EsportsTeamHeaderBinding::inflate,
                { item: Item.HeaderItem, binding: EsportsTeamHeaderBinding, holder: RecyclerView.ViewHolder ->
                    bindHeaderItem(item, binding, holder)
                },
                null
            )

            adapterHelper.register(
                Item.RosterTitleItem::class,
                EsportsTeamSectionTitleRosterBinding::class,
                EsportsTeamSectionTitleRosterBinding::inflate,
                { _: Item.RosterTitleItem, binding: EsportsTeamSectionTitleRosterBinding, _: RecyclerView.ViewHolder ->
                    binding.text1.setText(R.string.roster)
                },
                null
            )

            adapterHelper.register(
                Item.RosterItem::class,
                EsportsTeamRosterContainerBinding::class,
                EsportsTeamRosterContainerBinding::inflate,
                { item: Item.RosterItem, binding: EsportsTeamRosterContainerBinding, holder: RecyclerView.ViewHolder ->
                    bindRosterItem(item, binding, holder)
                },
                null
            )

            adapterHelper.register(
                Item.UpcomingTitleItem::class,
                EsportsTeamSectionTitleBinding::class,
                EsportsTeamSectionTitleBinding::inflate,
                { _: Item.UpcomingTitleItem, binding: EsportsTeamSectionTitleBinding, _: RecyclerView.ViewHolder ->
                    binding.text.setText(R.string.upcoming_matches)
                },
                null
            )

            adapterHelper.register(
                Item.UpcomingMatchItem::class,
                EsportsTeamScheduleItemBinding::class,
                EsportsTeamScheduleItemBinding::inflate,
                { item: Item.UpcomingMatchItem, binding: EsportsTeamScheduleItemBinding, _: RecyclerView.ViewHolder ->
                    bindMatchItem(binding, item.scheduleItem)
                },
                null
            )

            adapterHelper.register(
                Item.HistoryTitleItem::class,
                EsportsTeamSectionTitleBinding::class,
                EsportsTeamSectionTitleBinding::inflate,
                { _: Item.HistoryTitleItem, binding: EsportsTeamSectionTitleBinding, _: RecyclerView.ViewHolder ->
                    binding.text.setText(R.string.match_history)
                },
                null
            )

            adapterHelper.register(
                Item.MatchHistoryItem::class,
                EsportsTeamScheduleItemBinding::class,
                EsportsTeamScheduleItemBinding::inflate,
                { item: Item.MatchHistoryItem, binding: EsportsTeamScheduleItemBinding, _: RecyclerView.ViewHolder ->
                    bindMatchItem(binding, item.scheduleItem)
                },
                null
            )

            // Each bind sets a fresh listener, so a click sends the oldestTs of the item bound to
            // that row at that time.
            adapterHelper.register(
                Item.LoadMoreMatches::class,
                EsportsTeamLoadMoreGamesItemBinding::class,
                EsportsTeamLoadMoreGamesItemBinding::inflate,
                { item: Item.LoadMoreMatches, binding: EsportsTeamLoadMoreGamesItemBinding, _: RecyclerView.ViewHolder ->
                    binding.root.setOnClickListener { notifyLoadMore(item) }
                },
                null
            )

            adapterHelper.register(
                Item.FooterSpacerItem::class,
                EsportsTeamSpacerFooterItemBinding::class,
                EsportsTeamSpacerFooterItemBinding::inflate,
                { _: Item.FooterSpacerItem, _: EsportsTeamSpacerFooterItemBinding, _: RecyclerView.ViewHolder -> },
                null
            )
        }

        /**
         * Colors are resolved once per adapter. They are first used in bind calls, which run after
         * init.
         */
        private val winColor = ColorUtils.getColor(context, R.color.color_win)
        private val loseColor = ColorUtils.getColor(context, R.color.color_lose)
        private val defaultTextColor = ColorUtils.getColor(context, R.color.color_textLevelTwo)

        /**
         * Zero means the name width has not been measured yet; it is measured once, on the first
         * match row bound.
         */
        private var teamNameMaxLength = 0

        private fun notifyLoadMore(item: Item.LoadMoreMatches) {
            loadMoreMatchesCb(item.oldestTs)
        }

        fun bindMatchItem(rowBinding: EsportsTeamScheduleItemBinding, item: EsportsScheduleItem) {
            val match = item.match

            // Measures a four-character sample with no width limit. Every row's name view then
            // gets that width, so the name and icon columns line up from row to row.
            if (teamNameMaxLength == 0) {
                // do a dry run
                val widthMs = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                rowBinding.valueView.text = "AAAA"
                rowBinding.valueView.measure(widthMs, widthMs)
                teamNameMaxLength = rowBinding.valueView.measuredWidth
            }

            rowBinding.valueView.width = teamNameMaxLength

            val startTs = item.startTime
            val startTime = Date(startTs)
            // The subtitle shows the weekday and time, and the title below shows the calendar
            // date, both in the device's locale.
            val dateStr = DateFormat.format("EEE h:mm a", startTime)
            rowBinding.subtitleView.text = dateStr

            val ourTeam: MatchTeamData? = match?.teams?.get(0)
            val theirTeam: MatchTeamData? = match?.teams?.get(1)
            // team1 is the side whose code matches this page's team and team2 is the opponent. If
            // entry 0 does not match, entry 1 is assumed to be this team.
            val (team1, team2) = if (ourTeam?.code == teamInfoLite.code) {
                ourTeam to theirTeam
            } else {
                theirTeam to ourTeam
            }

            rowBinding.titleView.text = DateFormat.format("MMM dd yyyy", startTime)

            // The winner is the entry with more game wins, and a missing result counts as 0. Wins
            // of 2 and 1 make entry 0 the winner; 1 and 1 give no winner. The caption turns
            // winColor only when the winner's code is this team's code, so ties and missing teams
            // show loseColor.
            if (EsportsMatchUtils.isCompleted(item)) {
                // A tie or a missing team means there is no winner.
                val winTeam = if (ourTeam != null && theirTeam != null) {
                    val firstWins = ourTeam.result?.gameWins ?: 0
                    val secondWins = theirTeam.result?.gameWins ?: 0
                    when {
                        firstWins > secondWins -> ourTeam
                        secondWins > firstWins -> theirTeam
                        else -> null
                    }
                } else {
                    null
                }
                val textColor = if (winTeam?.code == teamInfoLite.code) {
                    winColor
                } else {
                    loseColor
                }
                rowBinding.captionView.setTextColor(textColor)
                // This team's wins are formatted first and the opponent's second, whatever order
                // the match lists them in.
                rowBinding.captionView.text = context.getString(R.string.recent_games_format, team1?.result?.gameWins, team2?.result?.gameWins)

            } else {
                rowBinding.captionView.setTextColor(defaultTextColor)
                // An unfinished match shows 0 and 0 in the neutral color.
                rowBinding.captionView.text = context.getString(R.string.recent_games_format, 0, 0)
            }

            val icon = rowBinding.iconView
            val name = rowBinding.valueView

            if (team2 == null) {
                name.setText(R.string.unknown)
                AppUtils.setImage(icon, EsportsMatchUtils.tintedIcon(context))
            } else {
                name.text = team2.code
                icon.load(team2.image)
            }

            // The click waits for the tournament map, so openMatch can pass the match's tournament
            // along.
            val openMatchRunnable = Runnable { openMatch(item) }
            rowBinding.root.setOnClickListener {
                runAfterIdToTournamentLoaded(openMatchRunnable)
            }
        }

        /**
         * The header uses only the light team data from the arguments, so it can show before any
         * load completes.
         */
        fun bindHeaderItem(item: Item.HeaderItem, binding: EsportsTeamHeaderBinding, holder: RecyclerView.ViewHolder) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            binding.toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }

            val icon = binding.teamImage
            icon.load(teamInfoLite.image)

            binding.teamName.text = teamInfoLite.name
            binding.teamCode.text = teamInfoLite.code
        }

        fun bindRosterItem(item: Item.RosterItem, binding: EsportsTeamRosterContainerBinding, holder: RecyclerView.ViewHolder) {
            val contentLayout = binding.contentLayout
            // The roster is rebuilt only when the container has no height yet or new team info has
            // arrived. An empty roster leaves the height at 0, so it is rebuilt on every bind.
            if (contentLayout.layoutParams.height > 0 && !rosterDirty) {
                return
            }

            var viewHeight = 0
            contentLayout.removeAllViews()

            // Each player view is measured with no limits, and viewHeight keeps the last measured
            // height, which becomes the container height.
            item.players.forEach { player ->
                val playerBinding = RosterItemBinding.inflate(inflater, contentLayout, false)
                val root = playerBinding.root
                playerBinding.photo.load(player.image) {
                    placeholder(R.drawable.ic_player_placeholder)
                }

                playerBinding.name.text = player.summonerName

                // Known role slugs map to localized strings; any other slug is logged and shown as
                // it is.
                val roleName = when (player.role) {
                    "support" -> context.getString(R.string.role_support)
                    "bottom" -> context.getString(R.string.role_bottom)
                    "jungle" -> context.getString(R.string.role_jungle)
                    "mid" -> context.getString(R.string.role_mid)
                    "top" -> context.getString(R.string.role_top)
                    else -> {
                        Log.e("A", "Unsupported role slug: ${player.role}")
                        player.role
                    }
                }
                playerBinding.role.text = roleName

                val widthMs = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                root.measure(widthMs, widthMs)

                viewHeight = root.measuredHeight
                // The tag is what onPlayerClickedListener reads to know which player to open.
                root.tag = player
                root.setOnClickListener(onPlayerClickedListener)
                contentLayout.addView(root)
            }

            // The height is set explicitly, and its being above zero is what lets later binds skip
            // the rebuild.
            contentLayout.updateLayoutParams { height = viewHeight }
            rosterDirty = false
        }

        /**
         * New team info marks the roster dirty and rebuilds the list, which adds the roster rows
         * the first time.
         */
        fun setTeamInfo(teamInfo: EsportsTeam) {
            this.teamInfo = teamInfo
            rosterDirty = true
            rebuildItems()
        }

        fun setRelevantMatches(relevantMatches: RelevantMatches) {
            this.relevantMatches = relevantMatches
            rebuildItems()
        }

        /**
         * The row order is: header, roster title and roster when team info is known, upcoming
         * title and matches, history title and matches, load-more when hasMoreMatches is set, then
         * the footer. Schedule entries without match data are skipped, but their section title is
         * still added.
         */
        fun rebuildItems() {
            val newList = mutableListOf<Item>()
            newList.add(Item.HeaderItem)
            teamInfo?.let {
                newList.add(Item.RosterTitleItem)
                // A team whose player list is null still gets a roster row, built from an empty
                // list.
                newList.add(Item.RosterItem(it.players ?: emptyList()))
            }
            relevantMatches?.let {
                if (it.upcomingMatches.isNotEmpty()) {
                    newList.add(Item.UpcomingTitleItem)
                    it.upcomingMatches.forEach { scheduleItem ->
                        val matchData = scheduleItem.match ?: return@forEach
                        newList.add(Item.UpcomingMatchItem(scheduleItem, matchData))
                    }
                }
                if (it.matchHistory.isNotEmpty()) {
                    // oldestTs starts at the current time and drops to the smallest start time
                    // shown. For start times 1000 and 500 it becomes 500; if every history entry
                    // lacks match data, it stays at the current time.
                    var oldestTs = System.currentTimeMillis()
                    newList.add(Item.HistoryTitleItem)
                    it.matchHistory.forEach { scheduleItem ->
                        val matchData = scheduleItem.match ?: return@forEach
                        oldestTs = min(scheduleItem.startTime, oldestTs)
                        newList.add(Item.MatchHistoryItem(scheduleItem, matchData))
                    }
                    if (it.hasMoreMatches) {
                        newList.add(Item.LoadMoreMatches(oldestTs))
                    }
                }
            }

            newList.add(Item.FooterSpacerItem)
            // The helper receives the adapter itself, so it can report the changes to this
            // adapter.
            adapterHelper.setItems(newList, this, null)
        }

        /**
         * The count, view types, holder creation and binding are all handed to AdapterHelper,
         * which owns the current list.
         */
        override fun getItemCount(): Int {
            return adapterHelper.getItemCount()
        }

        override fun getItemViewType(position: Int): Int {
            return adapterHelper.typeAt(position).viewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            adapterHelper.bindViewHolder(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return adapterHelper.createViewHolder(parent, viewType)
        }
    }

    /**
     * Holds one load result. The fragment compares fetchTime to tell a fresh result from one the
     * adapter already shows.
     */
    data class RelevantMatches(
        val upcomingMatches: List<EsportsScheduleItem>,
        val matchHistory: List<EsportsScheduleItem>,
        val fetchTime: Long,
        val hasMoreMatches: Boolean
    ) {
        /**
         * The given history list replaces the old one here rather than being appended to it, and
         * fetchTime and hasMoreMatches are replaced along with it.
         */
        companion object {
            /** The same upcoming matches with a longer history (a loaded page). */
            fun withMatchHistory(current: RelevantMatches, matchHistory: List<EsportsScheduleItem>, fetchTime: Long, hasMoreMatches: Boolean) =
                current.copy(matchHistory = matchHistory, fetchTime = fetchTime, hasMoreMatches = hasMoreMatches)
        }
    }
}
