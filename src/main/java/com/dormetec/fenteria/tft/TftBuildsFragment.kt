/*
 * Shows the user's saved TFT builds as a searchable list in a tab, and lets the user long-press to
 * select several builds and delete them through an action mode. onCreateView builds the binding,
 * onViewCreated attaches the adapter, the FAB icon and the toolbar menu, and loadContent asks the
 * library loader to run a TaskRunner and binds the FAB click. Build lists arrive through
 * updateBuilds, which calls the adapter's setBuilds; search text reaches it through textWatcher
 * and setFilter; both paths end in refreshItems. Selection lives on each Item's isSelected flag,
 * and the adapter keeps a count of it. While the action mode is open, the parent tab pager ignores
 * swipes and the activity's bottom container is hidden; closing the mode undoes both.
 */
package com.dormetec.fenteria.tft

import com.dormetec.fenteria.library.LibraryManager
import base.BackPressHandler
import colors.ContextColors
import app.ui.binding.ConstraintHeaderListBinding
import app.ui.binding.ReactiveImageBinding
import app.ui3.UiUtils
import app.ui.FabController
import app.callbacks.ActionFunction
import app.ui4.SpacingItemDecoration
import app.ui4.ViewRecycler
import app.ui3.DensityUtils
import app.ui3.Refreshable
import app.support.ViewFinder
import androidx.appcompat.view.ActionMode
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.HexagonView

