/*
 * Shows one OtherBuild.OpGgBuild, passed in as a navigation argument, as a sectioned single-column
 * list with a fast scroller. onCreate makes the adapter and onCreateView binds the layout.
 * onViewCreated reads the build, sets the toolbar title and subtitle from its champion and role,
 * attaches the list, measures the widest percent label and starts OpGgBuildLoader with this
 * fragment. addBuildItems appends whole sections to the adapter: a header, one row per entry, then
 * a footer.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import toolbar.setupToolbar
import builds.OpGgBuildAdapter
import app.champion.ui.OpGgBuildFragmentArgs
import builds.OpGgBuildLoader
import builds.RowItem
import builds.SectionHeaderItem
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.scrape.build.OtherBuild
import com.dormetec.fenteria.scrape.build.RoleUtils
import com.dormetec.fenteria.view.FastScroller
import services.AppServices.libraryManager
import dagger.hilt.android.AndroidEntryPoint
import databinding.OpGgBuildBinding
import app.items.ItemDatabase
import java.text.NumberFormat
import java.util.ArrayList
import javax.inject.Inject
import kotlin.math.ceil
import app.platform.HostContext
import app.build.SummonerSpellCache

@AndroidEntryPoint
class OpGgBuildFragment : Hilt_OpGgBuildFragment<OpGgBuildBinding>() {
    /**
     * Assigned in onCreate and readable from outside, but only this class can replace it.
     */
    lateinit var adapter: OpGgBuildAdapter
        private set

    @Inject
    lateinit var championLibrary: ChampionRepository

    @Inject
    lateinit var imageLoader: SummonerSpellCache

    @Inject
    lateinit var buildStore: ItemDatabase

    /**
     * Assigned from the navigation arguments in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var build: OtherBuild.OpGgBuild
    /**
     * Pixel width of the text "100.00%" at the percent text size, rounded up; it stays 0 until
     * onViewCreated measures it.
     */
    private var maxPercentWidth = 0

    private val args: OpGgBuildFragmentArgs by navArgs()

    /**
     * Takes fractions, so 0.1234 is formatted as 12.34% in an English locale; the digit limits
     * match the "100.00%" width measured below.
     */
    private val percentFormat = NumberFormat.getPercentInstance().apply {
        maximumIntegerDigits = 3
        maximumFractionDigits = 2
    }
    /**
     * Formats plain numbers with the default locale's grouping and separators.
     */
    private val numberFormat = NumberFormat.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails fast with RuntimeException if the fragment is not attached to a context.
        val context = context ?: throw RuntimeException("Context is null in onCreate")
        // Throws ClassCastException unless the context is a HostContext.
        adapter = OpGgBuildAdapter(this, context as HostContext)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_opgg_build, container, false)

        // missingId is advanced to the list ID only after the fast scroller has been found, so the
        // exception names the first absent view.
        var missingId = R.id.grid_view_fast_scroller
        val scroller = ViewBindings.findChildViewById<FastScroller>(root, R.id.grid_view_fast_scroller)
        if (scroller != null) {
            missingId = R.id.recycler_view
            val recycler = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recycler_view)
            if (recycler != null) {
                // The inflated root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                setBinding(OpGgBuildBinding(root as ConstraintLayout, scroller, recycler))
                return binding.root
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        build = args.build

        val champion = championLibrary.getChampion(build.champId)
        // getChampion may return null for an unknown ID, and the nullable name is passed to
        // setupToolbar as it is.
        setupToolbar(this, champion?.name, true, false, 21, false)

        // The hosting activity must be MainActivity for this cast to succeed.
        val toolbar = (requireActivity() as MainActivity).getToolbar()
        toolbar.subtitle = getString(R.string.opgg_subtitle, getString(RoleUtils.getRoleNameRes(build.role)))

        binding.recyclerView.apply {
            // A GridLayoutManager with one span lays out rows in a single column.
            layoutManager = GridLayoutManager(this@OpGgBuildFragment.context, 1)
            adapter = this@OpGgBuildFragment.adapter
        }
        binding.fastScroller.attachToRecyclerView(binding.recyclerView)

        // Measure dimension of 100.00%
        val labelPaint = Paint()
        labelPaint.textSize = resources.getDimension(R.dimen.opgg_percent_text_size)
        // Rounding up with ceil ensures the stored width is never smaller than the measured text.
        maxPercentWidth = ceil(labelPaint.measureText("100.00%").toDouble()).toInt()

        // Once the library has loaded, notifyDataSetChanged rebinds every row, including rows
        // bound before library data was available.
        libraryManager().loadAllIfNeeded(false) { adapter.notifyDataSetChanged() }
        OpGgBuildLoader(this).run()
    }

    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    /**
     * A null or empty list adds nothing. Otherwise header is stored as the section header's count,
     * and footer is used as the layout ID of every row; three entries add five adapter entries: a
     * header, three rows and a footer.
     */
    fun addBuildItems(header: Int, footer: Int, buildItems: List<Any?>?) {
        if (buildItems.isNullOrEmpty()) {
            return
        }
        // The list is given to the header while still empty and is filled by the loop afterwards.
        val itemIds = ArrayList<Any?>(buildItems.size)
        adapter.addItem(SectionHeaderItem(R.layout.item_opgg_header, itemIds).also {
            it.count = header
        })

        for (i in 0 until buildItems.size) {
            val item = buildItems[i]
            adapter.addItem(RowItem(footer, item))
            itemIds.add(item)
        }

        // A row with the footer layout and no data closes each section.
        adapter.addItem(RowItem(R.layout.item_opgg_footer, null))
    }
}
