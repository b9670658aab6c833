/*
 * Shows the champions from the loaded TFT library as a RecyclerView list that can be filtered by
 * search text and re-sorted by tapping column headers. onCreateView builds the view binding by
 * hand, onViewCreated wires the header taps and the toolbar menu, and loadContent waits for the
 * library before setupList creates the adapter. Search text reaches the adapter through
 * textWatcher and setFilter, and header taps reach it through applySortSelection and setSortOrder;
 * both rebuild the visible list in refreshItems and animate the change with DiffUtil. Each row and
 * trait icon keeps a library id in its view tag, which the shared click listener opens as an
 * encyclopedia dialog. The adapter field stays null until setupList runs, so filter and sort input
 * arriving earlier changes nothing in the list.
 */
package com.dormetec.fenteria.tft

import com.dormetec.fenteria.library.LibraryManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBindings

import databinding.TftChampionsBinding
import databinding.ChampionItemBinding

import app.ui3.DensityUtils
import app.ui3.UiUtils
import app.ui3.Refreshable
import base.BackPressHandler
import app.ui4.BaseViewHolder
import app.ui4.SpacingItemDecoration
import app.callbacks.ActionFunction
import extensions.invokeWhenInflated

import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.tft.TftChampionsFragment.Item.ChampionItem
import com.dormetec.fenteria.view.HexagonView
import com.dormetec.fenteria.view.SquareImageView

import java.text.NumberFormat

import colors.ContextColors
import colors.ColorUtils
import androidx.core.view.MenuProvider

/**
 * Back presses and refresh requests both close the search through showSearch(false), so the
 * fragment reports a back press as handled only when closing the search succeeded.
 */
