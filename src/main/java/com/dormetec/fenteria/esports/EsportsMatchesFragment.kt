/*
 * Shows an esports match schedule as one RecyclerView list: a header row, an optional horizontal
 * strip of upcoming matches, then started matches grouped under day headings, and a load-more
 * footer. load waits for the activity-scoped API key, fetches page 0 into scheduleItems, and
 * rebuilds the whole list through processScheduleItemsAndSet and buildRecyclerItems. loadPage
 * fetches later pages, concatenates them onto scheduleItems, and appends their rows with
 * appendScheduleItems. Spoiler and league-filter settings are read from SharedPreferences, and a
 * change listener re-reads them to rebind or rebuild rows. Actions that need loaded data are
 * queued by checkFieldsAndLaunch and run once the first load finishes, while the host's app bar
 * slides in or out as the header scrolls away.
 */
package com.dormetec.fenteria.esports

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import services.AppServices
import app.common.base.databinding.FragmentEsportsMatchesBinding
import base.BackPressHandler
import app.common.base.ui.fragment.BaseBindingFragment
import app.common.base.ui.fragment.TabTitleProvider
import app.settings.AppPreferences
import app.shared.core.util.DisplayUtils
import app.common.base.util.ErrorViewHelper
import app.common.base.util.ErrorViewRetryClickListener
import app.common.base.util.EsportsApiUrls
import app.common.base.util.EsportsUtils
import app.common.base.widget.SpacingItemDecoration
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.esports.objs.EsportsEventDetails
import com.dormetec.fenteria.esports.objs.EsportsLeague
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.EsportsTournament
import com.dormetec.fenteria.esports.website_adapter.ScheduleWebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

class EsportsMatchesFragment : BaseBindingFragment<FragmentEsportsMatchesBinding>(), BackPressHandler, TabTitleProvider {
    /**
     * Loader for pages after the first; replaced on each loadPage call and cancelled in onDestroy.
     */
    private var pageLoader: WebsiteAdapterLoader? = null

    /**
     * Created in onViewCreated, so onSaveInstanceState checks isInitialized before reading it.
     */
    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var preferences: SharedPreferences

    /**
     * Both adapters are built in onCreate, not with the view, so their rows outlive a destroyed
     * and recreated view.
     */
    private lateinit var adapter: ScheduleItemsAdapter
    private lateinit var futureScheduleItemsAdapter: FutureScheduleItemsAdapter

    private var toolbar: Toolbar? = null
    private var appBarLayout: AppBarLayout? = null

    /**
     * Scroll position taken from savedInstanceState; applied on the next full rebuild, then set
     * back to null so it is applied once.
     */
    private var savedRecyclerViewState: Parcelable? = null

    /**
     * Loader for page 0; its isLoading state decides whether checkFieldsAndLaunch keeps waiting.
     */
    private var webLoader: WebsiteAdapterLoader? = null

    /**
     * The header shows its streams button only when this list is non-null and non-empty.
     */
    private var streamDetails: List<EsportsEventDetails>? = null

    /**
     * When true, buildRecyclerItems keeps only matches whose league slug is in selectedLeagues.
     */
    private var filter = false
    /**
     * Assigned in readFilterPreferences, which onViewCreated calls before the first load can build
     * rows.
     */
    private lateinit var selectedLeagues: Set<String>

    /**
     * When false, rows show "vs" in place of scores and no team name is highlighted.
     */
    private var enableSpoilers: Boolean = false

    /**
     * Every loaded match in load order: load replaces it with page 0 and loadPage concatenates
     * later pages; full rebuilds always start from this list.
     */
    private var scheduleItems: List<EsportsScheduleItem> = ArrayList()

    /**
     * Looked up by league slug when a match row is bound; a missing entry leaves the row's league
     * title and icon blank.
     */
    private val slugToLeague = HashMap<String, EsportsLeague>()

    /**
     * Only its emptiness is checked, in checkFieldsAndLaunch.
     */
    private var idToTournament: HashMap<String /*id*/, EsportsTournament> = HashMap()

    /**
     * Cleared and refilled by each full rebuild, then handed to the horizontal upcoming-matches
     * adapter.
     */
    private val futureScheduleItems = ArrayList<EsportsScheduleItem>()

    /**
     * Mark an app bar slide in progress so repeated scroll callbacks do not restart it; starting
     * one direction clears the other flag, and each animation's end action clears its own.
     */
    private var animatingActionBarIn = false
    private var animatingActionBarOut = false

    /**
     * Actions queued by checkFieldsAndLaunch until data is ready; onBackPressed clears them to
     * cancel the wait.
     */
    private val deferredRunnables = ArrayList<Runnable>()

    /**
     * Holds Int.MAX_VALUE until a page comes back empty, then that page's number.
     */
    private var lastPage = Int.MAX_VALUE

    /**
     * Found in onCreateOptionsMenu; while null, updateSpoilerMenuItem does nothing.
     */
    private var spoilerMenuItem: MenuItem? = null

    /**
     * Shared with the activity; load observes its apiKey and starts the first fetch on each
     * emission.
     */
    private val esportsApiKeyViewModel: EsportsApiKeyViewModel by activityViewModels()

    /**
     * One list row: type is one of the ITEM_TYPE_ constants, and value is a start time in epoch
     * milliseconds for DATE, an EsportsScheduleItem for SCHEDULE_ITEM, an error code Int for
     * ERROR, and null for every other type.
     */
    class RecyclerViewItem(val type: Int, val value: Any?)