class TftBuildsFragment : DelayedLoadTabFragment<ConstraintHeaderListBinding>(), BackPressHandler,
    Refreshable {
    private var fabController: FabController? = null
    /**
     * Read when the fragment is constructed, so LibraryManager.instance must already exist by then
     * or the !! throws.
     */
    private val tftLibrary = LibraryManager.instance!!.tftLibrary
    /**
     * Non-null only while the selection action mode is open; startSelectionMode checks it so that
     * a second mode is never started.
     */
    private var actionMode: ActionMode? = null
    private var adapter: TftBuildsAdapter? = null
    /**
     * Handed to MainActivity.enterSearch by toggleSearch, so typed queries go straight into the
     * adapter filter.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Ignores an empty text that replaced nothing (before == 0), such as the first empty
            // callback; clearing a real query has before > 0, so it still resets the filter and
            // shows all builds.
            if (s.isEmpty() && before == 0) return
            // The watcher belongs to the activity's search field and can fire after this view is
            // gone, hence these guards.
            if (!isAdded) return
            if (!hasBinding()) return
            adapter?.setFilter(s.toString())
            // Jumps to the top so the best matches are visible after the list shrinks.
            requireBinding().recyclerView.scrollToPosition(0)
        }

        override fun afterTextChanged(s: Editable) = Unit
    }

    private val actionModeCallback: ActionMode.Callback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Returning false here cancels the creation of the action mode when the fragment is
            // detached.
            if (!isAdded) return false

            val menuInflater = mode.menuInflater
            menuInflater.inflate(R.menu.menu_custom_builds_action_mode, menu)

            (activity as MainActivity).binding.bottomContainer.visibility = View.GONE


            // Assumes the parent fragment is a TftTabbedFragment; pager swipes are blocked so the
            // user cannot switch tabs while builds are selected.
            val fragment = parentFragment as TftTabbedFragment
            if (fragment.hasBinding()) {
                fragment.requireBinding().viewPager.isUserInputEnabled = false
            }
            fragment.enterSelectionMode()

            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Nothing in the menu changes after creation, so there is no update to report.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            if (item.itemId == R.id.menu_action_delete_builds) {
                // The selection is read before mode.finish(), because finishing runs
                // onDestroyActionMode, which clears every selected flag.
                val checkedItems = adapter?.selectedBuilds
                if (checkedItems != null) {
                    LibraryManager.instance!!.dbHelper.deleteTftBuilds(
                        checkedItems,
                        TftBuildsFragmentListener(this@TftBuildsFragment, 0)
                    )
                }
                // Ends the mode whether or not anything was selected, which also restores the
                // bottom bar and pager input.
                mode.finish()
                return true
            }
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // When the fragment is detached or has no view, this cleanup is skipped.
            if (!isAdded) return
            if (!hasBinding()) return

            // Clearing the field lets the next long press start a fresh action mode.
            actionMode = null
            // clearSelection also turns selectionMode off, so taps go back to opening build
            // details.
            adapter?.clearSelection()

            (activity as MainActivity).binding.bottomContainer.visibility = View.VISIBLE

            val fragment = parentFragment as TftTabbedFragment
            if (fragment.hasBinding()) {
                fragment.requireBinding().viewPager.isUserInputEnabled = true
            }
            fragment.exitSelectionMode()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is ignored; this method inflates and returns its own view.
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.include_const_not_scrollable_rv, container, false)
        // Wraps the header in a ReactiveImageBinding (argument 4), and throws an error that names
        // the resource if the layout lacks the header.
        val header = ViewFinder.findOptionalView(view, R.id.header)?.let { ReactiveImageBinding(it as LinearLayout, 4) } ?: run {
            val resources = view.resources
            val id = R.id.header
            throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(id)}"
            )
        }
        val recyclerView = ViewFinder.findOptionalView(view, R.id.recyclerView) as RecyclerView? ?: run {
            val resources = view.resources
            val id = R.id.recyclerView
            throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(id)}"
            )
        }
        // The binding must be set before requireBinding is called on the next line.
        setBinding(ConstraintHeaderListBinding(view as ConstraintLayout, header, recyclerView))
        return requireBinding().root
    }

    /**
     * Gives up the shared FAB only if this fragment currently owns it, and closes any open search.
     */
    override fun refresh() {
        fabController?.clearIfOwnerMatches(this)
        toggleSearch(false)
    }

    override fun onDestroyView() {
        // With the adapter gone, later filter calls from the watcher and updateBuilds calls reach
        // nothing, because both use adapter?.
        adapter = null
        refresh()
        super.onDestroyView()
    }

    /**
     * The back press is consumed only when toggleSearch reports that it closed a search.
     */
    override fun handleBackPressed(): Boolean {
        return toggleSearch(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context no adapter is created, so later adapter?. calls do nothing.
        val context = context ?: return

        requireBinding().recyclerView.layoutManager = LinearLayoutManager(context)
        requireBinding().recyclerView.setHasFixedSize(true)

        adapter = TftBuildsAdapter(context)
        requireBinding().recyclerView.adapter = adapter

        // Adds 8 dp of spacing, converted to pixels, between the rows.
        requireBinding().recyclerView.addItemDecoration(
            SpacingItemDecoration(
                DensityUtils.dpToPx(8f).toInt(),
                true
            )
        )

        val activity = activity as MainActivity
        fabController = activity.fabController
        // The FAB belongs to the activity, so the icon is set again each time this view is
        // created.
        fabController!!.setIconResource(R.drawable.ic_build_white_24dp)

        bindToolbarLifecycle(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // The menu with the search entry is inflated only while the activity's search is
                // closed.
                if (!activity.searchActive) {
                    menuInflater.inflate(R.menu.menu_custom_builds, menu)
                }
            }

            override fun onPrepareMenu(menu: Menu) {
            }

            override fun onMenuClosed(menu: Menu) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.menu_enter_search) {
                    toggleSearch(true)
                    return true
                }
                return false
            }
        })
    }

    override fun loadContent() {
        setupObservers()
    }

    fun setupObservers() {
        // The TaskRunner is created inside the loader callback, so it runs only once the library
        // is ready.
        LibraryManager.instance!!.loadTftLibraryIfNeeded { TaskRunner(this, 3).invoke() }
        fabController?.showFab()
        // Binds the FAB click to this fragment's lifecycle with ClickAction(this, 0).
        fabController?.bindToLifecycle(this, ClickAction(this, 0))
    }

    /**
     * Returns what MainActivity reports for entering or leaving search, or false when the fragment
     * is not attached to a MainActivity.
     */
    fun toggleSearch(show: Boolean): Boolean {
        val mainActivity = activity as? MainActivity ?: return false
        return if (show) MainActivity.enterSearch(mainActivity, textWatcher)
        else MainActivity.exitSearch(mainActivity)
    }

    /**
     * Holder for one champion cell; createChampionView stores it in the cell's tag, and
     * onBindViewHolder reads it back from there.
     */
    class TftChampionViewHolder(view: ViewGroup) : RecyclerView.ViewHolder(view) {
        val icon: ImageView
        val cost: TextView

        init {
            icon = view.findViewById(R.id.champion_icon)
            cost = view.findViewById(R.id.cost)
        }
    }

    class TftBuildViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView
        val traitsContainer: ViewGroup
        val championsContainer: ViewGroup

        init {
            title = view.findViewById(R.id.title)
            traitsContainer = view.findViewById(R.id.traits)
            championsContainer = view.findViewById(R.id.champions)
        }
    }

    /**
     * type tells the adapter which layout to use. The selected flag lives on the item, so it
     * persists when rows are rebound and is carried over by id in refreshItems.
     */
    abstract class Item(val type: Int) {
        var isSelected: Boolean = false
            set(selected) {
                field = selected
            }

        class FooterItem : Item(TYPE_FOOTER)

        /**
         * traitToRank is computed once in refreshItems, so binding a row does no trait counting.
         */
        class BuildItem(
            val id: Long,
            val build: TftBuild,
            val traitToRank: List<Pair<TftTraitInfo, Int>>
        ) : Item(TYPE_BUILD)

        companion object {
            const val TYPE_BUILD: Int = 1
            const val TYPE_FOOTER: Int = 2
        }
    }

    /**
     * Inner class so that it can reach actionMode, actionModeCallback, tftLibrary and the hosting
     * activity.
     */
    inner class TftBuildsAdapter(private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        /**
         * Trait hexagons and champion cells each have their own ViewRecycler, because their child
         * views differ.
         */
        private val traitIconViewRecycler = ViewRecycler()
        private val championIconViewRecycler = ViewRecycler()
        /**
         * allBuilds is the unfiltered source list, while items is the displayed list, footer
         * included.
         */
        private var allBuilds = emptyList<TftBuild>()
        private val items = ArrayList<Item>()
        private var numSelected = 0
        private var selectionMode = false
        /**
         * A null or empty filter shows every build.
         */
        private var filterStr: String? = null

        /**
         * Only BuildItems are collected, so the footer is never returned even if it were flagged.
         */
        val selectedBuilds: List<TftBuild>
            get() {
                val checked = ArrayList<TftBuild>()
                for (item in items) {
                    if (item.isSelected && item is Item.BuildItem) {
                        checked.add(
                            item.build
                        )
                    }
                }
                return checked
            }

        init {
            // allBuilds is still empty at this point, so items stays empty and no footer is shown.
            refreshItems()
        }

        fun clearSelection() {
            // Notifies only the rows whose flag actually changed.
            for (i in items.indices) {
                if (items[i].isSelected) {
                    items[i].isSelected = false
                    notifyItemChanged(i)
                }
            }
            numSelected = 0
            selectionMode = false
        }

        fun setFilter(filter: String) {
            filterStr = filter
            refreshItems()
        }

        fun refreshItems() {
            val filtered = allBuilds.filter {
                // Returning true keeps the build when there is no query; otherwise the match is a
                // case-insensitive substring, so "rEr" matches "Reroll".
                val filterCopy = filterStr?.takeIf(String::isNotEmpty) ?: return@filter true
                it.name.contains(filterCopy, ignoreCase = true)
            }
                // Newest version first, then the most recently modified build.
                .sortedWith(compareByDescending<TftBuild> { it.version }.thenByDescending { it.modifiedTs })
            // Captured before items is replaced, so builds that stay in the new list keep their
            // selection, matched by id.
            val selectedIds = items.mapNotNullTo(HashSet<Long>()) { if (it.isSelected && it is Item.BuildItem) it.id else null }
            val list = filtered.map {
                // Counts traits across the core champions found in the library (unknown keys are
                // dropped), then turns each raw count into the number of active effects for that
                // trait.
                val pairs =
                    TftUtil.countTraits(it.coreChampions.mapNotNull { b -> tftLibrary.getChampionByKey(b.championKey) }, tftLibrary).mapValuesTo(HashMap<TftTraitInfo, Int>()) {
                            countPair ->
                        countPair.key.countActiveEffects(countPair.value)
                    }
                val champions = it.coreChampions.map { b -> tftLibrary.getChampionByKey(b.championKey) }
                // Traits with zero active effects are dropped. For example, 2 of 4 effects active
                // gives 0.5, and 1 of 1 gives 1.0, so the second trait is listed first.
                Item.BuildItem(
                    it.id,
                    it,
                    // Active traits only, the most complete ones first.
                    pairs.mapNotNull { if (it.value != 0) it.toPair() else null }.sortedByDescending { pair -> (pair.second.toFloat() / (pair.first.effects.size)) }
                ).also { item -> item.isSelected = it.id in selectedIds }
            }

            // The footer depends on allBuilds, not on the filtered list, so it stays even when no
            // build matches the query. It is placed after the builds.
            val list2 = if (allBuilds.isNotEmpty()) listOf<Item>(Item.FooterItem()) else emptyList()
            val finalList = list + list2

            // Items match on their type, and build items also on their id; any two footers count
            // as the same row.
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return items.size
                }

                override fun getNewListSize(): Int {
                    return finalList.size
                }

                override fun areItemsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    // Identity and content use the same test, so a build that keeps its id
                    // produces no change notification from this diff.
                    return areContentsTheSame(
                        oldItemPosition,
                        newItemPosition
                    )
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    val old = items[oldItemPosition]
                    val new = finalList[newItemPosition]
                    return old.type == new.type && (old.type != Item.TYPE_BUILD || (old as Item.BuildItem).id == (new as Item.BuildItem).id)
                }
            })

            // items is replaced before dispatching, because the adapter reads items while it
            // handles the notifications.
            items.clear()
            items.addAll(finalList)
            diff.dispatchUpdatesTo(this)
            // Recounted from the flags carried over; if the filter hides every selected build, the
            // count drops to 0 and the action mode closes.
            numSelected = items.count { it.isSelected }
            if (numSelected == 0) actionMode?.finish()
        }

        fun setBuilds(builds: List<TftBuild>) {
            allBuilds = builds
            refreshItems()
        }

        /**
         * The counter changes by one per toggle. When it reaches zero the mode is finished, and
         * onDestroyActionMode then clears all selection state.
         */
        fun toggleSelection(position: Int) {
            val item = items[position]
            item.isSelected = !item.isSelected
            if (item.isSelected) {
                numSelected++
            } else {
                numSelected--
            }
            notifyItemChanged(position)
            if (numSelected == 0) actionMode?.finish()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
         * directly.
         */
        override fun getItemViewType(position: Int): Int {
            return if (items[position].type == Item.TYPE_FOOTER) R.layout.tft_builds_footer else R.layout.tft_custom_builds_item
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = inflater.inflate(viewType, parent, false)
            return when (viewType) {
                R.layout.tft_custom_builds_item -> TftBuildViewHolder(view)
                // The footer is static, so its holder has no fields and nothing is bound to it.
                R.layout.tft_builds_footer -> object : RecyclerView.ViewHolder(view) {}
                else -> throw RuntimeException("Unknown view type $viewType")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only build rows are bound; footer rows keep their inflated content.
            if (getItemViewType(position) == R.layout.tft_custom_builds_item) {
                holder as TftBuildViewHolder
                val item = items[position] as Item.BuildItem
                // Selected rows use the highlight background with inverse title text; other rows
                // return to the normal colors, which matters because views are reused.
                if (item.isSelected) {
                    val highlightBg = ContextColors.getColor(
                        context,
                        R.attr.background_highlight_2x
                    )
                    holder.title.setTextColor(
                        ContextColors.getColor(
                            context,
                            R.attr.text_color_inverse
                        )
                    )
                    holder.itemView.setBackgroundColor(highlightBg)
                } else {
                    val backgroundColor =
                        ContextColors.getColor(context, R.attr.list_item_background)
                    holder.itemView.setBackgroundColor(backgroundColor)
                    holder.title.setTextColor(
                        ContextColors.getColor(
                            context,
                            R.attr.detail_header_text_dark
                        )
                    )
                }
                holder.title.text = item.build.name
                // The loop below casts children from index 0 up to traitToRank.size to
                // HexagonView, so the container must hold that many hexagons; the lambda supplies
                // new ones.
                traitIconViewRecycler.adjustChildCount(
                    holder.traitsContainer,
                    item.traitToRank.size
                ) { createHexagonView(holder) }
                var childIndex = 0
                for ((trait, rank) in item.traitToRank) {
                    val iconHexagon = holder.traitsContainer.getChildAt(childIndex++) as HexagonView
                    TftUtil.styleTraitHexagon(iconHexagon, trait, rank)
                    UiUtils.loadImage(
                        iconHexagon,
                        trait,
                        ActionFunction(15)
                    )
                }
                championIconViewRecycler.adjustChildCount(
                    holder.championsContainer,
                    item.build.coreChampions.size
                ) { createChampionView(holder) }
                // Each child's tag must be the TftChampionViewHolder that createChampionView
                // attached.
                for ((index, champion) in item.build.coreChampions.withIndex()) {
                    val viewHolder =
                        holder.championsContainer.getChildAt(index).tag as TftChampionViewHolder
                    val championInfo = tftLibrary.getChampionByKey(champion.championKey)
                    UiUtils.loadImage(
                        viewHolder.icon,
                        championInfo,
                        TftMappingFunction(3)
                    )
                    // The tier background and cost label are set only for champions that the
                    // library knows.
                    if (championInfo != null) {
                        viewHolder.icon.setBackgroundResource(
                            TftUtil.getTierIconRes(
                                championInfo.cost
                            )
                        )
                        viewHolder.cost.setText(championInfo.cost.toString())
                        viewHolder.cost.setBackgroundColor(
                            TftUtil.getTierColor(
                                context,
                                championInfo.cost
                            )
                        )
                    }
                }
                // The listener captures this item; onBuildClicked still reads the current position
                // from the holder.
                holder.itemView.setOnClickListener {
                    onBuildClicked(holder, item)
                }
                holder.itemView.setOnLongClickListener(BuildLongClickListener(this@TftBuildsFragment, this, holder))
            }
        }

        /**
         * Inflated against the traits container to get its layout params, but not attached to it.
         */
        fun createHexagonView(holder: TftBuildViewHolder): HexagonView {
            return inflater.inflate(
                R.layout.tft_hexagon_icon_keyword,
                holder.traitsContainer,
                false
            ) as HexagonView
        }

        fun createChampionView(holder: TftBuildViewHolder): ViewGroup {
            val itemView =
                inflater.inflate(R.layout.tft_board_champion_item, holder.championsContainer, false) as ViewGroup
            itemView.tag =
                TftChampionViewHolder(itemView)
            return itemView
        }

        /**
         * Starts the action mode only when none is open and returns whether it did. The pressed
         * row is toggled first, making the count 1, before selectionMode is set.
         */
        fun startSelectionMode(
            holder: TftBuildViewHolder
        ): Boolean {
            if (actionMode == null) {
                actionMode = (activity as MainActivity).delegate.startSupportActionMode(
                    actionModeCallback
                )
                toggleSelection(holder.bindingAdapterPosition)
                selectionMode = true
                return true
            }
            return false
        }

        internal fun onBuildClicked(
            holder: TftBuildViewHolder,
            clicked: Item.BuildItem
        ) {
            // In selection mode a tap toggles the row; otherwise it opens the build's details
            // screen, passing the build and false.
            if (selectionMode) {
                toggleSelection(holder.bindingAdapterPosition)
            } else {
                val navController = findNavController()
                val actionNavItem =
                    TftTabbedFragmentDirections.ActionNavItemTftToTftBuildDetailsFragment(
                        clicked.build,
                        false
                    )
                navController.navigate(actionNavItem)
            }
        }
    }

    companion object {
        /**
         * Does nothing without a binding. The header shows when the list is empty and hides
         * otherwise, and its visibility is written only when it changes.
         */
        fun updateBuilds(fragment: TftBuildsFragment, list: List<TftBuild>) {
            if (fragment.hasBinding()) {
                fragment.adapter?.setBuilds(list)
                if (list.isEmpty()) {
                    if (fragment.requireBinding().header.root.visibility != View.VISIBLE) {
                        fragment.requireBinding().header.root.visibility = View.VISIBLE
                    }
                } else if (fragment.requireBinding().header.root.visibility == View.VISIBLE) {
                    fragment.requireBinding().header.root.visibility = View.GONE
                }
            }
        }
    }
}
