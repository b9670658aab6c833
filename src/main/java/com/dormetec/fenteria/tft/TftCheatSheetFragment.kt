/*
 * Builds a three-panel game cheat sheet from the TFT library: a grid of combined items by their
 * two base items, a rolling-odds chart with champion counts per cost, and a table of champions
 * placed by trait pairing. onViewCreated and loadContent both ask LibraryManager to load the
 * library and then call updateViews. updateViews fills only the panels that are not yet VISIBLE,
 * so repeated callbacks leave built panels alone. Taps on items, traits and champions go through
 * the companion helpers, which turn a key into an id and open an encyclopedia dialog.
 */
package com.dormetec.fenteria.tft

import com.dormetec.fenteria.library.LibraryManager
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import base.BackPressHandler
import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftItemInfo
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.view.ReactiveImageView
import com.dormetec.fenteria.view.TftGridView
import com.dormetec.fenteria.view.TftRollingOddsView
import com.dormetec.fenteria.view.TftTraitsTable
import databinding.TftCheatSheetBinding
import app.ui3.DensityUtils
import ui.ChampionIconLoader
import app.ui3.VisibilityHelper
import java.io.Serializable

class TftCheatSheetFragment : DelayedLoadTabFragment<TftCheatSheetBinding>(), BackPressHandler {
    /**
     * Read when the fragment is constructed, so LibraryManager.instance must already be set by
     * then or the !! throws.
     */
    private val tftLibrary = LibraryManager.instance!!.tftLibrary

    /**
     * Cancelled together with the view in onDestroyView.
     */
    private var loader: WebsiteAdapterLoader? = null

    /**
     * Inflates without attaching to the container, because the returned view is attached by the
     * fragment machinery. Each lookup first advances missingId and then checks its view. The title
     * views are checked but not kept, so only the root and four views reach the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_tft_cheat_sheet, container, false)
        // Every view of the layout is required; the first one missing is reported
        var missingId = R.id.divider
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
        if (divider != null) {
            missingId = R.id.grid
            val grid = ViewBindings.findChildViewById<TftGridView>(view, R.id.grid)
            if (grid != null) {
                missingId = R.id.items_title
                if (ViewBindings.findChildViewById<TextView>(view, R.id.items_title) != null) {
                    missingId = R.id.rolling_odds_title
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.rolling_odds_title) != null) {
                        missingId = R.id.rolling_odds_view
                        val odds = ViewBindings.findChildViewById<TftRollingOddsView>(view, R.id.rolling_odds_view)
                        if (odds != null) {
                            missingId = R.id.traits_table
                            val traits = ViewBindings.findChildViewById<TftTraitsTable>(view, R.id.traits_table)
                            if (traits != null) {
                                missingId = R.id.traits_title
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.traits_title) != null) {
                                    // The layout root must be a NestedScrollView, or this cast
                                    // throws ClassCastException.
                                    setBinding(
                                        TftCheatSheetBinding(view as NestedScrollView, divider, grid, odds, traits)
                                    )
                                    return requireBinding().root
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id whose lookup failed. For example, if the grid is absent, the
        // nested ifs stop with missingId == R.id.grid, and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loader?.cancel()
    }

    /**
     * Consumes the back press only when the traits popup exists and is showing. A null or hidden
     * popup returns false so the host can handle the back press itself.
     */
    override fun onBackPressed(): Boolean {
        return requireBinding().traits.popup?.let {
            if (it.isShowing) {
                it.dismiss()
                true
            } else {
                false
            }
        } ?: false
    }

    /**
     * The load callback may run after the view is gone, which is why updateViews checks its state
     * first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LibraryManager.instance!!.loadTftLibraryIfNeeded {
            updateViews()
        }
    }

    /**
     * Same load-then-update as onViewCreated. A second call rebuilds nothing that is already
     * shown.
     */
    override fun loadContent() {
        LibraryManager.instance!!.loadTftLibraryIfNeeded {
            updateViews()
        }
    }