    /**
     * The spoiler key only rebinds existing rows, while the two filter keys re-read the filter and
     * rebuild the list from the already loaded scheduleItems without fetching again.
     */
    private val onPrefChangedListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                "esports_show_spoilers" -> {
                    refreshSpoilers()
                }

                "esports2_filter",
                "esports2_selected_leagues"
                -> {
                    readFilterPreferences()
                    processScheduleItemsAndSet()
                }
            }
        }

    /**
     * Positions cover items first and footerItems after them: with 5 items and 1 footer,
     * getItemCount is 6 and position 5 maps to footerItems[0].
     */
    inner class ScheduleItemsAdapter(
        private val context: Context,
        private val onLoadMoreClickListener: View.OnClickListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val inflater = LayoutInflater.from(context)

        /**
         * Starts with a header row from init, so the header shows before any data arrives.
         */
        var items = mutableListOf<RecyclerViewItem>()
        private val footerItems = mutableListOf<RecyclerViewItem>()

        /**
         * Full-style date in the default locale, used for the day heading rows.
         */
        private val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.FULL)

        /**
         * Icon sizes converted from dp to pixels once per adapter.
         */
        private val leagueIconSize = DisplayUtils.dpToPx(64f).toInt()
        private val teamIconSize = DisplayUtils.dpToPx(32f).toInt()

        /**
         * Chooses the footer's look: a spinner while true, the load-more button while false.
         */
        var isLoadingMore = false

        /**
         * Number of the last page whose results arrived; the load-more click asks for this plus
         * one, and it starts at 0 because load fetches page 0.
         */
        var highestPageLoaded = 0

        /**
         * The name of the team with more game wins gets highlightColor when spoilers are on; every
         * other name gets regularColor.
         */
        private val highlightColor: Int
        private val regularColor: Int

        init {
            items.add(RecyclerViewItem(ITEM_TYPE_HEADER, null))

            highlightColor = q.w.m_2.k(context, R.attr.colorPrimary)
            regularColor = ContextCompat.getColor(context, R.color.colorTextTitle)
        }

        /**
         * After the add, the new footer sits at items.size + footerItems.size - 1, the last
         * adapter position, which is the index reported.
         */
        fun addFooterItem(item: RecyclerViewItem) {
            footerItems.add(item)
            notifyItemInserted(items.size + footerItems.size - 1)
        }

        /**
         * Rows go in at items.size, just before the footer, so the footer moves down rather than
         * being rebound.
         */
        fun addItems(newItems: List<RecyclerViewItem>) {
            val insertPos = items.size
            items.addAll(newItems)
            notifyItemRangeInserted(insertPos, newItems.size)
        }

        /**
         * prevCount is read before clearing because the removal must report how many footer
         * positions, starting at items.size, went away.
         */
        fun clearFooterItems() {
            val prevCount = footerItems.size
            footerItems.clear()
            notifyItemRangeRemoved(items.size, prevCount)
        }

        /**
         * Skips the full refresh when the same list object is passed; otherwise the passed list
         * itself becomes items, so later changes to it by the caller show up here.
         */
        fun replaceItems(newScheduleItems: MutableList<RecyclerViewItem>) {
            if (items === newScheduleItems) return

            items = newScheduleItems
            notifyDataSetChanged()
        }

        /**
         * Rebinds only the footer positions so the load-more row switches between spinner and
         * button.
         */
        fun updateLoadingMore(isLoading: Boolean) {
            isLoadingMore = isLoading
            notifyItemRangeChanged(items.size, footerItems.size)
        }

        override fun getItemCount(): Int = items.size + footerItems.size

        override fun getItemViewType(position: Int): Int {
            return if (position < items.size) {
                items[position].type
            } else {
                footerItems[position - items.size].type
            }
        }

        /**
         * Header and error rows reach the fragment's binding, so nothing is bound once the
         * fragment has no view.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (view == null) return

            val itemRef = if (position < items.size) {
                items[position]
            } else {
                footerItems[position - items.size]
            }

            when (val viewType = getItemViewType(position)) {
                // The value is the day's first match start time in epoch milliseconds, shown as a
                // full date.
                ITEM_TYPE_DATE -> {
                    (holder as SectionTitleViewHolder).title.text = dateFormat.format(Date(itemRef.value as Long))
                }

                ITEM_TYPE_HEADER -> {
                    (holder as HeaderViewHolder).let {
                        it.menu.setOnClickListener {
                            (activity as MainActivity).openDrawer()
                        }
                        // Tapping the title scrolls the list back to the top.
                        it.titleContainer.setOnClickListener {
                            binding.recyclerView.smoothScrollToPosition(0)
                        }

                        // The button shows the current spoiler state and writes the opposite
                        // value; the preference listener then calls refreshSpoilers, which rebinds
                        // every row.
                        val spoilerIcon: Drawable?
                        if (enableSpoilers) {
                            spoilerIcon = ContextCompat.getDrawable(context, 2131230956)
                            it.toggleSpoilers.setText(R.string.hide_spoilers)
                            it.toggleSpoilers.setOnClickListener {
                                preferences.edit()
                                    .putBoolean("esports_show_spoilers", false)
                                    .apply()
                            }
                        } else {
                            spoilerIcon = ContextCompat.getDrawable(context, 2131230958)
                            it.toggleSpoilers.setText(R.string.show_spoilers)
                            it.toggleSpoilers.setOnClickListener {
                                preferences.edit()
                                    .putBoolean("esports_show_spoilers", true)
                                    .apply()
                            }
                        }
                        it.toggleSpoilers.setIcon(spoilerIcon)
                        it.filter.setOnClickListener {
                            EsportsFilterDialogFragment()
                                .show(parentFragmentManager, "filter_dialog")
                        }

                        if (streamDetails?.isEmpty() == false) {
                            it.streams.visibility = View.VISIBLE
                        } else {
                            it.streams.visibility = View.GONE
                        }
                        it.streams.setOnClickListener { }

                        // One-shot listener: it removes itself on the first pre-draw and returns
                        // true so that frame is still drawn.
                        binding.recyclerView.viewTreeObserver.addOnPreDrawListener(
                            object : ViewTreeObserver.OnPreDrawListener {
                                override fun onPreDraw(): Boolean {
                                    binding.recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
                                    return true
                                }
                            }
                        )
                    }
                }

                ITEM_TYPE_SCHEDULE_ITEM -> {
                    (holder as ScheduleItemViewHolder).let {
                        val item = itemRef.value as EsportsScheduleItem

                        // A null slug or a league not in slugToLeague takes the else branch, which
                        // clears the icon and title so a recycled row shows no previous league.
                        val league = slugToLeague[item.league?.slug]

                        if (league != null) {
                            val leagueIconRequest = EsportsUtils.picasso.f(league.image)
                            leagueIconRequest.b.a(leagueIconSize, leagueIconSize)
                            leagueIconRequest.a()
                            leagueIconRequest.d(it.leagueIcon, null)

                            it.title.text = league.name
                        } else {
                            it.leagueIcon.setImageDrawable(null)
                            it.title.text = ""
                        }

                        val match = item.match

                        // checkNotNull throws IllegalStateException if either of the first two
                        // teams is null.
                        val team1Data = checkNotNull(match.teams[0])
                        val team2Data = checkNotNull(match.teams[1])

                        // A team without a result counts as 0 game wins.
                        val score1 = team1Data.result?.gameWins ?: 0
                        val score2 = team2Data.result?.gameWins ?: 0

                        val team1IconRequest = EsportsUtils.picasso.f(team1Data.image)
                        team1IconRequest.b.a(teamIconSize, teamIconSize)
                        team1IconRequest.d(it.team1Icon, null)
                        it.team1Text.text = team1Data.name.trim()
                        // Only a strictly higher score is highlighted, so a 1–1 tie leaves both
                        // names in regularColor.
                        if (enableSpoilers) {
                            it.team1Text.setTextColor(
                                if (score1 > score2) highlightColor else regularColor
                            )
                        } else {
                            it.team1Text.setTextColor(regularColor)
                        }

                        val team2IconRequest = EsportsUtils.picasso.f(team2Data.image)
                        team2IconRequest.b.a(teamIconSize, teamIconSize)
                        team2IconRequest.d(it.team2Icon, null)
                        it.team2Text.text = team2Data.name.trim()
                        if (enableSpoilers) {
                            it.team2Text.setTextColor(
                                if (score2 > score1) highlightColor else regularColor
                            )
                        } else {
                            it.team2Text.setTextColor(regularColor)
                        }

                        // With spoilers on the score reads as team1 then team2 wins; otherwise
                        // "vs" hides the result.
                        if (enableSpoilers) {
                            it.score.text = getString(R.string.esports_score_format, score1, score2)
                        } else {
                            it.score.setText(R.string.vs)
                        }

                        it.itemView.setOnClickListener { }
                    }
                }

                // The click switches to the spinner at once, before the page loader reports back,
                // then calls the handler from onCreate, which loads the next page.
                ITEM_TYPE_LOAD_MORE -> {
                    (holder as LoadMoreViewHolder).let {
                        if (isLoadingMore) {
                            it.progressBar.visibility = View.VISIBLE
                            it.loadMore.visibility = View.INVISIBLE
                        } else {
                            it.progressBar.visibility = View.INVISIBLE
                            it.loadMore.visibility = View.VISIBLE
                            it.loadMore.setOnClickListener { v ->
                                isLoadingMore = true
                                it.progressBar.visibility = View.VISIBLE
                                it.loadMore.visibility = View.INVISIBLE
                                onLoadMoreClickListener.onClick(v)
                            }
                        }
                    }
                }

                ITEM_TYPE_FUTURE_HEADER -> {
                    (holder as SectionTitleViewHolder).title.text = getString(R.string.upcoming_matches)
                }

                // Nothing to bind: the nested horizontal list got its adapter when the holder was
                // created and is updated through setItems.
                ITEM_TYPE_FUTURE_SCHEDULE_ITEMS -> {}

                ITEM_TYPE_ERROR -> {
                    (holder as ErrorViewHolder).let {
                        // The row's value is the loader error code, turned into a message string
                        // by WebsiteAdapterLoader.getErrorStringRes.
                        val errorCode = itemRef.value as Int
                        val helper = it.helper

                        val message = helper.context.getString(WebsiteAdapterLoader.getErrorStringRes(errorCode))
                        helper.progressView.clearAnimation()
                        helper.progressView.visibility = View.GONE
                        helper.actionButton.visibility = View.GONE
                        helper.messageText.visibility = View.VISIBLE
                        helper.messageText.text = message
                        val retryListener = ErrorViewRetryClickListener(helper)
                        helper.actionButton.setText(R.string.retry)
                        helper.actionButton.visibility = View.VISIBLE
                        helper.actionButton.setOnClickListener(retryListener)

                        it.helper.progressView.clearAnimation()
                        it.helper.progressView.visibility = View.GONE

                        // A view holds one click listener, so this forced reload replaces the
                        // retry listener set above.
                        it.helper.actionButton.setOnClickListener {
                            load(true)
                        }
                    }
                }

                else -> {
                    // A type outside the constants below has no layout and fails loudly.
                    throw RuntimeException("View type unsupported: $viewType")
                }
            }
        }

        /**
         * Day headings and the upcoming-matches heading share the same layout and holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                ITEM_TYPE_DATE -> {
                    SectionTitleViewHolder(inflater.inflate(R.layout.esports_section_title_item,
                        parent, false))
                }

                ITEM_TYPE_SCHEDULE_ITEM -> {
                    ScheduleItemViewHolder(inflater.inflate(R.layout.esports_schedule_item,
                        parent, false))
                }

                ITEM_TYPE_LOAD_MORE -> {
                    LoadMoreViewHolder(inflater.inflate(R.layout.esports_load_more_item, parent, false))
                }

                ITEM_TYPE_HEADER -> {
                    HeaderViewHolder(inflater.inflate(R.layout.esports_header, parent, false))
                }

                ITEM_TYPE_FUTURE_HEADER -> {
                    SectionTitleViewHolder(inflater.inflate(R.layout.esports_section_title_item, parent, false))
                }

                ITEM_TYPE_FUTURE_SCHEDULE_ITEMS -> {
                    FutureScheduleItemsViewHolder(inflater.inflate(R.layout.esports_future_schedule_items,
                        parent, false)).also {
                        // Set up once per holder creation; every strip holder shares
                        // futureScheduleItemsAdapter.
                        it.recyclerView.layoutManager =
                            LinearLayoutManager(this@EsportsMatchesFragment.context, LinearLayoutManager.HORIZONTAL, false)

                        val margin = DisplayUtils.dpToPx(4f).toInt()
                        it.recyclerView.addItemDecoration(SpacingItemDecoration(margin, false))
                        it.recyclerView.adapter = futureScheduleItemsAdapter

                        e.c.b.a.b(Gravity.START).a(it.recyclerView)
                    }
                }

                ITEM_TYPE_ERROR -> {
                    ErrorViewHolder(inflater.inflate(R.layout.esports_error_view_item, parent, false))
                }

                else -> {
                    throw RuntimeException("View type unsupported: $viewType")
                }
            }
        }
    }

    /**
     * Click handlers for these header views are attached during binding, not here.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val menu = itemView.findViewById<View>(R.id.menu)
        val titleContainer = itemView.findViewById<View>(R.id.title_container)
        val toggleSpoilers = itemView.findViewById<MaterialButton>(R.id.toggle_spoilers)
        val filter = itemView.findViewById<Button>(R.id.filter)
        val streams = itemView.findViewById<View>(R.id.streams)
    }

    class SectionTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.title)
    }

    class ScheduleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.title)

        val leagueIcon = itemView.findViewById<ImageView>(R.id.league_icon)

        val team1Icon = itemView.findViewById<ImageView>(R.id.team1_icon)
        val team1Text = itemView.findViewById<TextView>(R.id.team1_text)

        val team2Icon = itemView.findViewById<ImageView>(R.id.team2_icon)
        val team2Text = itemView.findViewById<TextView>(R.id.team2_text)

        val score = itemView.findViewById<TextView>(R.id.score)
    }

    class FutureScheduleItemsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.future_recycler_view)
    }

    /**
     * Splits the given spacing in half above and below each match row, so two neighbouring rows
     * end up one full spacing apart.
     */
    inner class ScheduleItemsSpaceItemDecoration(verticalSpaceHeight: Int) : RecyclerView.ItemDecoration() {
        /**
         * With 4 dp passed in, each side gets 2 dp, using integer division on the pixel value.
         */
        private val verticalSpaceHeight: Int = verticalSpaceHeight / 2

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Negative means the view has no adapter position, such as while it is being removed,
            // so no offsets are set.
            val i = parent.getChildAdapterPosition(view)

            if (i < 0) {
                return
            }

            // Headings, the header and the upcoming strip get no extra space.
            when (adapter.getItemViewType(i)) {
                ITEM_TYPE_DATE,
                ITEM_TYPE_HEADER,
                ITEM_TYPE_FUTURE_HEADER,
                ITEM_TYPE_FUTURE_SCHEDULE_ITEMS -> {
                    return
                }
            }

            // A row just below a day heading gets no top gap, and the check for the next row skips
            // the last position, which has no next row.
            if (i != 0 && adapter.getItemViewType(i - 1) == ITEM_TYPE_DATE) {
                // it is already padded by the margin
            } else {
                outRect.top = verticalSpaceHeight
            }

            if (i != adapter.itemCount - 1 && adapter.getItemViewType(i + 1) == ITEM_TYPE_DATE) {
                // already padded
            } else {
                outRect.bottom = verticalSpaceHeight
            }
        }
    }

    class ErrorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val helper = ErrorViewHelper(view) { }
    }

    inner class LoadMoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val loadMore = view.findViewById<Button>(R.id.load_more)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
    }

    /**
     * Runs once per fragment instance; the load-more handler requests highestPageLoaded + 1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment has no context yet.
        val ctx = context ?: throw RuntimeException("Context is null")
        preferences = AppPreferences.preferences

        adapter = ScheduleItemsAdapter(ctx, View.OnClickListener {
            loadPage(adapter.highestPageLoaded + 1)
        })
        futureScheduleItemsAdapter = FutureScheduleItemsAdapter(ctx,
            { scheduleItem, _ -> if (isAdded) {
                // The tapped upcoming match opens its match page once the tournaments are known.
                checkFieldsAndLaunch(OnCreateItemClickAction(this, scheduleItem))
            } })
    }

    /**
     * Syncs the new menu item with the spoiler state, which may have been read before the menu
     * existed.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_esports, menu)

        spoilerMenuItem = menu.findItem(R.id.toggle_spoilers)
        updateSpoilerMenuItem()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true)

        setBinding(FragmentEsportsMatchesBinding.inflate(inflater, container, false))

        return binding.root
    }

    /**
     * Loaders are cancelled only when the fragment itself is destroyed, so a load keeps running
     * across a view rebuild.
     */
    override fun onDestroy() {
        super.onDestroy()

        webLoader?.cancel()
        pageLoader?.cancel()
    }

    /**
     * Undoes what onViewCreated set up: the preference listener, and the fast scroller and
     * RecyclerView links to the adapter, which outlives this view.
     */
    override fun onDestroyView() {
        preferences.unregisterOnSharedPreferenceChangeListener(onPrefChangedListener)
        toolbar = null
        appBarLayout = null

        binding.fastScroller.apply {
            adapter?.unregisterAdapterDataObserver(adapterDataObserver)
            recyclerView = null
        }
        binding.recyclerView.apply {
            layoutManager = null
            adapter = null
        }

        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                (activity as MainActivity).openDrawer()
                true
            }

            R.id.filter -> {
                EsportsFilterDialogFragment()
                    .show(parentFragmentManager, "filter_dialog")

                true
            }

            R.id.players -> {
                showPlayersFragment()
                true
            }

            R.id.standings -> {
                showStandingsFragment()
                true
            }

            R.id.teams -> {
                showTeamsFragment()
                true
            }

            // Flips the stored value; the preference listener then updates the menu item and rows.
            R.id.toggle_spoilers -> {
                val showSpoilers =
                    !preferences.getBoolean("esports_show_spoilers", false)
                preferences.edit()
                    .putBoolean("esports_show_spoilers", showSpoilers)
                    .apply()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Skipped when the view was never created, because layoutManager would still be uninitialized.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::layoutManager.isInitialized) {
            outState.putParcelable(SIS_RECYCLER_VIEW_STATE, layoutManager.onSaveInstanceState())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = requireContext()
        val mainActivity = activity as MainActivity

        toolbar = mainActivity.toolbar
        appBarLayout = mainActivity.appBar

        binding.swipeRefreshLayout.setOnRefreshListener { load(true) }

        mainActivity.setActionBarTitle(getString(R.string.esports), false, false, false)
        toolbar?.setTitle(R.string.esports)

        layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        // Hides the app bar while the header row is first visible, and shows it once the first
        // visible item is past position 1 or is position 1 and its top view has scrolled more than
        // 16 dp above the list top.
        binding.recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                if (firstVisibleItem < 1) {
                    hideActionBar()
                } else if (firstVisibleItem == 1) {
                    val topView = recyclerView.getChildAt(0)

                    if (topView.top < -DisplayUtils.dpToPx(16f)) {
                        showActionBar()
                    }
                } else {
                    showActionBar()
                }
            }
        })

        binding.fastScroller.attachRecyclerView(binding.recyclerView)

        binding.loadingView.setOnRefreshClickListener { load(true) }
        binding.loadingView.viewHelper.showLoading()

        // 4 dp spacing, split into 2 dp above and below each match row.
        binding.recyclerView.addItemDecoration(ScheduleItemsSpaceItemDecoration(DisplayUtils.dpToPx(4f).toInt()))

        if (savedInstanceState != null) {
            savedRecyclerViewState = savedInstanceState.getParcelable(SIS_RECYCLER_VIEW_STATE)
        }

        // Preferences are read before the listener is registered and before load, so the first
        // build already uses them.
        refreshSpoilers()
        readFilterPreferences()
        preferences.registerOnSharedPreferenceChangeListener(onPrefChangedListener)

        val launchedFromDrawer =
            arguments?.getBoolean(EXTRA_IS_LAUNCHED_FROM_DRAWER, false) ?: false

        // Waits 250 ms only on a fresh launch from the drawer; any restored or other launch loads
        // at once.
        val recyclerDelay = if (savedInstanceState == null && launchedFromDrawer) {
            250L
        } else {
            0L
        }

        // load(false) only hides the loading view when scheduleItems already holds data from an
        // earlier view.
        binding.recyclerView.postDelayed({ load(false) }, recyclerDelay)
    }

    /**
     * Swaps the menu icon and title between the hide and show spoiler forms.
     */
    fun updateSpoilerMenuItem() {
        spoilerMenuItem?.apply {
            if (enableSpoilers) {
                setIcon(2131230957)
                setTitle(R.string.hide_spoilers)
            } else {
                setIcon(2131230959)
                setTitle(R.string.show_spoilers)
            }
        }
    }

    /**
     * Cancelling the previous page loader first means only the newest page request delivers
     * results.
     */
    private fun loadPage(page: Int) {
        pageLoader?.cancel()

        val l = WebsiteAdapterLoader()
        l.setHttpClient(AppServices.getInstance().httpClient)

        val adapter = ScheduleWebsiteAdapter()
        // The cache key includes the page number, so each page is cached separately for
        // SCHEDULE_CACHE_LIFETIME_MS.
        l.addWebsiteAdapter(
            adapter,
            EsportsApiUrls.getScheduleUrl(page),
            "__ESPORTS2_SCHEDULE_ITEMS_${page}__",
            SCHEDULE_CACHE_LIFETIME_MS
        )

        l.setListener { results, _ ->
            @Suppress("UNCHECKED_CAST")
            val pageItems = results?.firstOrNull() as? List<EsportsScheduleItem>
            // A failed page only turns the footer back from spinner to button; no error row is
            // shown.
            if (pageItems == null) {
                runOnUiThread { this.adapter.updateLoadingMore(false) }
                return@setListener
            }

            // An empty page marks where the schedule ends, but highestPageLoaded still moves to
            // it.
            if (pageItems.isEmpty()) {
                lastPage = page
            }
            this.adapter.highestPageLoaded = page

            // Concatenating keeps later full rebuilds in sync with what has been appended.
            scheduleItems = scheduleItems + pageItems
            appendScheduleItems(ArrayList(pageItems))
        }

        l.load()
        pageLoader = l
    }

    /**
     * Falls back to an empty set if reading the set throws, for example when the key holds another
     * type.
     */
    fun readFilterPreferences() {
        filter = preferences.getBoolean("esports2_filter", false)

        selectedLeagues = try {
            preferences.getStringSet("esports2_selected_leagues", emptySet())!!
        } catch (e: Exception) {
            emptySet()
        }

        // With the filter on and no league chosen, every match would be hidden, so the loading
        // view shows an error message instead.
        if (filter) {
            if (selectedLeagues.isEmpty()) {
                binding.loadingView.showError(R.string.error_everything_is_filtered)
            }
        }
    }

    /**
     * Redraws only when the stored value differs from the current one; on the first call that
     * current value is the default false.
     */
    fun refreshSpoilers() {
        val prevShowSpoilers = enableSpoilers
        enableSpoilers = preferences.getBoolean("esports_show_spoilers", false)

        if (prevShowSpoilers != enableSpoilers) {
            runOnUiThread {
                updateSpoilerMenuItem()
                refreshAdapter()
            }
        }
    }

    /**
     * Full rebuild: header, then the upcoming heading and strip when any upcoming matches fall in
     * range, then day-grouped rows, with the footer reset to a single load-more row.
     */
    private fun processScheduleItemsAndSet() {
        futureScheduleItems.clear()

        val result = mutableListOf<RecyclerViewItem>()

        result.add(RecyclerViewItem(ITEM_TYPE_HEADER, null))

        val items = buildRecyclerItems(scheduleItems, futureScheduleItems)
        if (futureScheduleItems.isNotEmpty()) {
            result.add(RecyclerViewItem(ITEM_TYPE_FUTURE_HEADER, null))
            result.add(RecyclerViewItem(ITEM_TYPE_FUTURE_SCHEDULE_ITEMS, null))
        }

        result.addAll(items)

        runOnUiThread {
            // The list is built off the UI thread, and the fragment may be gone by the time this
            // runs.
            if (!isAdded) return@runOnUiThread

            adapter.replaceItems(result)
            adapter.clearFooterItems()
            adapter.addFooterItem(RecyclerViewItem(ITEM_TYPE_LOAD_MORE, null))

            futureScheduleItemsAdapter.setItems(futureScheduleItems)

            // While a page load is still running, the overlay and refresh state stay as they are
            // and the footer spinner keeps going.
            if (pageLoader?.isLoading() != true) {
                binding.loadingView.hide()
                binding.overlayView.visibility = View.GONE
                binding.swipeRefreshLayout.isRefreshing = false

                adapter.updateLoadingMore(false)
            }

            val savedState = savedRecyclerViewState
            if (savedState != null) {
                layoutManager.onRestoreInstanceState(savedState)
                savedRecyclerViewState = null
            }

            // Near the top the scroll listener may not fire, so the app bar is shown here if it is
            // hidden.
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            if (firstVisibleItem <= 1 && appBarLayout?.isVisible == false) {
                showActionBar()
            }
        }
    }

    /**
     * Rebinds every row, for example after spoiler visibility changes.
     */
    private fun refreshAdapter() {
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    /**
     * Replaces the whole list with the header and one error row, and drops the footer so no
     * load-more button is shown.
     */
    private fun showError(errorCode: Int) {
        val items = mutableListOf(
            RecyclerViewItem(ITEM_TYPE_HEADER, null),
            RecyclerViewItem(ITEM_TYPE_ERROR, errorCode)
        )

        adapter.replaceItems(items)
        adapter.clearFooterItems()
    }

    /**
     * Passing null queues nothing new and just runs the waiting actions if data is now ready.
     */
    private fun flushDeferredRunnables() {
        if (deferredRunnables.size != 0) {
            checkFieldsAndLaunch(null)
        }
    }

    /**
     * Builds rows for one new page and drops its leading day heading when its first match falls on
     * the same calendar day as the last row already shown, so that day is not split under two
     * headings.
     */
    private fun appendScheduleItems(items: ArrayList<EsportsScheduleItem>) {
        val lastCal = Calendar.getInstance()
        val curCal = Calendar.getInstance()

        val newItems = buildRecyclerItems(items, null) as ArrayList<RecyclerViewItem>

        val existingItems = adapter.items

        if (newItems.size > 0 && existingItems.isNotEmpty()) {
            val lastItem = existingItems[existingItems.size - 1]
            // A non-empty result from buildRecyclerItems starts with a day heading, so index 1
            // holds the first match.
            val firstNewItem = newItems[1]

            if (firstNewItem.type != ITEM_TYPE_SCHEDULE_ITEM) {
                throw IllegalStateException("First new item not expected type. Type: ${firstNewItem.type}")
            }

            if (lastItem.type == ITEM_TYPE_SCHEDULE_ITEM) {
                val lastScheduleItem = lastItem.value as EsportsScheduleItem
                val firstNewScheduleItem = firstNewItem.value as EsportsScheduleItem

                lastCal.timeInMillis = lastScheduleItem.startTime
                curCal.timeInMillis = firstNewScheduleItem.startTime

                val isSameDay = lastCal[Calendar.YEAR] == curCal[Calendar.YEAR] &&
                        lastCal[Calendar.DAY_OF_YEAR] == curCal[Calendar.DAY_OF_YEAR]

                // For example, a last shown match at 18:00 and a first new match at 10:00 on the
                // same day remove the heading; different days keep it.
                if (isSameDay) {
                    newItems.removeAt(0)
                }
            }
        }

        runOnUiThread {
            if (!isAdded) return@runOnUiThread

            val loadingMore = pageLoader?.isLoading() ?: false

            adapter.updateLoadingMore(loadingMore)

            adapter.addItems(newItems)
        }
    }

    /**
     * Unstarted matches go only to futureScheduleItems, and only if they start within two weeks of
     * now; started matches become rows, with a heading inserted whenever a match's calendar day
     * differs from the previous started match. Input A and B on one day and C on the next yields
     * DATE, A, B, DATE, C.
     */
    fun buildRecyclerItems(scheduleItems: List<EsportsScheduleItem>, futureScheduleItems: MutableList<EsportsScheduleItem>?): List<RecyclerViewItem> {
        val lastCal = Calendar.getInstance()
        val curCal = Calendar.getInstance()

        // Starting at epoch 0 makes the first started match get a heading unless it falls on the
        // epoch's own day.
        lastCal.timeInMillis = 0

        val result = ArrayList<RecyclerViewItem>()
        val futureScheduleCutoffTimeMs = System.currentTimeMillis() + TWO_WEEKS_IN_MS

        val items = scheduleItems.let { items ->
            if (filter) {
                items.filter { t: EsportsScheduleItem ->
                    selectedLeagues.contains(t.league?.slug)
                }
            } else {
                items
            }
        }

        items.forEach {
            if (!EsportsUtils.isStarted(it)) {
                // The append path passes null here, so unstarted matches on later pages are not
                // shown anywhere.
                futureScheduleItems?.apply {
                    if (it.startTime < futureScheduleCutoffTimeMs) {
                        add(it)
                    }
                }

                return@forEach
            }

            curCal.timeInMillis = it.startTime
            val isSameDay = lastCal[Calendar.YEAR] == curCal[Calendar.YEAR] &&
                    lastCal[Calendar.DAY_OF_YEAR] == curCal[Calendar.DAY_OF_YEAR]

            if (!isSameDay) {
                result.add(RecyclerViewItem(ITEM_TYPE_DATE, it.startTime))
                result.add(RecyclerViewItem(ITEM_TYPE_SCHEDULE_ITEM, it))
            } else {
                result.add(RecyclerViewItem(ITEM_TYPE_SCHEDULE_ITEM, it))
            }

            lastCal.timeInMillis = it.startTime
        }

        // The upcoming list ends up in the reverse of its input order.
        futureScheduleItems?.reverse()

        return result
    }

    /**
     * Without force and with data already loaded, only hides the loading view; otherwise it
     * replaces any earlier apiKey observer and fetches page 0 on every key emission, cancelling
     * the previous fetch.
     */
    fun load(force: Boolean) {
        if (!isBindingAvailable) return

        if (!force && scheduleItems.isNotEmpty()) {
            binding.loadingView.hide()
            return
        }

        if (!isAdded) return

        esportsApiKeyViewModel.apiKey.removeObservers(viewLifecycleOwner)
        esportsApiKeyViewModel.apiKey.observe(viewLifecycleOwner) {
            if (!isAdded) return@observe

            webLoader?.cancel()

            val loader = WebsiteAdapterLoader()
            loader.setHttpClient(AppServices.getInstance().httpClient)
            loader.addWebsiteAdapter(
                ScheduleWebsiteAdapter(),
                EsportsApiUrls.getScheduleUrl(0),
                "__ESPORTS2_SCHEDULE_ITEMS_0__",
                SCHEDULE_CACHE_LIFETIME_MS
            )
            loader.setListener { results, errorCode ->
                @Suppress("UNCHECKED_CAST")
                val items = results?.firstOrNull() as? List<EsportsScheduleItem>
                // A failed first page replaces the list with the error row.
                if (items == null) {
                    runOnUiThread { showError(errorCode) }
                    return@setListener
                }

                // Replacing rather than appending drops any later pages previously held in
                // scheduleItems.
                scheduleItems = items
                processScheduleItemsAndSet()
                flushDeferredRunnables()
            }
            loader.load(force)
            webLoader = loader
        }
        // Requests the key; the observer above starts the fetch when it arrives.
        esportsApiKeyViewModel.fetchApiKey()
    }

    /**
     * Also shows the support action bar; returns early when the app bar is visible and either
     * resting at 0 or already sliding in, and a hidden bar is first placed one full height above
     * its slot before sliding down.
     */
    fun showActionBar() {
        val appBarLayout = appBarLayout ?: return

        val activity = activity as MainActivity
        val supportActionBar = activity.supportActionBar
        if (supportActionBar != null && !supportActionBar.isShowing) {
            supportActionBar.show()
        }

        if (appBarLayout.isVisible && (animatingActionBarIn || appBarLayout.translationY == 0f)) {
            return
        }

        animatingActionBarIn = true
        animatingActionBarOut = false

        if (!appBarLayout.isVisible) {
            appBarLayout.visibility = View.VISIBLE
            appBarLayout.translationY = -appBarLayout.height.toFloat()
        }
        appBarLayout.animate().translationY(0f).withEndAction {
            animatingActionBarIn = false
        }
    }

    /**
     * Slides the app bar up by its full height without changing its visibility; returns early if
     * it is already sliding out or fully up.
     */
    fun hideActionBar() {
        val appBarLayout = appBarLayout ?: return

        if (animatingActionBarOut || appBarLayout.translationY == -appBarLayout.height.toFloat()) {
            return
        }

        animatingActionBarIn = false
        animatingActionBarOut = true
        appBarLayout.animate()
            .translationY(-appBarLayout.height.toFloat())
            .withEndAction {
                animatingActionBarOut = false
            }
    }

    /**
     * Back cancels waiting actions and their loading overlay and consumes the press; with nothing
     * queued it returns false so the press is handled elsewhere.
     */
    override fun onBackPressed(): Boolean {
        if (deferredRunnables.size != 0) {
            binding.loadingView.hide()
            binding.overlayView.visibility = View.GONE

            deferredRunnables.clear()

            return true
        }
        return false
    }

    /**
     * Queues the action, then waits while the first load is running or nothing is loaded and
     * idToTournament is empty, showing the overlay and starting load if no first load is running;
     * otherwise it runs all queued actions in order and clears them.
     */
    fun checkFieldsAndLaunch(runnable: (() -> Unit)?) {
        if (runnable != null) {
            deferredRunnables.add(Runnable { runnable() })
        }

        if (((webLoader?.isLoading() == true) ||
                    scheduleItems.isEmpty()) &&
            idToTournament.isEmpty()
        ) {
            // initial fetch still in progress
            binding.overlayView.visibility = View.VISIBLE
            binding.loadingView.viewHelper.showLoading()

            if (webLoader?.isLoading() != true) {
                // load was not called yet or not called right
                load(false)
            }
            return
        }

        deferredRunnables.forEach { it.run() }
        deferredRunnables.clear()
    }

    /**
     * Replaces the content container with a fade and adds the change to the back stack, so back
     * returns to this list; the players and teams methods below work the same way.
     */
    fun showStandingsFragment() {
        if (!isAdded) return

        val fragmentTransaction = parentFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.animator.fade_in,
            R.animator.fade_out,
            R.animator.fade_in,
            R.animator.fade_out
        )
        fragmentTransaction.replace(R.id.content, EsportsTabbedStandingsFragment())
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    fun showPlayersFragment() {
        if (!isAdded) return

        val fragmentTransaction = parentFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.animator.fade_in,
            R.animator.fade_out,
            R.animator.fade_in,
            R.animator.fade_out
        )
        fragmentTransaction.replace(R.id.content, EsportsPlayersFragment())
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    fun showTeamsFragment() {
        if (!isAdded) return

        val fragmentTransaction = parentFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.animator.fade_in,
            R.animator.fade_out,
            R.animator.fade_in,
            R.animator.fade_out
        )
        fragmentTransaction.replace(R.id.content, EsportsTeamsFragment())
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * The row type values only need to be distinct, since they serve as RecyclerView view types.
     */
    companion object {
        private const val SIS_RECYCLER_VIEW_STATE = "recycler_view_state"

        private const val ITEM_TYPE_DATE = 1
        private const val ITEM_TYPE_SCHEDULE_ITEM = 2
        private const val ITEM_TYPE_FUTURE_HEADER = 3
        private const val ITEM_TYPE_FUTURE_SCHEDULE_ITEMS = 4
        private const val ITEM_TYPE_LOAD_MORE = 10
        private const val ITEM_TYPE_HEADER = 30
        private const val ITEM_TYPE_ERROR = 40

        private const val EXTRA_IS_LAUNCHED_FROM_DRAWER = "EXTRA_IS_LAUNCHED_FROM_DRAWER"

        val TAG: String = EsportsMatchesFragment::class.java.simpleName

        /**
         * One hour: 60 × 60 × 1000 = 3,600,000 ms.
         */
        private const val SCHEDULE_CACHE_LIFETIME_MS = 60L * 60L * 1000L

        // Upcoming matches further out than this are left out of the upcoming list.
        private const val TWO_WEEKS_IN_MS = 14L * 24L * 60L * 60L * 1000L
    }
}
