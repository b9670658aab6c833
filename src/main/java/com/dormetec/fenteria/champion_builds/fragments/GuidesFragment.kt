/*
 * Lists a champion's guides in a grid inside a parent ChampionTabbedFragment and lets the user
 * change their sort order. The adapter is made in onCreate with the sort order saved in shared
 * preferences, so it outlives each view. onCreateView builds the binding, and onViewCreated sizes
 * the grid, attaches the adapter and tells the parent the content is ready. setupFilterMenu wires
 * the parent's fab controller, setSortOrder saves a chosen order and resubmits the list, and
 * refresh re-observes the parent's mobafireBuilds data for the current view.
 */
package com.dormetec.fenteria.champion_builds.fragments

import app.settings.AppPreferences
import app.ui3.DensityUtils
import app.ui3.FilterSheet
import app.champion.ui.GuidesClickListener
import app.champion.ui.Refreshable
import app.champion.ui.ScrollListener
import app.ui4.GridItemDecoration
import app.util3.MathUtils
import tabs.FilterMenuTab
import app.infographic.ContainerListener
import app.champions.ChampionInfo2
import app.ui.binding.GuidesBinding
import androidx.viewbinding.ViewBindings
import com.dormetec.fenteria.view.LoadingView
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.ClickActionHandler
import kotlin.math.max
import com.dormetec.fenteria.R

class GuidesFragment : ChampionTabFragment<GuidesBinding>(), FilterMenuTab, Refreshable {
    /**
     * This sheet is collapsed, if it is shown, in onDestroyView.
     */
    var disposable: FilterSheet? = null
    private var pendingSortOrder: Int = 0
    var championInfo: ChampionInfo2? = null
    /**
     * The adapter is created in onCreate, so one adapter serves every view this fragment builds.
     */
    lateinit var adapter: GuidesAdapter
    private lateinit var prefs: SharedPreferences

    private val PREF_SORT_ORDER = "guides_sort_order"

    private var columnCount: Int = 0

    /** The list's vertical scroll distance (ScrollListener kind 0 adds each scroll's dy). */
    var scrollOffset: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This throws RuntimeException when the fragment is not attached to a context.
        val context = context ?: throw RuntimeException("Context is null in onCreate")

        prefs = AppPreferences.preferences

        adapter = GuidesAdapter(this, context).apply {
            // The saved sort order, or 0 when none is stored, is set before the first submitGuides
            // call so the first list uses it.
            lastIndex = prefs.getInt(PREF_SORT_ORDER, 0)
            submitGuides()
        }

        LayoutInflater.from(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.champion_guides, container, false)
        // Every required child is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.guides_list
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.guides_list)
        if (recyclerView != null) {
            missingId = R.id.bans_loading_view
            val loadingView = ViewBindings.findChildViewById<LoadingView>(view, R.id.bans_loading_view)
            if (loadingView != null) {
                // The root must be a FrameLayout. If either child lookup fails, the error below
                // names that view.
                setBinding(GuidesBinding(view as FrameLayout, recyclerView, loadingView))
                return requireBinding().root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so the RecyclerView's hold on it is dropped before the
        // view is torn down.
        requireBinding().recyclerView.adapter = null
        super.onDestroyView()
        disposable?.collapseIfShown()
    }

    override fun refresh() {
        val mobafireBuilds = (parentFragment as ChampionTabbedFragment).buildsViewModel.mobafireBuilds
        // Removing this view's observers first keeps repeated refresh calls from stacking
        // observers on mobafireBuilds.
        mobafireBuilds.removeObservers(viewLifecycleOwner)
        mobafireBuilds.observe(viewLifecycleOwner, ContainerListener(this, 8))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        val parentFragment = this.parentFragment as ChampionTabbedFragment

        requireBinding().loadingView.apply {
            setOnRefreshClickListener(ClickActionHandler(this@GuidesFragment, 4, this))
        }

        // This throws RuntimeException when the parent has no championBuilds yet.
        championInfo = parentFragment.championBuilds ?: throw RuntimeException("Champion info is null")

        val screenWidth = DensityUtils.getScreenWidth(context)
        // The column count is the screen width divided by dpToPx(300f), truncated, with a minimum
        // of 1. For example, widths of 1600 and 600 give 2.67, which truncates to 2 columns. A
        // width smaller than the divisor gives 0, which is raised to 1.
        columnCount = max(1, (screenWidth.toFloat() / DensityUtils.dpToPx(300f)).toInt())

        requireBinding().recyclerView.apply {
            setHasFixedSize(false)
            layoutManager = GridLayoutManager(context, columnCount)
            adapter = this@GuidesFragment.adapter

            // The spacing comes from champion_tab_list_spacing and is applied on the top, bottom
            // and sides.
            addItemDecoration(GridItemDecoration(
                this@GuidesFragment.resources.getDimensionPixelSize(R.dimen.champion_tab_list_spacing),
                includeTop = true, includeBottom = true,
                includeSides = true
            ))
            addOnScrollListener(ScrollListener(this@GuidesFragment, 0))
        }

        // The parent is notified only after the list is fully set up.
        parentFragment.onContentReady()
    }

    override fun setupFilterMenu() {
        // This returns early, with no fab set up, when the parent is not a ChampionTabbedFragment
        // or has no fab controller.
        val parentFragment = parentFragment as? ChampionTabbedFragment ?: return
        val fabController = parentFragment.fabController ?: return

        fabController.bindToLifecycle(this, GuidesClickListener(this, 0))
        fabController.setIconResource(R.drawable.ic_guides_sort)
        fabController.showFab()
    }

    fun setSortOrder(position: Int) {
        // The choice is saved first (apply writes it asynchronously), then set on the adapter, and
        // the list is resubmitted in the new order.
        prefs.edit().putInt(PREF_SORT_ORDER, position).apply()
        adapter.lastIndex = position
        adapter.submitGuides()
    }
}
