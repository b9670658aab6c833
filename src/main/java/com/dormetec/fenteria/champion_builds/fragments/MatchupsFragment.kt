/*
 * Shows a champion's matchups tab: a searchable list of opponent champions, each merged from the
 * user's custom notes and guide tips, with a sort sheet and a floating button that opens the
 * add-note screen. onCreate builds the adapter with the saved sort order, onCreateView builds the
 * binding, and onViewCreated takes the champion from the parent ChampionTabbedFragment, which must
 * host this tab. Loading is requested through MatchupsDataCallback on every onResume and in
 * setupFilterMenu, and through MatchupsStateObserver on refresh. launchMatchupUpdate then merges
 * the data off the main thread via MatchupInfoUpdater. MergedMatchup and its Tip types are
 * Parcelable so a detail dialog can keep one in its arguments.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.MatchupsBinding
import base.BackPressHandler
import builds.ChampionBuildsViewModel
import app.callbacks.ClickDispatcher
import androidx.navigation.fragment.findNavController
import app.champion.ui.AddMatchupNoteAction
import app.ui3.FilterSheet
import app.champions.ChampionInfo2
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.custom_db.CustomChampionData
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper
import com.dormetec.fenteria.matchups.Matchup
import com.dormetec.fenteria.view.LoadingView
import tabs.FilterMenuTab
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import app.champion.SearchTextWatcher
import services.AppServices
import app.settings.AppPreferences
import app.settings.ClickActionHandler
import app.ui4.SpacingItemDecoration
import app.champion.ui.MatchupsBackKeyListener
import app.champion.ui.MatchupsActionHandler
import app.champion.ui.Refreshable
import app.util.UiHelpers

class MatchupsFragment() : ChampionTabFragment<MatchupsBinding>(), FilterMenuTab, BackPressHandler,
    Refreshable {
    internal val viewModel: ChampionBuildsViewModel by viewModels()
    /**
     * Built on first access, because requireContext needs the fragment to be attached.
     */
    internal val lazyHelper = lazy {
        // The sort sheet: most common first (layout mode 1) or by win rate (2).
        FilterSheet(requireContext()).apply {
            addLabel(R.id.sort_common, R.string.sort_common)
            addLabel(R.id.sort_winrate, R.string.sort_winrate)
            filter = { item -> MatchupsActionHandler(this@MatchupsFragment, MatchupsActionHandler.ON_SORT_TYPE_CHANGED).apply2(item) }
        }
    }

    override fun setupFilterMenu() {
        // Returns quietly when the tab is not hosted in ChampionTabbedFragment or the parent has
        // no fab controller.
        val parent = parentFragment as? ChampionTabbedFragment ?: return
        val fab = parent.fabController ?: return

        fab.bindToLifecycle(this) { findNavController().navigate(AddMatchupNoteAction(championInfo.id, customChampionData, -1)) }

        // Data is requested only while attached, but the fab is set up and shown either way.
        if (isAdded) {
            dbHelper.loadMyBuildsForChampionAsync(championInfo.id, MatchupsDataCallback(this))
        }

        fab.setIconResource(R.drawable.ic_matchup_fab)
        fab.showFab()
    }

    /**
     * One opponent champion with all tips collected for it. averageRating and hasCustomTip are
     * derived in addTip, so tips must go through addTip for the three to agree.
     */
    class MergedMatchup(
        val championId: Int,
        var averageRating: Double,
        var hasCustomTip: Boolean,
        val tips: MutableList<Tip>,
    ) : Parcelable {
        constructor(championId: Int) : this(
            championId,
            0.0,
            false,
            ArrayList<Tip>()
        )

        // Keeps the average of all non-negative tip ratings, or -1 when there is none.
        fun addTip(newTip: Tip) {
            tips.add(newTip)

            if (newTip is Tip.CustomTip) {
                hasCustomTip = true
            }

            // The average is recomputed over the whole list each time, and negative ratings are
            // skipped. For example, ratings 4, -1 and 2 give count 2 and an average of 3.0.
            var count = 0
            var ratingSum = 0.0

            for (tip in tips) {
                val rating = tip.rating

                if (rating >= 0) {
                    count++
                    ratingSum += rating
                }
            }

            averageRating = (if (count == 0) -1 else ratingSum / count).toDouble()
        }

        public override fun describeContents(): Int {
            return 0
        }

        /**
         * The field order must match what MergedMatchupCreator reads. writeParcelable also records
         * each tip's class, so GuideTip and CustomTip can be told apart when reading back.
         */
        public override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(this.championId)
            dest.writeDouble(this.averageRating)
            dest.writeInt((if (this.hasCustomTip) 1 else 0))

            dest.writeInt(tips.size)
            for (tip in tips) {
                dest.writeParcelable(tip as Parcelable, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MergedMatchup> = MergedMatchupCreator()
        }
    }

    /**
     * The common type for guide tips and the user's own notes; rating feeds MergedMatchup's
     * average.
     */
    interface Tip : Parcelable {
        val rating: Double

        /**
         * MatchupInfoUpdater fills guideId from the matchup's date and source from its url.
         */
        class GuideTip(
            val note: String,
            override val rating: Double,
            val source: String?,
            val guideId: Long,
        ) : Tip {
            public override fun describeContents(): Int {
                return 0
            }

            /**
             * source may be null, and writeString accepts null.
             */
            public override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.note)
                dest.writeDouble(this.rating)
                dest.writeString(this.source)
                dest.writeLong(this.guideId)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<GuideTip> = GuideTipCreator()
            }
        }

        /**
         * Built from the user's own matchup notes; adding one sets hasCustomTip on its
         * MergedMatchup.
         */
        class CustomTip(val note: String, override val rating: Double) : Tip {
            public override fun describeContents(): Int {
                return 0
            }

            public override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.note)
                dest.writeDouble(this.rating)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CustomTip> = CustomTipCreator()
            }
        }
    }

    internal lateinit var championInfo: ChampionInfo2
    internal lateinit var adapter: MatchupAdapter
    @JvmField internal var customMatchups: List<Matchup> = emptyList()
    /**
     * Starts as the same empty list as customMatchups. MatchupInfoUpdater reads both lists on
     * Dispatchers.Default.
     */
    internal var matchups: List<Matchup> = customMatchups
    lateinit var prefs: SharedPreferences

    /**
     * Holds the latest merge started by launchMatchupUpdate; onDestroyView cancels it.
     */
    @JvmField internal var job: Job? = null

    /**
     * When true, an empty merge leaves the empty view invisible instead of showing it.
     */
    internal var hideEmptyView: Boolean = false

    /** Set while the matchups failed to load or came back empty. */
    var isEmptyOrError = false

    @JvmField internal var customChampionData: CustomChampionData? = null

    @JvmField internal val championRepository: ChampionRepository
    internal val dbHelper: CustomUserDataDbHelper

    /**
     * The repository and database helper come from AppServices at construction, before any
     * lifecycle callback runs.
     */
    init {
        val library = AppServices.libraryManager()
        championRepository = library.championLibrary
        dbHelper = library.dbHelper
    }

    /**
     * Back first clears a non-empty search; only then is the press reported as handled.
     */
    override fun handleBackPressed(): Boolean {
        val text = requireBinding().searchInput.text.toString()
        if (text.length > 0) {
            requireBinding().searchInput.setText("")
            return true
        }
        return false
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ctx = context ?: throw RuntimeException("Context is null in onCreate")

        prefs = AppPreferences.preferences
        adapter = MatchupAdapter(this, ctx)
        // The sort order defaults to 1 (most common) when none has been saved; setSortOrder writes
        // the same key.
        adapter.layoutMode = prefs.getInt("matchups_sort_order", 1)
        adapter.updateItems()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tab must be hosted in ChampionTabbedFragment, and its championBuilds must already be
        // set or checkNotNull throws.
        val parent = parentFragment as? ChampionTabbedFragment
            ?: throw RuntimeException("Parent fragment is no ChampionFragment")

        val context = requireContext()
        championInfo = checkNotNull(parent.championBuilds)

        val loading = requireBinding().loading
        loading.setOnRefreshClickListener(ClickActionHandler(this, 4, loading))

        requireBinding().recycler.setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(context)

        requireBinding().recycler.setLayoutManager(layoutManager)
        requireBinding().recycler.setAdapter(adapter)

        val spacePixels =
            getResources().getDimensionPixelSize(R.dimen.padding_small)
        val itemDecoration =
            SpacingItemDecoration(spacePixels, false)
        requireBinding().recycler.addItemDecoration(itemDecoration)

        requireBinding().loading.showLoading()

        // The query is restored from the view model, which outlives the view, before the watcher
        // is attached, so restoring it does not fire the watcher.
        requireBinding().searchInput.setText(viewModel.query)

        requireBinding().searchInput.addTextChangedListener(SearchTextWatcher(this, 1))

        requireBinding().searchInput.setOnKeyListener(
            MatchupsBackKeyListener(this)
        )

        requireBinding().clearButton.setOnClickListener(
            ClickDispatcher(
                context, 16, this
            )
        )

        parent.onContentReady()
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Each required child is looked up in turn, and the first one missing sets missingId. For
        // example, a layout without a recycler fails with R.id.recycler.
        val view = inflater.inflate(R.layout.matchups_fragment, container, false)
        val missingId: Int
        val emptyView = ViewBindings.findChildViewById<TextView>(view, R.id.emptyView)
        if (emptyView != null) {
            val loading = ViewBindings.findChildViewById<LoadingView>(view, R.id.loading)
            if (loading != null) {
                val clearButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.clearButton)
                if (clearButton != null) {
                    val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler)
                    if (recycler != null) {
                        val searchInput = ViewBindings.findChildViewById<EditText>(view, R.id.searchInput)
                        if (searchInput != null) {
                            setBinding(
                                MatchupsBinding(
                                    view as ConstraintLayout,
                                    emptyView,
                                    loading,
                                    clearButton,
                                    recycler,
                                    searchInput
                                )
                            )
                            return requireBinding().root
                        }
                        missingId = R.id.searchInput
                    } else {
                        missingId = R.id.recycler
                    }
                } else {
                    missingId = R.id.clearButton
                }
            } else {
                missingId = R.id.loading
            }
        } else {
            missingId = R.id.emptyView
        }
        throw NullPointerException("Missing required view with ID: " + view.getResources()
            .getResourceName(missingId))
    }

    public override fun onResume() {
        super.onResume()

        // Reloads on every resume, which picks up changes made while the tab was not resumed, such
        // as a note added after the fab's navigation.
        dbHelper.loadMyBuildsForChampionAsync(championInfo.id, MatchupsDataCallback(this))
    }

    /** Merges the notes and guide tips again (MatchupInfoUpdater) in the view's lifecycle scope. */
    fun launchMatchupUpdate() {
        // lifecycleScope belongs to the fragment rather than its view, which is why onDestroyView
        // cancels the job and applyUpdates checks for a view.
        job = lifecycleScope.launch { MatchupInfoUpdater(this@MatchupsFragment).run() }
    }

    internal fun setSortOrder(sortOrder: Int) {
        // The order is saved first so it persists, and then the adapter redraws its items with the
        // new layoutMode.
        UiHelpers.putPreferenceInt(prefs, "matchups_sort_order", sortOrder)

        adapter.layoutMode = sortOrder
        adapter.updateItems()
    }

    public override fun onDestroyView() {
        // The adapter is created once in onCreate and outlives each view, so it is detached here
        // to let the recycler drop its references to it.
        requireBinding().recycler.setAdapter(null)
        super.onDestroyView()

        job?.cancel()
    }

    override fun refresh() {
        val parent = getParentFragment() as ChampionTabbedFragment
        val matchupsData = parent.getBuildsViewModel().matchups
        // Earlier observers are removed first so that repeated refresh calls do not stack
        // observers on the same LiveData.
        matchupsData.removeObservers(viewLifecycleOwner)
        matchupsData.observe(viewLifecycleOwner, MatchupsStateObserver(this))
    }
}
