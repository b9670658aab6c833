/*
 * Shows the user's saved builds as a list grouped under champion headers, with a search filter and
 * a contextual multi-select mode for deleting builds. Build lists are passed to updateBuildList,
 * which sorts them, switches between the empty-state text and the list, and hands them to
 * MyBuildsAdapter. The adapter keeps the full list, the filter text and the selected database ids,
 * and rebuilds its rows through refreshItems whenever any of them changes. AdapterHelper then
 * inflates and binds one binding type per Item subtype. startSelection opens the action mode,
 * after which taps toggle selection until the count drops to zero or the mode closes, and a
 * successful deletion reported to onBuildsDeleted reloads every build.
 */
package com.dormetec.fenteria.mybuild

import adapters.AdapterHelper
import android.content.ContextWrapper
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.core.view.MenuProvider
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.champions.ChampionInfo2
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildConcentrate.BuildType
import com.dormetec.fenteria.build.DbBcEntry
import com.dormetec.fenteria.build.buildTypeIconRes
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.mainactivity.MainActivity
import app.ui.binding.AllMyBuildsBuildItemBinding
import databinding.AllMyBuildsHeaderItemBinding
import app.ui.binding.FrameTextRecyclerBinding
import app.ui.binding.GenericSpacerFooterItemBinding
import app.ui3.DensityUtils
import colors.ContextColors
import app.ui3.UiUtils
import app.items.ItemDatabase
import javax.inject.Inject
import navigation.NavigationUtils
import app.util2.CommonUtils
import app.util3.AppUtils
import app.util3.MathUtils

class AllMyBuildsFragment : Hilt_AllMyBuildsFragment<FrameTextRecyclerBinding>() {
    /**
     * Resolves each build's champion id, both for grouping rows under headers and for the name
     * search.
     */
    @Inject
    lateinit var championLibrary: ChampionRepository
    
    /**
     * Passed to the adapter so it can turn stored item ids into item images.
     */
    @Inject
    lateinit var itemLibrary: ItemDatabase
    
    /**
     * Supplies the dbHelper used both to load all builds and to delete the selected ones.
     */
    @Inject
    lateinit var libraryManager: LibraryManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, so it is set once per fragment instance rather than once per
        // view; results posted under this key go to the callback object.
        val pickedChampion = AllBuildsCallback(this, 0)
        setFragmentResultListener("ChampionPickerDialogFragment_req_key") { key, bundle -> pickedChampion(key, bundle) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding must be set before requireBinding is called on the next line and in
        // onViewCreated.
        setBinding(FrameTextRecyclerBinding.inflate(inflater, container, false))
        return requireBinding().root
    }