class TftChampionsFragment :
    DelayedLoadTabFragment<TftChampionsBinding>(),
    BackPressHandler,
    Refreshable {

    /**
     * The id is the library id from tftLibrary.getIdByKey, and DiffUtil uses it as the identity of
     * a row across refreshes.
     */
    abstract class Item(val id: Int) {
        class ChampionItem(id: Int, val championInfo: TftChampionInfo) : Item(id)
    }
    /**
     * Handed to MainActivity.enterSearch in showSearch, so typing in the activity's search field
     * drives the adapter filter here.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Edits can arrive after the fragment is detached, so they are dropped before any
            // binding or adapter access.
            if (!isAdded) return

            if (s.isEmpty() && before == 0) {
                // Empty text that replaced nothing does not change the filter
                return
            }

            // The binding can be gone while the fragment is still added, for example between view
            // teardown and recreation.
            if (!hasBinding()) return

            val championsList = requireBinding().championList
            // A null adapter means the library has not finished loading, so the text is ignored
            // and is not reapplied later; the scroll still runs.
            adapter?.setFilter(s.toString())
            // Filtering reorders and shrinks the list, so the view jumps back to the first match
            // instead of keeping an old offset.
            championsList.scrollToPosition(0)
        }

        override fun afterTextChanged(s: Editable) {
        }
    }



    /**
     * Read once when the fragment is constructed, so LibraryManager.instance must already exist by
     * then or the !! throws.
     */
    private val tftLibrary = LibraryManager.instance!!.tftLibrary

    /**
     * Set only by setupList; every caller uses ?. so the list stays empty and unsorted until then.
     */
    private var adapter: TftChampionsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of super.onCreateView is ignored; the root is inflated directly below.
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.layout_tft_champions, container, false)
        // Each required child is looked up and a missing one throws a NullPointerException naming
        // its resource, so a broken layout fails here rather than on first use.
        run {
            val dpsSort = ViewBindings.findChildViewById<View?>(
                rootView,
                R.id.dps
            ) as TextView?
            if (dpsSort == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.dps)
                    )
                )
            }
            // header is checked for presence only and is not passed into the binding.
            if (ViewBindings.findChildViewById<View?>(
                    rootView,
                    R.id.header
                ) as ConstraintLayout? == null
            ) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.header)
                    )
                )
            }
            val hpSort =
                ViewBindings.findChildViewById<View?>(
                    rootView,
                    R.id.hp
                ) as TextView?
            if (hpSort == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.hp)
                    )
                )
            }
            val nameSort =
                ViewBindings.findChildViewById<View?>(
                    rootView,
                    R.id.name
                ) as TextView?
            if (nameSort == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.name)
                    )
                )
            }
            val rangeSort =
                ViewBindings.findChildViewById<View?>(
                    rootView,
                    R.id.range
                ) as TextView?
            if (rangeSort == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.range)
                    )
                )
            }
            val championList = ViewBindings.findChildViewById<View?>(
                rootView,
                R.id.recycler_view
            ) as RecyclerView?
            if (championList == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.recycler_view)
                    )
                )
            }
            val tierSort =
                ViewBindings.findChildViewById<View?>(
                    rootView,
                    R.id.tier
                ) as TextView?
            if (tierSort == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.tier)
                    )
                )
            }
            // traits_label is checked for presence only and is not passed into the binding.
            if (ViewBindings.findChildViewById<View?>(
                    rootView,
                    R.id.traits_label
                ) as TextView? == null
            ) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(R.id.traits_label)
                    )
                )
            }
            val binding = TftChampionsBinding(
                rootView as ConstraintLayout,
                dpsSort,
                hpSort,
                nameSort,
                rangeSort,
                championList,
                tierSort
            )
            // requireBinding and hasBinding elsewhere rely on this call having run before
            // onViewCreated.
            this.setBinding(binding)
            return this.requireBinding().getRoot()
        }
    }

    override fun refresh() {
        // Refreshing this tab only closes the search; the list data is not reloaded.
        showSearch(false)
    }

    override fun onBackPressed(): Boolean {
        // Returns whatever showSearch reports, so the back press is consumed only when the search
        // was closed.
        return showSearch(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // The key set doubles as the group of headers that applySortSelection restyles, so every
        // sort header must be in this map.
        val buttonSortMap = mapOf(
            requireBinding().tierSort to SORT_ORDER_TIER,
            requireBinding().nameSort to SORT_ORDER_NAME,
            requireBinding().hpSort to SORT_ORDER_HP,
            requireBinding().dpsSort to SORT_ORDER_DPS,
            requireBinding().rangeSort to SORT_ORDER_RANGE
        )

        // Each listener is given its own sort constant and TextView, plus the whole map to reset
        // the other headers.
        buttonSortMap.forEach { it ->
            it.key.setOnClickListener(ChampionClickListener(this, it.value, it.key, context, buttonSortMap))
        }

        bindToolbarLifecycle(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Casts the host to MainActivity; while its search is active the main menu is left
                // out, so the search item cannot be tapped again.
                if (!(activity as MainActivity).searchActive) {
                    menuInflater.inflate(R.menu.menu_main, menu)
                }
            }

            override fun onPrepareMenu(menu: Menu) {
                // Do nothing
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.search -> {
                        showSearch(true)
                        true
                    }

                    else -> false
                }
            }

            override fun onMenuClosed(menu: Menu) {
                // Do nothing
            }
        })
    }

    override fun loadContent() {
        // setupList runs only once the TFT library has loaded, which may be after this view is gone.
        // That is why setupList checks the binding first.
        LibraryManager.instance!!.loadTftLibraryIfNeeded { setupList(this) }
    }

    /**
     * Returns false without doing anything when the host is not a MainActivity; otherwise it
     * returns the result of enterSearch or exitSearch.
     */
    fun showSearch(`val`: Boolean): Boolean {
        val activity = this.activity
        var mainActivity: MainActivity? = null
        if (activity is MainActivity) {
            mainActivity = activity
        }

        return if (mainActivity == null) false else (if (`val`) MainActivity.enterSearch(
            mainActivity,
            this.textWatcher
        ) else MainActivity.exitSearch(mainActivity))
    }

    /**
     * Keeps the full champion list, applies the filter string and sort order to it, and animates
     * the result into the RecyclerView.
     */
    inner class TftChampionsAdapter(context: Context, championItems: ArrayList<ChampionItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The list currently shown; it is replaced only inside refreshItems.
         */
        private var items: List<Item>
        private val inflater: LayoutInflater
        private val context: Context
        /**
         * Null or empty means no filter.
         */
        private var filterStr: String? = null
        private var sortOrder: Int
        private val numberFormat: NumberFormat
        /**
         * The unfiltered source list; filtering and sorting always start from it, so a cleared
         * filter restores every champion.
         */
        private val championItems: List<ChampionItem>
        /**
         * Reads the id stored as the view's tag in bindChampion and opens its encyclopedia page in
         * a dialog (TftEncyclopediaClickHandler case 0).
         */
        private val onTftItemClickListener: (View) -> Unit = { view ->
            TftEncyclopediaClickHandler(0, this@TftChampionsFragment).invoke(view)
        }

        /**
         * items starts as the unsorted source list so the first refreshItems diffs it against the
         * name-sorted result.
         */
        init {
            this.items = championItems
            this.championItems = championItems
            this.inflater = LayoutInflater.from(context)
            this.sortOrder = SORT_ORDER_NAME
            this.context = context
            // Locale-dependent formatter used for the hp and dps columns, so grouping and decimal
            // marks follow the device locale.
            this.numberFormat = NumberFormat.getNumberInstance()
            // Runs before the adapter is attached to the RecyclerView, so the dispatched updates
            // reach no view at this point.
            this.refreshItems()
        }

        fun setFilter(filterStr: String?) {
            this.filterStr = filterStr
            this.refreshItems()
        }

        fun refreshItems() {
            val filterStr = this.filterStr
            // Matching is a case-insensitive substring test on the champion name or on any of its
            // trait strings; for filter "ab" a champion named "Abc" and one with trait "slab" both
            // pass.
            val filteredItems: List<ChampionItem> = if (filterStr != null && filterStr.length != 0) {
                championItems.filter { item ->
                    item.championInfo.name.contains(filterStr, true) || item.championInfo.traits
                        .any { s -> s.contains(filterStr, true) }
                }
            } else {
                championItems
            }

            // sortedWith is stable, so champions that compare equal keep the library's order.
            val newItems = filteredItems.sortedWith { o1, o2 ->
                compareItems(this@TftChampionsAdapter, o1, o2)
            }
            // oldItems is captured before items is replaced, so the callback below compares the
            // previous list with the new one. items is swapped before the diff is dispatched to the adapter,
            // so getItemCount already reports the new list at that point.
            val oldItems = items
            val diff = DiffUtil.calculateDiff(
                object : DiffUtil.Callback() {
                    override fun getOldListSize(): Int {
                        return oldItems.size
                    }

                    override fun getNewListSize(): Int {
                        return newItems.size
                    }

                    // Contents are judged by id alone, so a row with the same id is never rebound
                    // just because its data changed, only moved or kept.
                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        return areItemsTheSame(oldItemPosition, newItemPosition)
                    }

                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        return oldItems[oldItemPosition].id == newItems[newItemPosition].id
                    }
                })
            this.items = newItems
            diff.dispatchUpdatesTo(this)
        }

        /**
         * Re-sorting reuses the current filter because refreshItems reads both fields.
         */
        fun setSortOrder(sortOrder: Int) {
            this.sortOrder = sortOrder
            this.refreshItems()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The layout resource id serves as the view type, and onCreateViewHolder matches on the
         * same value.
         */
        override fun getItemViewType(position: Int): Int {
            when (items[position]) {
                is ChampionItem -> {
                    return R.layout.list_item_tft_champion
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }

        override fun onBindViewHolder(genericHolder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // Only TftChampionViewHolder is ever created, so this check always holds for holders
            // from onCreateViewHolder.
            if (genericHolder is TftChampionViewHolder) {
                // Binding is deferred through invokeWhenInflated, with the lambda's receiver
                // passed on as the holder whose binding is filled.
                genericHolder.invokeWhenInflated {
                    bindChampion(item, this@TftChampionsAdapter, this@TftChampionsFragment, genericHolder, this)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                R.layout.list_item_tft_champion -> {
                    // The holder gets the adapter's context, not the parent's.
                    val holder2 = TftChampionViewHolder(context, viewType)
                    // The gold icon is set once per holder at creation instead of on every bind,
                    // since it does not vary per champion.
                    holder2.invokeWhenInflated { styleGoldIcon(this@TftChampionsAdapter, holder2, this) }

                    return holder2
                }

                else -> throw RuntimeException("Unknown type: $viewType")
            }
        }

        /**
         * Only holder is used; viewHolder is accepted but not read.
         */
        internal fun styleGoldIcon(adapter: TftChampionsAdapter, holder: TftChampionViewHolder, viewHolder: TftChampionViewHolder) {
            val resource = adapter.context.getDrawable(R.drawable.ic_g1)
            // If the drawable cannot be loaded, the cost text is left without an icon.
            if (resource != null) {
                // setCompoundDrawables needs explicit bounds, so the icon is sized to an 8dp
                // square before it is attached.
                val drawableSize = DensityUtils.dpToPx(8f).toInt()
                resource.setBounds(0, 0, drawableSize, drawableSize)
                holder.binding.cost.setCompoundDrawables(resource, null, null, null)
                val padding = DensityUtils.dpToPx(4f).toInt()
                holder.binding.cost.setCompoundDrawablePadding(padding)
            }
        }

        fun bindChampion(item: Item, adapter: TftChampionsAdapter, fragment: TftChampionsFragment, holder: RecyclerView.ViewHolder, viewHolder: TftChampionViewHolder) {
            // Unchecked cast; getItemViewType only produces ChampionItem rows.
            val championInfo = (item as ChampionItem).championInfo
            viewHolder.binding.cost.setText(championInfo.cost.toString())
            // The cost (tier) selects both the background colour of the cost label and the
            // portrait frame resource.
            val color = TftUtil.getTierColor(adapter.context, championInfo.cost)
            viewHolder.binding.portrait.setBackgroundResource(
                TftUtil.getTierIconRes(
                    championInfo.cost
                )
            )
            viewHolder.binding.cost.setText(championInfo.cost.toString())
            viewHolder.binding.cost.setBackgroundColor(color)
            UiUtils.loadImage(viewHolder.binding.portrait, championInfo, ActionFunction(14))
            viewHolder.binding.name.setText(championInfo.name)
            // The tag carries the library id that onTftItemClickListener reads when the row is
            // tapped.
            val id = fragment.tftLibrary.getIdByKey(championInfo.key)
            holder.itemView.setTag(id)
            holder.itemView.setOnClickListener(adapter.onTftItemClickListener)
            // traitCount is reused by the hiding loop below, starting from the first unused slot.
            var traitCount = championInfo.traits.size
            var index = 0
            while (index < traitCount) {
                // A trait key with no library entry gives null, which is handled just below.
                val traitInfo = fragment.tftLibrary.getTraitByKey(championInfo.traits
                        .get(index)
                )
                // Set visible explicitly because a recycled holder may have had this slot hidden
                // for a champion with fewer traits.
                viewHolder.traitViews.get(index).setVisibility(View.VISIBLE)
                if (traitInfo != null) {
                    viewHolder.traitViews.get(
                        index
                    ).setTag(fragment.tftLibrary.getIdByKey(traitInfo.key))
                } else {
                    // A trait with no library entry still gets a click listener, so a click on it
                    // opens the encyclopedia dialog with id -1.
                    viewHolder.traitViews.get(index).setTag(-1)
                }
                viewHolder.traitViews.get(
                    index
                ).setOnClickListener(adapter.onTftItemClickListener)
                // traitInfo may be null here when the trait key is unknown.
                UiUtils.loadImage(
                    viewHolder.traitViews.get(
                        index
                    ), traitInfo, ActionFunction(15)
                )
                index++
            }
            // Hide the trait views the champion does not use
            while (traitCount < 3) {
                // For a champion with two traits only index 2 is hidden; with three, nothing is.
                viewHolder.traitViews.get(traitCount).setVisibility(View.GONE)
                traitCount++
            }
            // Hit points are shown through the shared locale formatter.
            viewHolder.binding.hp.setText(
                adapter.numberFormat.format(
                    championInfo.stats.hp) as CharSequence?
            )
            // DPS is computed as damage times attack speed, the same product used by the DPS sort;
            // for damage 50 and attack speed 0.8 it shows 40.
            viewHolder.binding.dps.setText(
                adapter.numberFormat.format(
                    championInfo.stats.damage * championInfo.stats.attackSpeed) as CharSequence?
            )
            // Range as five bars, the first ones highlighted
            val starCount = championInfo.stats.rangeTiles
            val starSpannable = SpannableStringBuilder()
            // Each bar gets its own colour span over the single character just appended; for
            // rangeTiles 2, bars 1 and 2 take the tft_star colour and bars 3 to 5 the other
            // colour.
            for (index in 1..5) {
                starSpannable.append("|")
                starSpannable.setSpan(
                    if (starCount >= index) ForegroundColorSpan(
                        ContextColors.resolveColorAttr(
                            adapter.context,
                            R.attr.tft_star
                        )
                    )
                    else ForegroundColorSpan(
                        ColorUtils.getColor(
                            adapter.context,
                            R.color.enc_039e
                        )
                    ),
                    starSpannable.length - 1,
                    starSpannable.length, 0x11
                )
            }
            viewHolder.binding.stars.setText(starSpannable)
        }

        /**
         * Name sorts ascending with case-sensitive String.compareTo; every other order is
         * descending because item2 is compared to item1.
         */
        fun compareItems(adapter: TftChampionsAdapter, item1: ChampionItem, item2: ChampionItem): Int {
            return when (adapter.sortOrder) {
                SORT_ORDER_NAME -> item1.championInfo.name.compareTo(item2.championInfo.name)
                SORT_ORDER_DPS -> {
                   (item2.championInfo.stats.damage * item2.championInfo.stats.attackSpeed compareTo item1.championInfo.stats.damage * item1.championInfo.stats.attackSpeed).toInt()
                }

                // For hp 800 in item1 and 500 in item2, 500 compareTo 800 is negative, so the 800
                // champion comes first.
                SORT_ORDER_HP -> return (item2.championInfo.stats.hp compareTo item1.championInfo.stats.hp).toInt()
                SORT_ORDER_TIER -> return item2.championInfo.cost.compareTo(
                    item1.championInfo.cost
                )

                // Sorts by stats.range, while the bar display uses stats.rangeTiles.
                SORT_ORDER_RANGE -> return (item2.championInfo.stats.range compareTo item1.championInfo.stats.range).toInt()
                else -> 0
            }
        }
    }



    /**
     * Holds a row's views once BaseViewHolder has called bind with the inflated view.
     */
    class TftChampionViewHolder(context: Context, itemType: Int) :
        BaseViewHolder(context, itemType) {
        /**
         * Assigned in bind; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var binding: ChampionItemBinding

        /**
         * Captures the three trait views on first access, so bind must run before traitViews is
         * read, and a later rebind would not change this list.
         */
        val traitViews: List<HexagonView> by lazy {
            listOf(binding.trait1, binding.trait2, binding.trait3)
        }

        /**
         * Mirrors the fragment's lookup: each required child must exist or a NullPointerException
         * naming it is thrown.
         */
        override fun bind(view: View) {
            val cost = ViewBindings.findChildViewById<View?>(
                view,
                R.id.cost
            ) as TextView?
            if (cost == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.cost
                        )
                    )
                )
            }
            val dps =
                ViewBindings.findChildViewById<View?>(
                    view,
                    R.id.dps
                ) as TextView?
            if (dps == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.dps
                        )
                    )
                )
            }
            val hp =
                ViewBindings.findChildViewById<View?>(
                    view,
                    R.id.hp
                ) as TextView?
            if (hp == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.hp
                        )
                    )
                )
            }
            // The portrait is found under the icon id.
            val portrait =
                ViewBindings.findChildViewById<View?>(
                    view,
                    R.id.icon
                ) as SquareImageView?
            if (portrait == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.icon
                        )
                    )
                )
            }
            val name =
                ViewBindings.findChildViewById<View?>(
                    view,
                    R.id.name
                ) as TextView?
            if (name == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.name
                        )
                    )
                )
            }
            // The range bars are stored as stars and are found under the range id.
            val stars =
                ViewBindings.findChildViewById<View?>(
                    view,
                    R.id.range
                ) as TextView?
            if (stars == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.range
                        )
                    )
                )
            }
            val trait1 = ViewBindings.findChildViewById<View?>(
                view,
                R.id.trait1
            ) as HexagonView?
            if (trait1 == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.trait1
                        )
                    )
                )
            }
            val trait2 = ViewBindings.findChildViewById<View?>(
                view,
                R.id.trait2
            ) as HexagonView?
            if (trait2 == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.trait2
                        )
                    )
                )
            }
            val trait3 = ViewBindings.findChildViewById<View?>(
                view,
                R.id.trait3
            ) as HexagonView?
            if (trait3 == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.trait3
                        )
                    )
                )
            }
            // traits_layout is checked for presence only and is not passed into the binding.
            if (ViewBindings.findChildViewById<View?>(
                    view,
                    R.id.traits_layout
                ) as ConstraintLayout? == null
            ) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.traits_layout
                        )
                    )
                )
            }
            this.binding = ChampionItemBinding(
                view as ConstraintLayout, cost, dps,
                hp,
                portrait,
                name,
                stars,
                trait1,
                trait2,
                trait3
            )
        }
    }

    companion object {
        /**
         * The five sort constants only need to be distinct; compareItems and the header map match
         * on them.
         */
        private const val SORT_ORDER_TIER = 4
        private const val SORT_ORDER_NAME = 1
        private const val SORT_ORDER_RANGE = 3
        private const val SORT_ORDER_HP = 5
        private const val SORT_ORDER_DPS = 2

        /**
         * Runs from the library-load callback, so it bails out when the fragment was detached or
         * its view destroyed meanwhile.
         */
        fun setupList(fragment: TftChampionsFragment) {
            if (!fragment.isAdded || !fragment.hasBinding()) return

            val championsList = fragment.requireBinding().championList
            val context = fragment.requireContext()

            // Fixed size lets RecyclerView skip re-measuring itself when filtering changes the
            // item count.
            championsList.setHasFixedSize(true)

            val championItems = ArrayList<ChampionItem>()

            for (ci in fragment.tftLibrary.champions) {
                val id: Int? = fragment.tftLibrary.getIdByKey(ci.key)
                var item: ChampionItem? = null
                // Champions without a library id are skipped, so every row has an id for tags and
                // DiffUtil.
                if (id != null) {
                    item = ChampionItem(id, ci)
                }
                if (item != null) {
                    championItems.add(item)
                }
            }

            // Creating the adapter filters and sorts immediately, so the list first appears sorted
            // by name.
            val adapter = fragment.TftChampionsAdapter(context, championItems)
            fragment.adapter = adapter

            championsList.setAdapter(fragment.adapter)
            championsList.setLayoutManager(LinearLayoutManager(context))
            // Adds 2dp spacing between rows.
            championsList.addItemDecoration(SpacingItemDecoration(DensityUtils.dpToPx(2f).toInt(), false))
        }

        /**
         * Binds one header to its sort constant so a tap forwards fixed arguments to
         * applySortSelection.
         */
        private class ChampionClickListener(private val fragment: TftChampionsFragment, private val sortOrder: Int, private val textView: TextView, private val context: Context, private val buttonSortMap: Map<TextView, Int>) : View.OnClickListener {
            override fun onClick(v: View?) {
                applySortSelection(fragment, sortOrder, textView, context, buttonSortMap)
            }
        }
        /**
         * The tapped header turns bold in the enc_0051 colour while every other header in the map
         * goes back to normal weight and the chart_text colour; this styling happens even when the
         * adapter is still null.
         */
        fun applySortSelection(fragment: TftChampionsFragment, sortOrder: Int, textView: TextView, context: Context, buttonSortMap: Map<TextView, Int>) {
            fragment.adapter?.setSortOrder(sortOrder)
            textView.setTextColor(ColorUtils.getColor(context, R.color.enc_0051))
            textView.setTypeface(null, Typeface.BOLD)
            buttonSortMap.keys.forEach { key ->
                if (key != textView) {
                    key.setTextColor(ColorUtils.getColor(context, R.color.chart_text))
                    key.setTypeface(null, Typeface.NORMAL)
                }
            }
        }

    }



}