    fun updateViews() {
        // Guards against callbacks that arrive after the fragment is detached or its binding has
        // been cleared.
        if (context == null || !isAdded || !hasBinding()) return

        if (requireBinding().grid.visibility != View.VISIBLE) {
            // Keeps the grid hidden, but still laid out, while its cells are built.
            requireBinding().grid.visibility = View.INVISIBLE

            val context = context
            if (context != null) {
                val itemsInfo = tftLibrary.itemsInfo

                // Starters are items with no components. tiers2 collects every component key used
                // by a combined item. For example, if X is built from [A, B], tiers2 holds A and
                // B, and a starter C that nothing uses is left out of the grid.
                val starters = itemsInfo.filter { it.from.isEmpty() }
                val tiers2 = itemsInfo.minus(starters.toSet()).flatMap {
                    it.from
                }.toSet()
                // The leading null adds the first row and column, which show each base item on its
                // own; the grid's outline frames the combined items past them
                val base = listOf<TftItemInfo?>(null) + starters.filter { starter ->
                    tiers2.any { it == starter.key }
                }.sortedBy { it.key }

                // With n base items the grid is (n+1)×(n+1). Cell (a, b) shows the combined item
                // whose component set equals {a, b}, so the two halves mirror each other. On the
                // diagonal, setOf(a, a) is {a}, which matches an item built from [a, a].
                val grid = mutableListOf<List<FrameLayout>>()
                for (a in base) {
                    val gridRow = mutableListOf<FrameLayout>()
                    for (b in base) {
                        val frame = FrameLayout(context)

                        val imageView = ReactiveImageView(context)
                        imageView.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        ).apply {
                            gravity = Gravity.CENTER
                        }

                        imageView.adjustViewBounds = true
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

                        // The corner cell stays empty, header cells get 4dp of padding, and inner
                        // cells get 2dp plus a glow background.
                        val item = if (a == null && b == null) {
                            null
                        } else if (a == null) {
                            val padding = DensityUtils.dpToPx(4f).toInt()
                            frame.setPadding(padding, padding, padding, padding)
                            b
                        } else if (b == null) {
                            val padding = DensityUtils.dpToPx(4f).toInt()
                            frame.setPadding(padding, padding, padding, padding)
                            a
                        } else {
                            val padding = DensityUtils.dpToPx(2f).toInt()
                            frame.setPadding(padding, padding, padding, padding)
                            imageView.setBackgroundResource(R.drawable.glow_background_outset)

                            // Takes the first item whose component set matches. If none matches,
                            // the cell stays blank.
                            itemsInfo.firstOrNull {
                                it.from.toSet() == setOf(a.key, b.key)
                            }
                        }

                        // Blank cells get neither an icon nor a click listener.
                        if (item != null) {
                            ChampionIconLoader.load(imageView, item)
                            imageView.setOnClickListener {
                                showItemEncyclopedia(this, item)
                            }
                        }

                        frame.addView(imageView)

                        gridRow.add(frame)
                    }
                    grid.add(gridRow)
                }

                // Rows and columns follow the key order of base, with the header row and column
                // first.
                requireBinding().grid.setGrid(grid)

                VisibilityHelper(requireBinding().grid).show(animate = true)
            }
        }

        if (requireBinding().odds.visibility != View.VISIBLE) {
            val rollingOdds = tftLibrary.rollingOdds

            // With no odds loaded, the panel stays hidden and is tried again on the next
            // updateViews call.
            if (rollingOdds != null) {
                // Counts champions per cost, in first-seen cost order, and caches the result on
                // the library so it is computed once. For example, costs 1, 1, 2 give {1=2, 2=1}.
                var itemsByKey = tftLibrary.itemsByKeyCache
                if (itemsByKey == null) {
                    itemsByKey = LinkedHashMap()
                    for (champion in tftLibrary.champions) {
                        itemsByKey[champion.cost] = (itemsByKey[champion.cost] ?: 0) + 1
                    }
                    tftLibrary.itemsByKeyCache = itemsByKey
                }

                requireBinding().odds.apply {
                    // Gives the view a map of level to (tier to odds). For a repeated level or
                    // tier, associate keeps the last entry.
                    odds = rollingOdds.oddsByLevel.associate { level ->
                        level.level to level.oddsByTier.associate { it.tier to it.odds }
                    }

                    this.tierCounts = itemsByKey

                    // Both calls are needed after new data: the size may change and the view must
                    // redraw.
                    requestLayout()
                    invalidate()
                }
                VisibilityHelper(requireBinding().odds).show(animate = true)
            }
        }

