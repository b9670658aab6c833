/*
 * Shows an esports match schedule as one vertical list: a header with stream, schedule and spoiler
 * buttons, an optional horizontal row of upcoming matches, past matches grouped under date rows,
 * and a load-more row. Data goes from the view model's LiveData, observed in onViewCreated, into
 * ScheduleItemsAdapter.updateData, which stores it and rebuilds the row list in updateItems. The
 * spoiler flag and league filter are read from shared preferences, and a change listener reapplies
 * them while the view exists. loadEvents first gets the API key from the activity-scoped view
 * model and only then asks for matches. runWhenLoaded queues actions behind a loading overlay
 * until usable data exists, and a back press drops the queue.
 */
package com.dormetec.fenteria.esports.matches

import adapters.AdapterHelper
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import base.BackPressHandler
import app.ui2.BaseBindingFragment2
import base.BaseToolbarLifecycleCallback
import coil.load
import colors.ColorUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.EsportsApiKeyViewModel
import com.dormetec.fenteria.esports.objs.EsportsLeague
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.EsportsTournament
import com.dormetec.fenteria.view.FastScroller
import com.dormetec.fenteria.view.LoadingView
import app.ui.binding.EsportsHeaderBinding
import app.ui.binding.EsportsLoadMoreItemBinding
import databinding.EsportsMatchesBinding
import app.ui.binding.EsportsMatchesEmptyItemBinding
import app.ui.binding.EsportsScheduleItemBinding
import app.ui.binding.EsportsSpaceItemBinding
import app.ui.binding.LinearTextAltBinding
import app.ui.binding.LinearTextBinding
import app.ui.binding.LoadingBinding
import app.ui.binding.RecyclerPairBinding
import app.ui4.ItemSpacingDecoration
import navigation.NavigationUtils
import panels.PanelController
import app.settings.AppPreferences
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.ValueResult
import toolbar.setupToolbar
import colors.ContextColors
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * Implements BackPressHandler so that a back press can cancel actions queued by runWhenLoaded
 * before normal back handling runs.
 */
class EsportsMatchesFragment : BaseBindingFragment2<EsportsMatchesBinding>(), BackPressHandler {

    /**
     * When set, updateSpoilerMenuItem swaps its icon and title to match enableSpoilers; while it
     * is null, that method does nothing.
     */
    var spoilerMenuItem: MenuItem? = null
    /**
     * Mirrors the "esports_show_spoilers" preference; row binders read it to decide whether scores
     * and winner colours are shown.
     */
    private var enableSpoilers = false

    /**
     * Acts only when the stored value differs from the cached one. For example, on the first call
     * with the preference true, false != true posts one refresh; with it false nothing happens.
     * refreshItems rebinds every row and passes the flag on to the upcoming-matches adapter.
     */
    fun loadSpoilerPreference() {
        val oldValue = enableSpoilers
        enableSpoilers = preferences.getBoolean("esports_show_spoilers", false)
        if (oldValue != enableSpoilers) {
            postToUiThread {
                updateSpoilerMenuItem()
                adapter.refreshItems()
            }
        }
    }

    /**
     * Fragment-scoped, so the loaded schedule survives configuration changes together with this
     * fragment.
     */
    val viewModel: EsportsMatchesViewModel by viewModels()
    /**
     * Activity-scoped, so the API key is shared with other fragments of the same activity.
     */
    private val esportsApiKeyViewModel: EsportsApiKeyViewModel by activityViewModels()
    /**
     * Assigned in onCreate; anything that touches it earlier throws because it is lateinit.
     */
    lateinit var preferences: SharedPreferences

    /**
     * Created in onViewCreated; onSaveInstanceState checks isInitialized because state can be
     * saved before any view exists.
     */
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Last header and upcoming-row views handed to PanelController; onPause releases them.
     */
    private var overlappingPanelsPreviousHeaderView: View? = null
    private var overlappingPanelsPreviousFutureView: View? = null

