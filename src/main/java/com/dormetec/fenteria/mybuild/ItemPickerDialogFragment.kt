/*
 * Shows every purchasable item, cheapest first, as a six-column icon grid and narrows it as the
 * user types or changes the filter view. The search text and the checked tags live on the fragment
 * in query and tagFilters, and every change to either calls ItemInfoAdapter.applyFilters, which
 * rebuilds the shown list from the full one. The adapter exists only after the library has loaded
 * and setupAdapters has run. Until then the adapter?. calls change nothing on screen, and a new
 * adapter starts out showing the full list.
 */
package com.dormetec.fenteria.mybuild

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.items.ItemInfo
import app.ui2.BaseBindingFragment
import databinding.DimensionUtils
import app.ui3.UiUtils
import services.AppServices

/**
 * Picks one item for a build segment (AddBuildSegmentDialogFragment) or the build editor
 * (BuildEditorDialogFragment). A tap returns "item_id" under "ItemPickerDialogFragment_req_key"
 * (ClickHandler kind 2); a long press opens the item's encyclopedia page
 * (ItemInfoLongClickListener). Items are filtered by name, by the checked tags of the filter view,
 * and by its three toggles (hide Ornn, Swarm and Arena items), with the encyclopedia's rules.
 */
class ItemPickerDialogFragment : BaseBindingFragment<DimensionUtils>() {

    private var adapter: ItemInfoAdapter? = null
    /**
     * Holds the checked tag names, including the three toggle names from the companion. Being a
     * set, a repeated add or the removal of an absent tag changes nothing.
     */
    private val tagFilters = LinkedHashSet<String>()
    /**
     * Holds the search text in the form applyFilters compares. An empty value means there is no
     * name filter.
     */
    private var query = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(DimensionUtils.inflate(inflater, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val filter = binding.tagFilter
        filter.setOnCheckboxToggledListener(ResultListenerHandler(this, 2))
        filter.cbHideOrnnItems.setOnCheckedChangeListener(ItemPickerCheckListener(this, 0))
        filter.cbHideSwarmItems.setOnCheckedChangeListener(ItemPickerCheckListener(this, 1))
        filter.cbHideArenaItems.setOnCheckedChangeListener(ItemPickerCheckListener(this, 2))
        binding.searchEditText.doAfterTextChanged {
            // For example, "  Boots " becomes "boots". Only a blank box clears the name filter.
            query = it?.toString().orEmpty().trim().lowercase()
            adapter?.applyFilters()
        }
        AppServices.libraryManager().loadAllIfNeeded(false, FragmentCallbackDispatcher(4, this))
    }

    /** Runs once the static data is loaded (FragmentCallbackDispatcher kind 4). */
    fun setupAdapters() {
        // Keeps only purchasable items, sorted by total gold ascending. sortedBy is stable, so
        // items of equal price keep the library's order.
        val items = AppServices.libraryManager().itemLibrary.getAllItems()
            .filter { it.purchasable }
            .sortedBy { it.totalGold }
        val adapter = ItemInfoAdapter(items)
        this.adapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 6)
        binding.recyclerView.adapter = adapter
        CallbackHandler(this, 1).invoke(adapter)
    }

    fun onTagCheckedChanged(tag: String, checked: Boolean) {
        if (checked) tagFilters.add(tag) else tagFilters.remove(tag)
        adapter?.applyFilters()
    }

    inner class ItemInfoAdapter(private val items: List<ItemInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var shown = items

        /**
         * Returns the union of the tags of all purchasable items, in first-seen order. Filtering
         * never changes it, because it reads items, not shown.
         */
        fun getTags(): Set<String> = items.flatMapTo(LinkedHashSet()) { it.tags }

        fun applyFilters() {
            // Looked up once per call, then tested per item only when the arena toggle is checked.
            val arenaItems = AppServices.libraryManager().itemLibrary.getItemSet("30/CHERRY")
            // An item stays when the query is empty or appears in its lowercase name or its
            // colloquial name, and every checked tag holds. With no tags checked, all() is true.
            // The toggle names act as exclusions, and any other tag means plain tag membership.
            // For example, tags {"Boots", "HideSwarmItems"} keep only items tagged Boots that lack
            // the Swarm tag.
            shown = items.filter { info ->
                (query.isEmpty() || info.nameLower.contains(query) || info.colloquialName?.contains(query) == true) &&
                    tagFilters.all { tag ->
                        when (tag) {
                            "Mythic" -> info.isMythic()
                            "Legendary" -> info.isEpic()
                            "HideOrnnItems" -> !info.isStackable
                            "HideArenaItems" -> !arenaItems.contains(info.id)
                            "HideSwarmItems" -> !info.tags.contains("Swarm")
                            else -> info.tags.contains(tag)
                        }
                    }
            }
            // The whole list is replaced, so every row is rebound.
            notifyDataSetChanged()
        }

        override fun getItemCount() = shown.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = iconHolder(parent, 48)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = shown[position]
            // The cast holds only if the holder's root view is an ImageView; otherwise it throws
            // ClassCastException.
            val image = holder.itemView as ImageView
            // The ItemInfo is carried on the view's tag, since the click and long-click listeners
            // below are built from the fragment alone.
            image.tag = item
            image.contentDescription = item.name
            UiUtils.loadImageDefault(image, item)
            image.setOnClickListener(ClickHandler(this@ItemPickerDialogFragment, 2))
            image.setOnLongClickListener(ItemInfoLongClickListener(this@ItemPickerDialogFragment))
        }
    }

    companion object {
        /**
         * Each toggle maps to a fixed tag name, which applyFilters treats as an exclusion rule
         * rather than a tag to match.
         */
        private fun toggle(fragment: ItemPickerDialogFragment, tag: String, checked: Boolean) =
            fragment.onTagCheckedChanged(tag, checked)

        @JvmStatic
        fun onFirstToggleChanged(fragment: ItemPickerDialogFragment, checked: Boolean) =
            toggle(fragment, "HideOrnnItems", checked)

        @JvmStatic
        fun onSecondToggleChanged(fragment: ItemPickerDialogFragment, checked: Boolean) =
            toggle(fragment, "HideSwarmItems", checked)

        @JvmStatic
        fun onThirdToggleChanged(fragment: ItemPickerDialogFragment, checked: Boolean) =
            toggle(fragment, "HideArenaItems", checked)

        /** The picked item id from the picker's result bundle. */
        @JvmStatic
        fun getSelectedItemId(result: Bundle): Int = result.getInt("item_id")
    }
}