    override fun onDestroyView() {
        // The adapter field outlives the view, and detaching it here keeps the old RecyclerView
        // from holding on to it; updateBuildList reattaches the same adapter to the next view.
        requireBinding().recyclerView.adapter = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireContext()

        MathUtils.setupActionBar(
            this,
            getString(R.string.my_builds),
            false,
            false,
            21,
            false,
            44
        )

        requireBinding().recyclerView.setHasFixedSize(true)
        requireBinding().recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        libraryManager.loadAllIfNeeded(false, FragmentCallbackDispatcher(2, this))

        val mainActivity = activity as MainActivity
        val fabController = mainActivity.fabController


        // The action mode hides this add button while it is open, and onDestroyActionMode shows it
        // again.
        fabController.setIconResource(R.drawable.ic_add_2)
        fabController.showFab()
        fabController.bindToLifecycle(this,
            ClickHandler(this, 1)
        )

        val navController = findNavController()
        val savedStateHandle = navController.currentBackStackEntry?.savedStateHandle
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed; a value
        // stored under "bc_entry" in this destination's saved state handle is handed to the
        // callback object.
        savedStateHandle?.getLiveData<DbBcEntry>("bc_entry")
            ?.observe(viewLifecycleOwner) { CallbackHandler(this, 2)(it) }

        bindToolbarLifecycle(
            object : MenuProvider {
                override fun onPrepareMenu(menu: Menu) {
                    // Nothing to do
                }

                override fun onMenuClosed(menu: Menu) {
                    // Nothing to do
                }

                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.menu_all_builds, menu)
                }

                // Unhandled ids return false so they can be handled elsewhere; only the search
                // item is consumed here.
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        R.id.search_all_builds -> {
                            CommonUtils.setupSearchMenuItem(menuItem,
                                this@AllMyBuildsFragment,
                                getString(R.string.search_all_builds),
                                object : SearchView.OnQueryTextListener {
                                    override fun onQueryTextSubmit(query: String?): Boolean {
                                        return true
                                    }

                                    // Filtering runs on every keystroke; a null query is treated
                                    // as an empty filter, which shows all builds again.
                                    override fun onQueryTextChange(query: String?): Boolean {
                                        // The listener can outlive the view, so calls made after
                                        // detach or view destruction are ignored.
                                        if (!isAdded) {
                                            return true
                                        }
                                        if (!hasBinding()) {
                                            return true
                                        }

                                        val binding = requireBinding()

                                        adapter?.applyFilter(query ?: "")

                                        // After filtering, the list jumps back to the top so the
                                        // first match is visible.
                                        binding.recyclerView.scrollToPosition(0)
                                        return true
                                    }
                                })
                        }

                        else -> {
                            return false
                        }
                    }
                    return true
                }
            }
        )
    }

    /**
     * Non-null only while the contextual selection mode is open; startSelection checks it so a
     * second mode is never started.
     */
    private var actionMode: ActionMode? = null

    /**
     * Reloads every build from the database; the result is passed to the callback along with the
     * context. Returns at once if the fragment is no longer attached to a context.
     */
    fun deleteSelected() {
        val context = context ?: return

        libraryManager.dbHelper
            .loadAllBuilds(AllMyBuildsCallback(this, context as ContextWrapper))
    }

    private val actionModeCallback = object : ActionMode.Callback {
        // Returning false when the fragment is detached cancels the action mode before it is
        // shown.
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            if (!isAdded) {
                return false
            }
            val inflater = mode.menuInflater
            inflater.inflate(R.menu.menu_build_actions, menu)

            val mainActivity = activity as? MainActivity
            mainActivity?.fabController?.hideFab()

            return true
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.delete_selected -> {
                    val adapter = this@AllMyBuildsFragment.adapter!!
                    val selected = adapter.getSelectedBuilds()
                    if (selected.isNotEmpty()) {
                        // getSelectedBuilds returns a new list, so mode.finish below can clear the
                        // selection without emptying the list handed to deleteBuilds.
                        libraryManager.dbHelper
                            .deleteBuilds(selected, AllMyBuildsCallback(selected, this@AllMyBuildsFragment))
                    }

                    // Finishing the mode runs onDestroyActionMode, which clears the selection and
                    // shows the FAB again, even when nothing was selected.
                    mode.finish()
                    return true
                }
            }

            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            if (!isAdded) {
                return
            }

            // Resetting the field lets startSelection open a new mode on the next selection.
            actionMode = null
            adapter?.clearSelection()

            val activity = activity
            val mainActivity = if (activity is MainActivity) activity else null
            mainActivity?.let { m ->
                m.fabController.showFab()
            }
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Nothing to do here
            return false
        }
    }

    /**
     * Stays null until updateBuildList first receives a non-empty list; it is then created once
     * and reused for later lists and views.
     */
    private var adapter: MyBuildsAdapter? = null

    inner class MyBuildsAdapter(
        private val context: ContextWrapper,
        private val itemLibrary: ItemDatabase,
        allBuilds: List<DbBcEntry>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Current search text; blank means no filtering.
         */
        private var filter: String = ""
        /**
         * Counts the entries in selectedIds; when it reaches zero, toggleSelection closes the
         * action mode.
         */
        private var numSelected = 0
        private var selectionMode = false
        /**
         * Selection is kept by database id rather than position, so it survives filtering,
         * re-sorting and reloads.
         */
        private val selectedIds = mutableSetOf<Long>()

        private var allBuilds = listOf<DbBcEntry>()

        /**
         * Maps each Item subtype to its binding's inflate function and a bind callback. Header
         * rows are bound by a result handler, build rows by a build action handler, and the spacer
         * row needs no binding.
         */
        private val adapterHelper: AdapterHelper<Item> =
            AdapterHelper<Item>(BuildItemDiff(0), BuildItemDiff(1)).apply {
                register(
                    Item.HeaderItem::class,
                    AllMyBuildsHeaderItemBinding::class,
                    AllMyBuildsHeaderItemBinding::inflate,
                    { i: Item.HeaderItem, b: AllMyBuildsHeaderItemBinding, h: RecyclerView.ViewHolder -> AllBuildsResultHandler(this@AllMyBuildsFragment, 1)(i, b, h); Unit },
                    null
                )
                register(
                    Item.BuildItem::class,
                    AllMyBuildsBuildItemBinding::class,
                    AllMyBuildsBuildItemBinding::inflate,
                    { i: Item.BuildItem, b: AllMyBuildsBuildItemBinding, h: RecyclerView.ViewHolder -> BuildActionHandler(this@MyBuildsAdapter, 0, this@AllMyBuildsFragment).invoke(i, b, h); Unit },
                    null
                )
                register(
                    Item.SpacerItem::class,
                    GenericSpacerFooterItemBinding::class,
                    GenericSpacerFooterItemBinding::inflate,
                    { _: Item.SpacerItem, _: GenericSpacerFooterItemBinding, _: RecyclerView.ViewHolder -> },
                    null
                )
            }

        init {
            this.allBuilds = allBuilds

            refreshItems()
            refreshItems()
        }

        fun applyFilter(filter: String) {
            this.filter = filter
            refreshItems()
        }

        /**
         * Rebuilds every row from allBuilds, the filter and selectedIds. It is the single place
         * where rows are produced, so any change to these must be followed by a call to it.
         */
        fun refreshItems() {
            val newItems = mutableListOf<Item>()

            var filtered = allBuilds
            if (filter.isNotBlank()) {
                // Each ";"-separated part narrows the previous result, so parts combine as AND.
                // For example, "mid;ah" first keeps MID builds, then only those whose name
                // contains "ah" or whose champion matches "ah".
                for (part in filter.split(";")) {
                    val newFiltered = mutableListOf<DbBcEntry>()
                    // Lane keywords are matched case-insensitively and as whole parts, so "Sup"
                    // selects the SUP type while "supp" falls through to the text search.
                    val filterType = when (part.lowercase()) {
                        "top" -> BuildType.TOP
                        "jungle" -> BuildType.JUNGLE
                        "bot", "adc" -> BuildType.BOT
                        "mid" -> BuildType.MID
                        "support", "sup" -> BuildType.SUP
                        "aram" -> BuildType.ARAM
                        else -> null
                    }
                    for (bcEntry in filtered) {
                        val champion = championLibrary.getChampionById(bcEntry.bc.championId)
                        val keep = if (filterType != null) {
                            bcEntry.bc.buildType == filterType
                        } else {
                            // A build with a null name can still match through its champion. An
                            // empty part, such as one left by a trailing ";", keeps every build
                            // whose name is non-null, since contains("") is true.
                            bcEntry.bc.name?.contains(part, ignoreCase = true) == true
                                    || champion?.matchesSearch(part) == true
                        }
                        if (keep) {
                            newFiltered.add(bcEntry)
                        }
                    }
                    filtered = newFiltered
                }
            }

            // A header is added only when the champion differs from the previous build's champion,
            // so grouping relies on the sort order. Champion ids 5,5,7 give Header, Build, Build,
            // Header, Build, while 5,7,5 give three headers. Builds whose champion cannot be
            // resolved are skipped entirely.
            var curRegionId: Int = -1
            for (bcEntry in filtered) {
                val champion = championLibrary.getChampionById(bcEntry.bc.championId)
                    ?: continue
                if (curRegionId != champion.id) {
                    curRegionId = champion.id

                    newItems.add(
                        Item.HeaderItem(champion)
                    )
                }

                newItems.add(
                    Item.BuildItem(bcEntry, champion, selectedIds.contains(bcEntry.dbId))
                )
            }
            // The footer spacer is always appended, even when no build matches.
            newItems.add(Item.SpacerItem)

            adapterHelper.submitList(newItems, this, null)
        }

        fun setBuilds(allBuilds: List<DbBcEntry>) {
            this.allBuilds = allBuilds
            refreshItems()
        }

        /**
         * Only flips the id and the counter; the stroke shown on the card changes because
         * refreshItems rebuilds the BuildItem with the new isSelected value.
         */
        fun toggleSelection(buildItem: Item.BuildItem) {
            if (selectedIds.contains(buildItem.entry.dbId)) {
                selectedIds.remove(buildItem.entry.dbId)
                --numSelected
            } else {
                selectedIds.add(buildItem.entry.dbId)
                ++numSelected
            }

            refreshItems()

            if (numSelected == 0 && actionMode != null) {
                actionMode?.finish()
            }
        }

        /**
         * Returns false and does nothing when a mode is already open. Otherwise it opens the mode,
         * whose onCreateActionMode inflates the actions and hides the FAB, selects the pressed
         * build, and switches taps over to toggling selection.
         */
        fun startSelection(buildItem: Item.BuildItem, adapter: MyBuildsAdapter, fragment: AllMyBuildsFragment): Boolean {
            if (fragment.actionMode != null) {
                return false
            }

            val activity = fragment.activity as MainActivity
            fragment.actionMode = activity.delegate
                .startSupportActionMode(fragment.actionModeCallback)
            adapter.toggleSelection(buildItem)
            adapter.selectionMode = true

            return true
        }

        fun bindBuildItem(
            adapter: MyBuildsAdapter,
            fragment: AllMyBuildsFragment,
            item: Item.BuildItem,
            b: AllMyBuildsBuildItemBinding,
            holder: RecyclerView.ViewHolder
        ) {
            val bc = item.entry.bc
            b.buildName.text = bc.name

            val card = b.card
            // Selected cards get a 1dp stroke in the selection color; unselected cards keep their
            // stroke color but get zero width.
            if (item.isSelected) {
                card.strokeColor = ContextColors.getColor(adapter.context, R.color.build_selected_stroke)
                card.strokeWidth = DensityUtils.dpToPx(1f).toInt()
            } else {
                card.strokeWidth = DensityUtils.dpToPx(0f).toInt()
            }

            val iconRes = bc.buildType?.buildTypeIconRes()
            val buildTypeIcon = b.buildTypeIcon
            if (iconRes != null) {
                buildTypeIcon.setImageResource(iconRes)
                buildTypeIcon.visibility = View.VISIBLE
            } else {
                buildTypeIcon.visibility = View.GONE
            }

            if (bc.isFavourite) {
                b.badgeIcon.visibility = View.VISIBLE
            } else {
                b.badgeIcon.visibility = View.GONE
            }

            // Seven fixed slots are filled from finalItems in order. For example, finalItems [3,
            // 0, 8] shows items 3 and 8 in slots 1 and 3, and the empty icon in slot 2 and slots 4
            // to 7.
            val itemViews = listOf(b.item1, b.item2, b.item3, b.item4, b.item5, b.item6, b.item7)
            val itemIds = bc.finalItems
            for ((index, itemView) in itemViews.withIndex()) {
                val itemId = if (index >= itemIds.size) -1 else itemIds[index]
                // An id of -1 or 0 marks an empty slot
                if (itemId != -1 && itemId != 0) {
                    UiUtils.loadImageDefault(itemView, adapter.itemLibrary.getItem(itemId))
                } else {
                    itemView.setImageResource(R.drawable.ic_empty_item)
                }
            }

            val content = b.content
            // Listeners are set on every bind, so a recycled view always refers to the item it
            // currently shows.
            content.setOnClickListener { adapter.onBuildClicked(item, adapter, fragment) }
            content.setOnLongClickListener(BuildLongClickListener(item, adapter, fragment))
        }

        /**
         * The same tap toggles selection while the action mode is open and otherwise opens the
         * build's details screen with its entry.
         */
        fun onBuildClicked(buildItem: Item.BuildItem, adapter: MyBuildsAdapter, fragment: AllMyBuildsFragment) {
            if (adapter.selectionMode) {
                adapter.toggleSelection(buildItem)
            } else {
                val entry = buildItem.entry
                val directions = AllMyBuildsFragmentDirections.ActionNavItemMyBuildsToMyBuildDetailsFragment2(entry)
                NavigationUtils.navigateSafely(fragment.findNavController(), directions)
            }
        }

        /**
         * Rows are rebuilt first so every card loses its stroke; the counter and the mode flag are
         * then reset to match the empty set.
         */
        fun clearSelection() {
            selectedIds.clear()
            refreshItems()
            numSelected = 0
            selectionMode = false
        }

        /**
         * Walks allBuilds rather than the filtered rows, so selected builds hidden by the current
         * filter are still returned, in allBuilds order.
         */
        fun getSelectedBuilds(): ArrayList<DbBcEntry> {
            val selectedBcEntries = ArrayList<DbBcEntry>()
            for (bcEntry in allBuilds) {
                if (selectedIds.contains(bcEntry.dbId)) {
                    selectedBcEntries.add(bcEntry)
                }
            }
            return selectedBcEntries
        }

        override fun getItemViewType(position: Int): Int {
            return adapterHelper.typeAt(position).viewType
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return adapterHelper.createViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            adapterHelper.bindViewHolder(holder, position)
        }

        override fun getItemCount(): Int = adapterHelper.getItemCount()
    }

    /**
     * BuildItem carries isSelected, so a toggled build yields an item that differs from the one in
     * the previous list.
     */
    sealed interface Item {
        data class HeaderItem(val championInfo: ChampionInfo2) : Item
        data class BuildItem(val entry: DbBcEntry, val championInfo: ChampionInfo2, val isSelected: Boolean) : Item
        object SpacerItem : Item
    }

    companion object {
        private const val TAG = "AllMyBuildsFragment"

        @JvmStatic
        fun onBuildsDeleted(buildsToDelete: ArrayList<DbBcEntry>, fragment: AllMyBuildsFragment, deleted: Boolean) {
            if (deleted) {
                buildsToDelete.size
                fragment.deleteSelected()
            } else {
                Log.e(TAG, buildsToDelete.size.toString() + " build(s) was not able to be deleted")
            }
        }

        @JvmStatic
        fun updateBuildList(fragment: AllMyBuildsFragment, context: ContextWrapper, buildList: List<DbBcEntry>) {
            // Results can arrive after the fragment has been detached or its view destroyed, and
            // then requireBinding() can't be used.
            if (!fragment.isAdded || !fragment.hasBinding()) {
                return
            }

            // sortedWith is stable, so builds the comparator ranks equal keep their loaded order;
            // this order decides how builds group under champion headers.
            val sortedBuilds = buildList.sortedWith(ComparatorAdapter(AllBuildsCallback(fragment, 1)) as Comparator<DbBcEntry>)

            // An empty list shows the title text instead of the RecyclerView.
            if (sortedBuilds.isEmpty()) {
                fragment.requireBinding().titleView
                    .setVisibility(View.VISIBLE)
                fragment.requireBinding().recyclerView
                    .setVisibility(View.GONE)
            } else {
                fragment.requireBinding().titleView
                    .setVisibility(View.GONE)
                fragment.requireBinding().recyclerView
                    .setVisibility(View.VISIBLE)

                val adapter = fragment.adapter
                if (adapter != null) {
                    adapter.setBuilds(sortedBuilds)

                    // After the view has been recreated, the new RecyclerView has no adapter, so
                    // the kept adapter is attached again.
                    if (fragment.requireBinding().recyclerView.adapter != adapter) {
                        fragment.requireBinding().recyclerView.adapter = adapter
                    }
                } else {
                    // The adapter is created with the sorted list, and its init already builds the
                    // first set of rows before it is attached.
                    fragment.adapter = fragment.MyBuildsAdapter(context, fragment.itemLibrary, sortedBuilds)
                    fragment.requireBinding().recyclerView.adapter = fragment.adapter
                }
            }
        }
    }
}