    // update panels when what we see has changed
    fun updateOverlappingPanels() {
        // With no visible rows both positions are NO_POSITION (-1), so the loop runs once with i =
        // -1, getItem returns null and nothing happens.
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        for (i in firstVisiblePosition..lastVisiblePosition) {
            val item = adapter.getItem(i)
            val isHeader = item is Item.HeaderItem
            if (isHeader || item is Item.FutureScheduleContentItem) {
                // Null when the position has no laid-out view, in which case the row is skipped.
                val vh = binding.recyclerView.findViewHolderForAdapterPosition(i)
                if (vh != null) {
                    val panelController = PanelController.get()
                    // Release comes before attach, so calling this on every scroll event
                    // re-registers the view instead of attaching it repeatedly.
                    panelController.release(vh.itemView)
                    panelController.attach(vh.itemView)

                    if (isHeader) {
                        overlappingPanelsPreviousHeaderView = vh.itemView
                    } else if (item is Item.FutureScheduleContentItem) {
                        overlappingPanelsPreviousFutureView = vh.itemView
                    }
                }
            }
        }
    }

    /**
     * Any key other than the spoiler key reapplies the league filter, so unrelated preference
     * changes also rebuild the list. Registered in onViewCreated and unregistered in
     * onDestroyView.
     */
    private val onPrefChangedListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "esports_show_spoilers") {
            loadSpoilerPreference()
        } else {
            applyLeagueFilter()
        }
    }

    /**
     * Rows of the main list. AdapterHelper compares them with ==, so data-class equality decides
     * both identity and content. The two SpaceItem ids keep the two spacers distinct.
     */
    sealed class Item {
        data object HeaderItem : Item()
        data object FutureHeaderItem : Item()
        data object FutureScheduleContentItem : Item()
        data class DateItem(val ts: Long) : Item()
        data class ScheduleItem(val id: String, val scheduleItem: EsportsScheduleItem) : Item()
        data class SpaceItem(val id: Int) : Item()
        object LoadMoreItem : Item()
        abstract class ErrorItem protected constructor() : Item()
        data object EmptyItem : Item()
    }

    /**
     * Inner class, so binders can read enableSpoilers and preferences and navigate from the
     * fragment. Every fields-to-rows change goes through updateItems.
     */
    inner class ScheduleItemsAdapter(private val context: Context,
                                     private val onLoadMoreClickListener: View.OnClickListener,
                                     onFutureItemClick: (EsportsScheduleItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var error: Throwable? = null
        /**
         * Null until the first data arrives; updateItems treats null like true when deciding on
         * the load-more row.
         */
        private var hasMore: Boolean? = null
        /**
         * Null until the first data arrives. updateItems treats only an explicit false as idle, so
         * null hides load-more and keeps isLoadingMore true.
         */
        private var isAnyLoaderPending: Boolean? = null
        private var isLoadingMore: Boolean = false
        /**
         * Null means no filtering. A set keeps only items whose league slug it contains, so items
         * with no league slug are dropped whenever a filter is set.
         */
        private var leagueFilter: Set<String>? = null
        private var streamDetails: List<EsportsMatchesViewModel.LiveEsportEvent>? = null
        private var idToTournament: Map<String, EsportsTournament> = emptyMap()
        private var slugToLeague: Map<String, EsportsLeague> = emptyMap()
        /**
         * Built once with the default locale and time zone; date rows use the full date style.
         */
        private val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.FULL)
        /**
         * Both colours are resolved once from the context given at construction.
         */
        private val highlightColor: Int = ContextColors.getColorFromAttr(context, R.attr.colorAccent)
        private val regularColor: Int = ColorUtils.getColor(context, R.color.text_normal)
        /**
         * Unfiltered lists from the view model; the league filter is applied afresh on each
         * updateItems call.
         */
        private var pastScheduleItems: List<EsportsScheduleItem> = emptyList()
        private var futureScheduleItems: List<EsportsScheduleItem> = emptyList()
        /**
         * Gets the spoiler flag only at construction; refreshItems keeps it in sync afterwards.
         * Its click callback ignores the second argument.
         */
        private var futureScheduleItemsAdapter: FutureScheduleItemsAdapter =
            FutureScheduleItemsAdapter(context) { item, _ -> onFutureItemClick(item) }.apply {
                setSpoilerEnabled(enableSpoilers)
            }

        /**
         * Both comparators use ==, so any change inside a ScheduleItem's schedule item counts as a
         * new item, not a content change.
         */
        private val adapterHelper = AdapterHelper<Item>(
            { oldItem, newItem -> oldItem == newItem },
            { oldItem, newItem -> oldItem == newItem }
        ).apply {
            register(Item.DateItem::class, LinearTextAltBinding::class, LinearTextAltBinding::inflate, { item, b, _ ->
                b.text.text = dateFormat.format(Date(item.ts))
            }, null)
            register(Item.ErrorItem::class, LoadingBinding::class, LoadingBinding::inflate, { _, _, _ -> }, null)
            register(Item.FutureHeaderItem::class, LinearTextBinding::class, LinearTextBinding::inflate, { _, b, _ ->
                b.root.setOnClickListener {
                    NavigationUtils.navigate(findNavController(),
                        EsportsMatchesFragmentDirections.actionNavItemEsportsToEsportsFutureSchedule())
                }
            }, null)
            // The empty bind callback means the nested list gets its items from setData in
            // updateItems, not from binding. The last callback configures the horizontal list and
            // turns off nested scrolling so it does not join the vertical list's nested scroll.
            register(Item.FutureScheduleContentItem::class, RecyclerPairBinding::class, RecyclerPairBinding::inflate, { _, _, _ -> }, { b ->
                val recyclerView = b.recyclerView
                recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.addItemDecoration(ItemSpacingDecoration(
                    context.resources.getDimensionPixelOffset(R.dimen.future_schedule_item_spacing),
                    context.resources.getDimensionPixelOffset(R.dimen.future_schedule_edge_spacing)))
                recyclerView.adapter = futureScheduleItemsAdapter
                recyclerView.isNestedScrollingEnabled = false
                PanelController.get().attach(recyclerView)
            })
            // The streams row is shown only when stream details exist and are non-empty. Both
            // streams entries pass only the events whose eventDetails is non-null.
            register(Item.HeaderItem::class, EsportsHeaderBinding::class, EsportsHeaderBinding::inflate, { _, b, _ ->
                val streamDetails = streamDetails
                val streamsRow = b.streamsRow
                if (streamDetails != null && streamDetails.isNotEmpty()) {
                    streamsRow.visibility = View.VISIBLE
                } else {
                    streamsRow.visibility = View.GONE
                }
                streamsRow.setOnClickListener {
                    if (isAdded) {
                        // Reads the field at click time rather than at bind time, so it uses
                        // details that arrived after the row was bound.
                        val details = this@ScheduleItemsAdapter.streamDetails
                        if (details != null) {
                            val directions = EsportsMatchesFragmentDirections.actionEsportsMatchesFragmentToEsportsStreamsFragment(
                                details.mapNotNull { it.eventDetails }.toTypedArray())
                            NavigationUtils.navigate(findNavController(), directions)
                        }
                    }
                }
                b.scheduleButton.setOnClickListener {
                    NavigationUtils.navigate(findNavController(),
                        EsportsMatchesFragmentDirections.actionNavItemEsportsToEsportsFutureSchedule())
                }
                b.streamsButton.setOnClickListener {
                    // Goes through the fragment's adapter property, which holds this same adapter
                    // instance.
                    val details = this@EsportsMatchesFragment.adapter.streamDetails
                    if (details != null) {
                        val directions = EsportsMatchesFragmentDirections.actionEsportsMatchesFragmentToEsportsStreamsFragment(
                            details.mapNotNull { it.eventDetails }.toTypedArray())
                        NavigationUtils.navigate(findNavController(), directions)
                    }
                }
                b.spoilerButton.setOnClickListener {
                    // Only writes the preference. The change listener then calls
                    // loadSpoilerPreference, which updates the cached flag, the menu item and all
                    // rows.
                    preferences.edit().putBoolean("esports_show_spoilers", !enableSpoilers).apply()
                }
            }, null)
            // INVISIBLE rather than GONE keeps the row the same height when the progress view and
            // button swap.
            register(Item.LoadMoreItem::class, EsportsLoadMoreItemBinding::class, EsportsLoadMoreItemBinding::inflate, { _, b, _ ->
                val isLoadingMore = isLoadingMore
                val progressView = b.progress
                val viewButton = b.loadMoreButton
                if (isLoadingMore) {
                    progressView.visibility = View.VISIBLE
                    viewButton.visibility = View.INVISIBLE
                } else {
                    progressView.visibility = View.INVISIBLE
                    viewButton.visibility = View.VISIBLE
                    // The click sets the flag and rebinds this row with a Unit payload, so the
                    // spinner appears at once, then asks for the next page. updateItems later
                    // resets the flag from isAnyLoaderPending.
                    viewButton.setOnClickListener { view ->
                        this@ScheduleItemsAdapter.isLoadingMore = true
                        notifyItemChanged(getData().indexOfFirst { it is Item.LoadMoreItem }, Unit)
                        onLoadMoreClickListener.onClick(view)
                    }
                }
            }, null)
            register(Item.ScheduleItem::class, EsportsScheduleItemBinding::class, EsportsScheduleItemBinding::inflate, { item, b, _ ->
                val scheduleItem = item.scheduleItem
                // A league missing from slugToLeague clears the icon and name, so a recycled view
                // never keeps another row's league.
                val league = slugToLeague[scheduleItem.league?.slug]
                if (league != null) {
                    b.leagueIcon.load(league.image)
                    b.leagueName.text = league.name
                } else {
                    b.leagueIcon.load(null as String?)
                    b.leagueName.text = ""
                }
                val match = scheduleItem.match
                // Each match needs two teams. A null match, teams list or team throws
                // IllegalArgumentException, and a list with fewer than two entries throws from
                // get.
                val team1 = requireNotNull(match?.teams?.get(0))
                val team2 = requireNotNull(match?.teams?.get(1))
                val team1Wins = team1.result?.gameWins ?: 0
                val team2Wins = team2.result?.gameWins ?: 0

                b.team1Logo.load(team1.image)
                val team1Name = b.team1Name
                // Trims spaces and control characters (every char up to ' ') from both ends.
                team1Name.text = team1.name.trim { it <= ' ' }
                // The winner is highlighted only with spoilers on. At 2-1 team 1 gets the accent
                // colour; at 1-1 both stay regular. Resetting to regular on each branch matters
                // because views are recycled.
                if (enableSpoilers) {
                    if (team1Wins > team2Wins) {
                        team1Name.setTextColor(highlightColor)
                    } else {
                        team1Name.setTextColor(regularColor)
                    }
                } else {
                    team1Name.setTextColor(regularColor)
                }

                b.team2Logo.load(team2.image)
                val team2Name = b.team2Name
                team2Name.text = team2.name.trim { it <= ' ' }
                if (enableSpoilers) {
                    if (team2Wins > team1Wins) {
                        team2Name.setTextColor(highlightColor)
                    } else {
                        team2Name.setTextColor(regularColor)
                    }
                } else {
                    team2Name.setTextColor(regularColor)
                }

                // The score is only shown when spoilers are enabled
                if (enableSpoilers) {
                    b.score.text = getString(R.string.esports_score_format, team1Wins, team2Wins)
                } else {
                    b.score.setText(R.string.vs)
                }
                b.root.setOnClickListener {
                    // The tournament may be null when its id is not in idToTournament; it is
                    // passed on as null in that case.
                    val tournament = idToTournament[scheduleItem.tournamentId]
                    val directions = EsportsMatchesFragmentDirections.actionNavItemEsportsToEsportsMatchFragment(scheduleItem, tournament)
                    NavigationUtils.navigate(findNavController(), directions)
                }
            }, null)
            register(Item.SpaceItem::class, EsportsSpaceItemBinding::class, EsportsSpaceItemBinding::inflate, { _, _, _ -> }, null)
            register(Item.EmptyItem::class, EsportsMatchesEmptyItemBinding::class, EsportsMatchesEmptyItemBinding::inflate, { _, b, _ ->
                b.root.text = context.getString(R.string.empty_filtered_matches)
            }, null)
        }

        /**
         * Commits the header alone, so the header shows before any data arrives.
         */
        init {
            adapterHelper.commitData(listOf(Item.HeaderItem), this, null)
        }

        /**
         * Returns null outside the list, for example at -1 or at itemCount, which the scroll and
         * decoration code rely on.
         */
        fun getItem(position: Int): Item? {
            return adapterHelper.getData().getOrNull(position)
        }

        /**
         * Rows are built in a fixed order: header, spacer, then the upcoming header, row and
         * spacer only if filtered upcoming items exist, then past items with date rows, the empty
         * row, and load-more.
         */
        fun updateItems() {
            val list = ArrayList<Item>()
            list.add(Item.HeaderItem)
            list.add(Item.SpaceItem(0))
            val leagueFilter = leagueFilter
            val futureItems = if (leagueFilter != null) {
                futureScheduleItems.filter { leagueFilter.contains(it.league?.slug) }
            } else {
                futureScheduleItems
            }
            if (futureItems.isNotEmpty()) {
                list.add(Item.FutureHeaderItem)
                list.add(Item.FutureScheduleContentItem)
                list.add(Item.SpaceItem(1))
            }
            futureScheduleItemsAdapter.setData(futureItems)

            // calendar1 starts at the epoch, so the first past item gets a date row unless it
            // falls on the epoch's local day. Items at Mar 3 20:00, Mar 3 22:00 and Mar 4 10:00
            // give date rows before the first and third. Only neighbouring items are grouped, so
            // the same day repeats if the input is not ordered.
            val calendar1 = Calendar.getInstance()
            val calendar2 = Calendar.getInstance()
            calendar1.timeInMillis = 0L
            val itemsData = if (leagueFilter != null) {
                pastScheduleItems.filter { leagueFilter.contains(it.league?.slug) }
            } else {
                pastScheduleItems
            }

            for (item in itemsData) {
                calendar2.timeInMillis = item.startTime
                if (calendar2.get(Calendar.YEAR) != calendar1.get(Calendar.YEAR) ||
                    calendar2.get(Calendar.DAY_OF_YEAR) != calendar1.get(Calendar.DAY_OF_YEAR)) {
                    list.add(Item.DateItem(item.startTime))
                }
                // Uses the match id, falling back to the start time as text when there is no match
                // or id.
                list.add(Item.ScheduleItem(item.match?.id ?: item.startTime.toString(), item))
                calendar1.timeInMillis = item.startTime
            }
            // Shown only when the filter removed every past item; an empty list from the source
            // gets no such row.
            if (itemsData.isEmpty() && pastScheduleItems.isNotEmpty()) {
                list.add(Item.EmptyItem)
            }
            val hasMore = hasMore
            // Load-more appears when more may exist (hasMore null or true) and loaders are known
            // idle (exactly false).
            if ((hasMore == null || hasMore == true) && isAnyLoaderPending == false) {
                list.add(Item.LoadMoreItem)
            }
            // Stays true while loaders are pending or unknown. This clears the spinner started by
            // a load-more click once loading is reported finished.
            isLoadingMore = isAnyLoaderPending != false
            adapterHelper.commitData(list, this, null)
        }

        /**
         * A range change without a payload fully rebinds every row, so spoiler-dependent scores
         * and colours redraw. The upcoming adapter is updated separately because its items are not
         * rebound here.
         */
        fun refreshItems() {
            val adapter: RecyclerView.Adapter<*> = this@EsportsMatchesFragment.adapter
            adapter.notifyItemRangeChanged(0, this@EsportsMatchesFragment.adapter.adapterHelper.itemCount())
            futureScheduleItemsAdapter.setSpoilerEnabled(enableSpoilers)
        }

        /**
         * Copies all state from the view model's snapshot before rebuilding. The header is rebound
         * only when stream details are non-null, and that row carries the stream buttons.
         */
        fun updateData(data: EsportsMatchesViewModel.EsportsMatchesData) {
            this.streamDetails = data.streamDetails
            slugToLeague = data.slugToLeague
            idToTournament = data.idToTournament
            hasMore = data.hasMore
            pastScheduleItems = data.pastScheduleItems
            futureScheduleItems = data.futureScheduleItems
            isAnyLoaderPending = data.isAnyLoaderPending
            val streamDetails = this.streamDetails
            if (streamDetails != null) {
                notifyItemChanged(adapterHelper.getData().indexOfFirst { it is Item.HeaderItem }, Unit)
                futureScheduleItemsAdapter.setStreamDetails(streamDetails)
            }
            updateItems()
            // The rows read their league from slugToLeague, which the items do not carry: every row
            // is bound again (in place, Unit payload), so rows equal to the last ones show the
            // leagues once they arrive.
            notifyItemRangeChanged(0, adapterHelper.itemCount(), Unit)
        }

        fun setError(error: Throwable) {
            this.error = error
            updateItems()
        }

        /**
         * Null disables filtering; the list is rebuilt from the stored unfiltered data at once.
         */
        fun setLeagueFilter(leagueFilter: Set<String>?) {
            this.leagueFilter = leagueFilter
            updateItems()
        }

        override fun getItemCount(): Int {
            return adapterHelper.itemCount()
        }

        /**
         * The view type comes from the registration matching the item's class.
         */
        override fun getItemViewType(position: Int): Int {
            return adapterHelper.getTypeConstAt(position).viewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            adapterHelper.bindViewHolderAt(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return adapterHelper.createViewHolder(parent, viewType)
        }
    }

    /**
     * Held until the first ValueResult fills the list, then applied once and cleared, so later
     * updates do not jump the scroll position.
     */
    private var savedRecyclerViewState: Parcelable? = null
    /**
     * Pending actions for runWhenLoaded. While non-empty, the overlay may be showing, and
     * onBackPressed uses that to cancel.
     */
    private val deferredRunnables = ArrayList<Runnable>()

    private lateinit var adapter: ScheduleItemsAdapter

    /**
     * The action is queued even when there is no data yet; the observer calls this again with null
     * on later results while the queue is non-empty.
     */
    fun runWhenLoaded(action: (() -> Unit)?) {
        if (action != null) {
            deferredRunnables.add(Runnable { action() })
        }
        val viewModelData = viewModel.getEsportsMatchesData().data ?: return
        // Counts as loaded with both past and upcoming items, or with any tournament. Five past
        // items, no upcoming items and no tournaments is not loaded, so the overlay stays.
        if ((viewModelData.pastScheduleItems.isNotEmpty() && viewModelData.futureScheduleItems.isNotEmpty()) || viewModelData.idToTournament.isNotEmpty()) {
            // Actions run in the order they were queued, and the queue is cleared only after all
            // have run.
            for (runnable in deferredRunnables) {
                runnable.run()
            }
            deferredRunnables.clear()
            binding.overlay.visibility = View.GONE
        } else {
            binding.overlay.visibility = View.VISIBLE
            binding.loadingView.showLoading()
            if (!viewModelData.isAnyLoaderPending) {
                loadEvents(false)
            }
        }
    }

    companion object {
        private val TAG: String = EsportsMatchesFragment::class.java.simpleName
        private const val SIS_RECYCLER_VIEW_STATE = "recycler_view_state"
    }

    /**
     * Builds the adapter once per fragment instance, so it outlives views and is reattached in
     * onViewCreated. Upcoming-item clicks open a match with no tournament. A missing context
     * throws RuntimeException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = context ?: throw RuntimeException("Context is null")
        preferences = AppPreferences.preferences
        // The load-more listener calls loadNextPage on the view model.
        adapter = ScheduleItemsAdapter(context, View.OnClickListener { viewModel.loadNextPage() }) { item ->
            val directions = EsportsMatchesFragmentDirections.actionNavItemEsportsToEsportsMatchFragment(item, null)
            NavigationUtils.navigate(findNavController(), directions)
        }
    }

    /**
     * Builds the binding by hand; a missing child id throws NullPointerException naming that
     * resource.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view1 = inflater.inflate(R.layout.esports_matches, container, false)
        this.setBinding(EsportsMatchesBinding(
            view1 as FrameLayout,              // rootView
            ViewBindings.findChildViewById<FastScroller>(view1, R.id.scroller)
                ?: throw NullPointerException("Missing required view with ID: ${view1.resources.getResourceName(R.id.scroller)}"),                              // scroller
            ViewBindings.findChildViewById<LoadingView>(view1, R.id.loading_view)
                ?: throw NullPointerException("Missing required view with ID: ${view1.resources.getResourceName(R.id.loading_view)}"),                           // loadingView
            ViewBindings.findChildViewById<View>(view1, R.id.overlay)
                ?: throw NullPointerException("Missing required view with ID: ${view1.resources.getResourceName(R.id.overlay)}"),                             // overlay
            ViewBindings.findChildViewById<RecyclerView>(view1, R.id.recycler_view)
                ?: throw NullPointerException("Missing required view with ID: ${view1.resources.getResourceName(R.id.recycler_view)}"),                        // recyclerView
            ViewBindings.findChildViewById<SwipeRefreshLayout>(view1, R.id.swipe_refresh)
                ?: throw NullPointerException("Missing required view with ID: ${view1.resources.getResourceName(R.id.swipe_refresh)}")                 // swipeRefresh
        ))
        return binding.root
    }

    /**
     * Detaches listener, scroller, layout manager and adapter before super, so the old view
     * hierarchy is no longer referenced by the longer-lived adapter or the preferences.
     */
    override fun onDestroyView() {
        preferences.unregisterOnSharedPreferenceChangeListener(onPrefChangedListener)
        binding.scroller.detachFromRecyclerView()
        binding.recyclerView.layoutManager = null
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    /**
     * Releases the views last attached by updateOverlappingPanels while the fragment is not in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        overlappingPanelsPreviousHeaderView?.apply {
            val panelController = PanelController.get()
            panelController.release(this)
        }
        overlappingPanelsPreviousFutureView?.apply {
            val panelController = PanelController.get()
            panelController.release(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Posted so visible positions are read after the next layout pass.
        binding.recyclerView.post {
            updateOverlappingPanels()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves only the list's scroll state; onViewCreated reads it back under the same key.
        if (::layoutManager.isInitialized) {
            outState.putParcelable(SIS_RECYCLER_VIEW_STATE, layoutManager.onSaveInstanceState())
        }
    }

    /**
     * Consumes the back press only while actions are queued: it drops them and hides the loading
     * view and overlay. Otherwise it returns false so normal back handling proceeds.
     */
    override fun onBackPressed(): Boolean {
        if (deferredRunnables.isNotEmpty()) {
            binding.loadingView.hide()
            binding.overlay.visibility = View.GONE
            deferredRunnables.clear()
            return true
        }
        return false
    }

    fun applyLeagueFilter() {
        adapter.setLeagueFilter(AppPreferences.getLeagueFilter(false))
    }

    /**
     * Order matters here: the adapter is attached before the preference reads refresh it, and the
     * listener is registered after the initial reads, so those reads do not trigger it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        setupToolbar(this, getString(R.string.esports), scrollFlags = 21)
        binding.swipeRefresh.setOnRefreshListener { loadEvents(true) }
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.scroller.attachToRecyclerView(binding.recyclerView)
        binding.loadingView.setOnRefreshClickListener { loadEvents(true) }
        binding.loadingView.showLoading()
        // Spacing uses half of layout_margin above and below each spaced row, as computed in
        // ScheduleItemsSpaceItemDecoration.
        binding.recyclerView.addItemDecoration(
                        ScheduleItemsSpaceItemDecoration(
                            context.resources.getDimensionPixelOffset(
                                R.dimen.layout_margin
                            )
                        )
        )

        // Keep the saved recyclerView state, if it exists
        if (savedInstanceState != null) {
            // Kept here rather than applied now, because the list holds only the header until data
            // arrives.
            savedRecyclerViewState = BundleCompat.getParcelable(savedInstanceState, SIS_RECYCLER_VIEW_STATE, Parcelable::class.java)
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateOverlappingPanels()
            }
        })

        loadSpoilerPreference()
        applyLeagueFilter()

        preferences.registerOnSharedPreferenceChangeListener(onPrefChangedListener)

        // Reapplies the filter once more after the current UI message has been handled.
        binding.recyclerView.postDelayed({ applyLeagueFilter() }, 0)

        viewModel.getEsportsMatchesData().observe(viewLifecycleOwner) { result ->
            when (result) {
                is EmptyResult -> {
                    binding.swipeRefresh.isRefreshing = false
                    binding.loadingView.hide()
                }
                is ErrorState -> {
                    binding.swipeRefresh.isRefreshing = false
                    binding.loadingView.showError(result.error)
                    binding.swipeRefresh.isRefreshing = false
                    adapter.setError(result.error)
                    if (deferredRunnables.isNotEmpty()) {
                        runWhenLoaded(null)
                    }
                }
                is LoadingState -> {
                    binding.loadingView.showLoading()
                }
                is ValueResult -> {
                    val data = result.value as EsportsMatchesViewModel.EsportsMatchesData
                    // Spinners stop only when past items exist, so a result with only upcoming
                    // items leaves the loading view up.
                    if (data.pastScheduleItems.isNotEmpty()) {
                        binding.swipeRefresh.isRefreshing = false
                        binding.loadingView.hide()
                    }
                    adapter.updateData(data)
                    savedRecyclerViewState?.let {
                        layoutManager.onRestoreInstanceState(it)
                        savedRecyclerViewState = null
                    }
                    if (deferredRunnables.isNotEmpty()) {
                        runWhenLoaded(null)
                    }
                }
            }
        }
        bindToolbarLifecycle(MenuListener(this))
        // Forces a fresh load each time the toolbar state is applied while the fragment is added.
        bindToolbarLifecycle(object : BaseToolbarLifecycleCallback() {
            override fun onToolbarStateApplied() {
                if (isAdded) {
                    loadEvents(true)
                }
            }
        })
    }

    /**
     * Returns early without a binding, when data is already present and no refresh is forced, or
     * when the fragment is not added.
     */
    fun loadEvents(forceRefresh: Boolean) {
        if (!hasBinding()) {
            return
        }
        if (!forceRefresh && viewModel.getEsportsMatchesData().data != null) {
            return
        }
        if (!isAdded) {
            return
        }
        // Removing earlier observers first keeps repeated calls from stacking observers. The new
        // one captures this call's forceRefresh and starts loadMatches for each non-empty key the
        // LiveData emits.
        esportsApiKeyViewModel.esportsApiKey.removeObservers(viewLifecycleOwner)
        esportsApiKeyViewModel.esportsApiKey.observe(viewLifecycleOwner, Observer { result ->
            ((result as? ValueResult)?.value as String?)?.takeIf {
                it.isNotEmpty()
            }?.apply {
                viewModel.loadMatches(this, forceRefresh)
            }
        })
        EsportsApiKeyViewModel.loadEsportsApiKey(esportsApiKeyViewModel)
    }

    /**
     * Icon and title describe the current state: an open eye with "hide spoilers" while they are
     * shown, a closed eye with "show spoilers" otherwise.
     */
    fun updateSpoilerMenuItem() {
        spoilerMenuItem?.apply {
            if (enableSpoilers) {
                setIcon(R.drawable.ic_eye_red_24dp)
                setTitle(R.string.hide_spoilers)
            } else {
                setIcon(R.drawable.ic_eye_closed_red_24dp)
                setTitle(R.string.show_spoilers)
            }
        }
    }

    /**
     * Adds half the given height above and below schedule, spacer, empty and load-more rows. No
     * space is added next to date rows, headers or the upcoming row. With a 16px margin, two
     * neighbouring match rows get 8 + 8 = 16px between them, and a row right after a date row gets
     * 0 above.
     */
    inner class ScheduleItemsSpaceItemDecoration(height: Int) : RecyclerView.ItemDecoration() {
        private val verticalSpaceHeight: Int = height / 2
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition = parent.getChildAdapterPosition(view)
            // Views being removed report NO_POSITION (-1) and get no offsets.
            if(itemPosition < 0) {
                return
            }
            val item = adapter.getItem(itemPosition)
            if(item is Item.DateItem || item == Item.HeaderItem || item == Item.FutureHeaderItem || item == Item.FutureScheduleContentItem) return
            if(itemPosition != 0) {
                if(adapter.getItem(itemPosition - 1) !is Item.DateItem) {
                    outRect.top = verticalSpaceHeight
                }
            } else {
                outRect.top = verticalSpaceHeight
            }
            // For the last row, getItem of the next position returns null, which is not a
            // DateItem, so the bottom space is added.
            if(itemPosition == adapter.itemCount - 1 || adapter.getItem(itemPosition + 1) !is Item.DateItem) {
                outRect.bottom = verticalSpaceHeight
            }
        }
    }
}
