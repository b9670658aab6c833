/*
 * Shows a dialog where the user picks TFT items and how many copies of each, once the TFT library
 * has loaded. setupUi builds ItemsAdapter from saved-state keys, or from argument keys if there is
 * no saved state. The adapter keeps a map from item to picked count, and the search field filters
 * its grid. When the view is destroyed, the map is expanded to one entry per copy and handed to
 * the callback resolved in onAttach. onSaveInstanceState stores the same expansion as keys, so a
 * recreated dialog restores the picks.
 */
package com.dormetec.fenteria.tft

import com.dormetec.fenteria.library.LibraryManager
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import databinding.TftItemPickerDialogBinding
import app.ui2.BaseBindingFragment
import base.SearchClearable
import app.ui3.DensityUtils
import app.ui3.UiUtils
import colors.ContextColors
import colors.ColorUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.tft.TftItemInfo
import com.dormetec.fenteria.view.GridAutofitLayoutManager
import com.dormetec.fenteria.view.LoadingView

class TftItemPickerDialogFragment(): BaseBindingFragment<TftItemPickerDialogBinding>(), SearchClearable {

    /**
     * Read when the fragment is constructed, so LibraryManager.instance must already be set by
     * then or the non-null assertion throws.
     */
    private val tftLibrary = LibraryManager.instance!!.tftLibrary
    /**
     * Stays null until setupUi runs after the library load, which is why onDestroyView and
     * onSaveInstanceState check it before use.
     */
    private var adapter: ItemsAdapter? = null
    private var callback: TftItemsPickerCallback? = null

    interface TftItemsPickerCallback {
        fun updateSelectedChampionItems(selectedItems: ArrayList<TftItemInfo>)
    }

    /**
     * Pairs the name that the search filter matches against with the item it shows.
     */
    class Item(val name: String, val itemInfo: TftItemInfo)