        if (requireBinding().traits.visibility != View.VISIBLE) {
            val champions = tftLibrary.champions

            val leftTraits = mutableSetOf<TftTraitInfo>()
            val rightTraits = mutableSetOf<TftTraitInfo>()
            val table =
                mutableMapOf<String, MutableMap<String, MutableList<TftChampionInfo>>>()

            // Only champions with exactly two traits decide the columns: their first trait goes on
            // the left and their second on the right. Keys that getTraitByKey cannot resolve are
            // skipped. A trait can land in both sets.
            val uniqueChampions = champions.filter { it.traits.size == 2 }
            for (champion in uniqueChampions) {
                tftLibrary.getTraitByKey(champion.traits[0])?.let {
                    leftTraits.add(it)
                }
                tftLibrary.getTraitByKey(champion.traits[1])?.let {
                    rightTraits.add(it)
                }
            }

            // The table maps left trait key to right trait key to champions. A champion with fewer
            // than two traits is left out.
            champions.forEach { champion ->
                if (champion.traits.size == 2) {
                    table.getOrPut(champion.traits[0]) {
                        mutableMapOf()
                    }.getOrPut(champion.traits[1]) {
                        mutableListOf()
                    }.add(champion)
                } else if (champion.traits.size > 2) {
                    // A champion with more than two traits goes under every pairing of its
                    // left and right traits
                    val leftChampionTraits = champion.traits
                        .filter { leftTraits.contains(tftLibrary.getTraitByKey(it)) }

                    val rightChampionTraits = champion.traits
                        .filter { rightTraits.contains(tftLibrary.getTraitByKey(it)) }

                    // For example, traits [A, B, C] with A on the left and B and C on the right
                    // put the champion under A/B and A/C. A trait that sits on both sides also
                    // pairs with itself.
                    leftChampionTraits.forEach { left ->
                        rightChampionTraits.forEach { right ->
                            table.getOrPut(left) {
                                mutableMapOf()
                            }.getOrPut(right) {
                                mutableListOf()
                            }.add(champion)
                        }
                    }
                }
            }

            val viewLifecycle = viewLifecycleOwner.lifecycle
            // Passes new lists and a new outer map, but the inner maps are still the ones built
            // above.
            requireBinding().traits.setData(
                viewLifecycle,
                leftTraits.toList(),
                rightTraits.toList(),
                LinkedHashMap<String, Map<String, List<TftChampionInfo>>>(table)
            )
            VisibilityHelper(requireBinding().traits).show(animate = true)

            // Listeners are set after the data, so taps call the companion helpers with this
            // fragment.
            requireBinding().traits.onTraitClickListener = { trait ->
                showTraitEncyclopedia(this, trait)
            }
            requireBinding().traits.onChampionClickListener = { champion ->
                showChampionEncyclopedia(this, champion)
            }
        }
    }

    companion object {
        private val TAG = TftCheatSheetFragment::class.java.simpleName

        @JvmStatic
        fun showChampionEncyclopedia(fragment: TftCheatSheetFragment, champion: TftChampionInfo) {
            fragment.tftLibrary.getIdByKey(champion.key)?.let { euId ->
                val type = EncyclopediaFragment.PageType.Tft
                val dialog = EncyclopediaDialogFragment()
                val arguments = Bundle()
                arguments.putInt("id", euId)
                // Stores the page type as Parcelable if the class implements it, otherwise as
                // Serializable. If it implements neither, no "type" entry is written.
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    arguments.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    arguments.putSerializable("type", type)
                }
                arguments.putString("hint", null)
                arguments.putBoolean("isDialog", true)
                dialog.arguments = arguments
                dialog.show(fragment.parentFragmentManager, "ASDF")
            }
        }

        @JvmStatic
        fun showTraitEncyclopedia(fragment: TftCheatSheetFragment, trait: TftTraitInfo) {
            fragment.tftLibrary.getIdByKey(trait.key)?.let { euId ->
                val type = EncyclopediaFragment.PageType.Tft
                val dialog = EncyclopediaDialogFragment()
                val arguments = Bundle()
                arguments.putInt("id", euId)
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    arguments.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    arguments.putSerializable("type", type)
                }
                arguments.putString("hint", null)
                arguments.putBoolean("isDialog", true)
                dialog.arguments = arguments
                dialog.show(fragment.parentFragmentManager, "ASDF")
            }
        }

        /**
         * Builds the same arguments from the item's key. It adds the dialog with
         * commitAllowingStateLoss, which, unlike show(), does not throw IllegalStateException if
         * the manager's state has already been saved.
         */
        fun showItemEncyclopedia(fragment: TftCheatSheetFragment, item: TftItemInfo) {
            fragment.tftLibrary.getIdByKey(item.key)?.let { euId ->
                val type = EncyclopediaFragment.PageType.Tft
                val dialog = EncyclopediaDialogFragment()
                val arguments = Bundle()
                arguments.putInt("id", euId)
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    arguments.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    arguments.putSerializable("type", type)
                }
                arguments.putString("hint", null)
                arguments.putBoolean("isDialog", true)
                dialog.arguments = arguments
                fragment.parentFragmentManager.beginTransaction()
                    .add(dialog, "sa")
                    .commitAllowingStateLoss()
            }
        }
    }
}