    inner class ItemsAdapter(private val context: Context, private val itemsInfo: List<TftItemInfo>, selectedItems: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Maps each picked item to its count. A key is present only while its count is at least 1,
         * because decrementCount removes it instead of storing 0.
         */
        val selectedItems = HashMap<TftItemInfo, Int>()
        private val inflater = LayoutInflater.from(context)
        private var filterStr: String? = null
        private var items: List<Item> = emptyList()

        init {
            // Keys arrive once per copy, so a key listed twice yields a count of 2. Keys the
            // library cannot resolve to an id are skipped.
            for (itemKey in selectedItems) {
                val championId = tftLibrary.getIdByKey(itemKey)
                if (championId != null) {
                    val itemInfo = tftLibrary.getEntryById(championId) as TftItemInfo
                    this.selectedItems[itemInfo] = (this.selectedItems[itemInfo] ?: 0) +  1
                }
            }
            // items starts empty, so this first diff reports every row as an insertion.
            refreshItems()
        }

        /**
         * Changes the count on the adapter passed in, then rebinds only the holder's row so its
         * count and highlight update.
         */
        fun incrementCount(adapter: ItemsAdapter, itemInfo: TftItemInfo, viewHolder: RecyclerView.ViewHolder) {
            adapter.selectedItems[itemInfo] = (adapter.selectedItems[itemInfo] ?: 0) + 1
            adapter.notifyItemChanged((viewHolder as ItemViewHolder).adapterPosition)
        }

        fun decrementCount(adapter: ItemsAdapter, itemInfo: TftItemInfo, viewHolder: RecyclerView.ViewHolder) {
            // A count of 1, or an item that is not picked, leaves the map. For example, 2 becomes
            // 1, and then 1 removes the entry.
            if ((adapter.selectedItems[itemInfo] ?: 0) < 2) {
                adapter.selectedItems.remove(itemInfo)
            } else {
                adapter.selectedItems[itemInfo] = checkNotNull(adapter.selectedItems[itemInfo]) -  1
            }
            adapter.notifyItemChanged((viewHolder as ItemViewHolder).adapterPosition)
        }

        fun setFilterStr(filterStr: String?) {
            this.filterStr = filterStr
            refreshItems()
        }

        /**
         * Always rebuilds from the full itemsInfo, so narrowing the filter and then clearing it
         * brings every item back, sorted by name.
         */
        fun refreshItems() {
            var newItems = mutableListOf<Item>()
            for (it in itemsInfo) {
                newItems.add(Item(it.name, it))
            }
            newItems = newItems.sortedBy {
                it.itemInfo.name
            }.toMutableList()

            // A null or empty filter shows every item. Otherwise an item stays only when its name
            // contains the filter, ignoring case.
            if (!filterStr.isNullOrEmpty()) {
                newItems = newItems.filter{ item -> item.name.contains(filterStr!!, true) }.toMutableList()
            }

            // Holds the old list, because items is replaced before the diff is dispatched and the
            // callback must compare old rows against new ones.
            val itemsCopy = items
            val diffCallback = object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = itemsCopy.size

                override fun getNewListSize(): Int = newItems.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = itemsCopy[oldItemPosition]
                    val newItem = newItems[newItemPosition]
                    return oldItem.itemInfo.key == newItem.itemInfo.key
                }

                // Contents count as unchanged whenever keys match, so the diff never signals count
                // or colour changes. Those rows are refreshed by notifyItemChanged in
                // incrementCount and decrementCount.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean
                        = areItemsTheSame(oldItemPosition, newItemPosition)
            }
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            // items must hold the new list before dispatching, since the rebinds triggered by the
            // dispatch read from it.
            items = newItems
            diffResult.dispatchUpdatesTo(this)
        }

        override fun getItemCount() = items.size

        /**
         * A single view type is used, and it is the layout id itself, so onCreateViewHolder can
         * inflate it directly.
         */
        override fun getItemViewType(position: Int): Int {
            return R.layout.tft_listitem_item_pick
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            when (viewHolder) {
                is ItemViewHolder -> {
                    val itemInfo = items[position].itemInfo
                    UiUtils.loadImageDefault(viewHolder.icon, itemInfo)
                    viewHolder.name.text = itemInfo.name

                    // Unpicked items show 0. Only picked items get the primary background and
                    // light text, and both branches set every colour, so a recycled row keeps no
                    // stale highlight.
                    viewHolder.itemCountText.text = (selectedItems[itemInfo] ?: 0).toString()
                    if (selectedItems.containsKey(itemInfo)) {
                        viewHolder.itemBg.setBackgroundColor(ContextColors.getColor(context, R.attr.lolColorPrimary))
                        viewHolder.name.setTextColor(ContextColors.getColor(context, R.attr.lolcat_text_light_primary_color))
                    } else {
                        viewHolder.itemBg.background = null
                        viewHolder.name.setTextColor(ColorUtils.getColor(context, R.color.text_dark_primary))
                    }

                    // Listeners are recreated on each bind. The last argument is 0 for the add
                    // button and 1 for the remove button.
                    viewHolder.addItemButton.setOnClickListener(ItemPickClickListener(this, itemInfo, viewHolder, 0))
                    viewHolder.removeItemButton.setOnClickListener(ItemPickClickListener(this, itemInfo, viewHolder, 1))
                }
            }
        }

        /**
         * Any view type other than the item layout throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View = inflater.inflate(viewType, parent, false)

            return when (viewType) {
                R.layout.tft_listitem_item_pick -> ItemViewHolder(view)
                else -> throw RuntimeException("Unknown type: $viewType")
            }
        }
    }

    class ItemViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val itemBg: View = view.findViewById(R.id.item_bg)
        val icon: ImageView = view.findViewById(R.id.image)
        val name: TextView = view.findViewById(R.id.name)
        val addItemButton: View = view.findViewById(R.id.add_item_button)
        val removeItemButton: View = view.findViewById(R.id.remove_item_button)
        val itemCountText: TextView = view.findViewById(R.id.item_count_text)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback is the target fragment if set, else the host, else the context.
        var target: Any = context
        if (targetFragment != null) {
            target = targetFragment as Any
        } else if (host != null) {
            target = host as Any
        }

        // Attaching to a target, host or context that does not implement the callback fails right
        // away, not when items are reported.
        if (target !is TftItemsPickerCallback) {
            throw ClassCastException(target.javaClass.toString() + " must implement ItemPickerDialogListener")
        }

        callback = target
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding must be set here, because setupUi, clearSearchText and onStart later read
        // from it.
        setBinding(TftItemPickerDialogBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before the Dialog is built so that the theme passed to it is already
        // applied.
        setStyle(STYLE_NO_TITLE, R.style.LolThemeLight)
        return object : Dialog(requireActivity(), theme) {
            // A back press first clears a non-empty search. It closes the dialog only when the
            // search is already empty.
            override fun onBackPressed() {
                if (!clearSearchText()) {
                    super.onBackPressed()
                }
            }
        }.apply {
            // Keeps the keyboard hidden when the dialog opens, even though it contains a search
            // field.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // The width comes from a dimension resource and the height fills the parent. The code
            // throws if the dialog has no window.
            val width = requireContext().resources.getDimensionPixelSize(R.dimen.tft_item_picker_dialog_width)
            (window ?: throw RuntimeException("Window is null")).setLayout(width, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * If the library never finished loading, adapter is null and no selection is reported.
     */
    override fun onDestroyView() {
        val adapter = adapter
        val callback = callback
        if (adapter != null && callback != null) {
            // One list entry per picked copy of an item.
            val items = mutableListOf<TftItemInfo>()
            // Each entry is repeated by its count, so {A: 2, B: 1} becomes [A, A, B]. The order
            // follows the HashMap's iteration order, not the grid's order.
            for (it in adapter.selectedItems) {
                items.addAll(MutableList(it.value) { _ ->
                    it.key
                })
            }
            (callback as TftBuildDetailsFragment).updateSelectedChampionItems(ArrayList(items))
        }
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // One key per picked copy, in the same form the adapter reads back.
        val keys = adapter?.let { a ->
            ArrayList(a.selectedItems.flatMap { e -> List(e.value) { e.key.key } })
        } ?: arguments?.getStringArrayList(ARG_SELECTED_CHAMPIONS)
        if (keys != null) {
            outState.putStringArrayList(SIS_SELECTED_CHAMPIONS, keys)
        }
    }

    /**
     * Returns true only when it actually cleared text, which lets the back-press handler decide
     * whether to close the dialog.
     */
    override fun clearSearchText(): Boolean {
        if (binding.searchEditText.text.isNotEmpty()) {
            binding.searchEditText.text.clear()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.loadingView.showLoading()
        // The loading view is shown before setupUi is handed to the TFT library load.
        LibraryManager.instance!!.loadTftLibraryIfNeeded { setupUi(this, savedInstanceState) }
    }

    companion object {
        private val TAG = TftItemPickerDialogFragment::class.java.canonicalName
        /**
         * The argument key is read on first creation and the saved-state key after recreation.
         * Both hold one item key per picked copy.
         */
        private const val ARG_SELECTED_CHAMPIONS = "ARG_SELECTED_ITEMS"
        private const val SIS_SELECTED_CHAMPIONS = "SIS_SELECTED_ITEMS"

        /**
         * Builds the adapter, grid layout, search filter and close button once the library data is
         * available.
         */
        private fun setupUi(fragment: TftItemPickerDialogFragment, savedInstanceState: Bundle?) {
            with(fragment) {
                LoadingView.applyAnimationQuality(fragment.binding.loadingView, 3)
            }

            // Throws if the fragment is no longer attached when the library load completes.
            val context = fragment.context ?: throw RuntimeException("Context is null")
            val selectedItems = if (savedInstanceState != null) {
                savedInstanceState.getStringArrayList(SIS_SELECTED_CHAMPIONS) ?: emptyList<String>()
            } else {
                fragment.arguments?.getStringArrayList(ARG_SELECTED_CHAMPIONS) ?: emptyList<String>()
            }

            fragment.adapter = fragment.ItemsAdapter(context, fragment.tftLibrary.itemsInfo, selectedItems)
            fragment.binding.recyclerView.adapter = fragment.adapter

            // Each grid cell is at least 76dp wide, and the autofit layout manager decides how
            // many columns fit.
            val minSize = DensityUtils.dpToPx(76f).toInt()
            fragment.binding.recyclerView.layoutManager = GridAutofitLayoutManager(context, minSize)
            fragment.binding.recyclerView.setHasFixedSize(true)

            fragment.binding.searchEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every keystroke refilters the list, and an empty string shows all items.
                    fragment.adapter?.setFilterStr(s?.toString())
                }

            })
            // Dismissing the dialog leads to onDestroyView, which reports the picks to the
            // callback.
            fragment.binding.closeButton.setOnClickListener {
                fragment.dismiss()
            }
        }
    }
}
