/*
 * Shows a full-screen dialog with a searchable grid of champions (and item rows when there are
 * any), lets the user pick them and hands the picks back to the host. onAttach takes the host
 * callback from the target fragment, the parent fragment or the context. onViewCreated shows a
 * spinner and waits for the library to load before setupUi builds ChampionsAdapter from saved or
 * argument ids. The adapter keeps an entry-to-count map as the single selection state.
 * onSaveInstanceState turns that map back into ids, and onDestroy expands it into the list passed
 * to the callback.
 */
package com.dormetec.fenteria.tft

import com.dormetec.fenteria.library.LibraryManager
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import base.BackPressHandler
import app.ui2.BaseBindingFragment
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftItemInfo
import com.dormetec.fenteria.view.GridAutofitLayoutManager
import databinding.TftChampionsPickerBinding
import colors.ColorUtils
import app.ui3.DensityUtils
import app.ui3.UiUtils
import colors.ContextColors
import app.ui4.ViewRecycler

class TftChampionsPickerDialogFragment : BaseBindingFragment<TftChampionsPickerBinding>(), BackPressHandler {

    /**
     * Read when the fragment is constructed, so LibraryManager.instance must already be non-null
     * at that point or the `!!` throws.
     */
    private val tftLibrary = LibraryManager.instance!!.tftLibrary
    /**
     * Stays null until setupUi runs after the library loads, which is why onDestroy and
     * onSaveInstanceState both guard on it.
     */
    private var adapter: ChampionsAdapter? = null

    interface TftChampionsPickerCallback {
        /**
         * Holds one entry object per picked copy, so an item chosen three times appears three
         * times; a champion appears at most once.
         */
        fun onChampionsSelected(selectedChampionTypes: ArrayList<Any>)
    }

    private var callback: TftChampionsPickerCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The target fragment wins over the parent fragment, which wins over the context.
        val parent: Any? = if (targetFragment != null) targetFragment else if (parentFragment != null) parentFragment else context
        // A host without the interface fails here at attach time instead of later, when the
        // results are delivered.
        if (parent !is TftChampionsPickerCallback) {
            throw ClassCastException("${parent?.javaClass} must implement ItemPickerDialogListener")
        }
        callback = parent
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before the Dialog is built so that `theme` below resolves to the
        // full-screen style.
        setStyle(STYLE_NO_TITLE, R.style.dialog_full_screen)

        // System back goes to the fragment's onBackPressed first, and the dialog's default
        // handling runs only when that returns false.
        val dialog = object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                if (!this@TftChampionsPickerDialogFragment.onBackPressed()) {
                    super.onBackPressed()
                }
            }
        }
        val window = dialog.window
        // Keeps the keyboard hidden when the dialog opens, even though the layout has a search
        // input.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.tft_champions_picker, container, false).let { view ->
            setBinding(TftChampionsPickerBinding.bind(view))
            binding.root
        }
    }

    private fun setupUi(savedInstanceState: Bundle?) {
        // This runs as a callback after an asynchronous library load, so the fragment may be
        // detached or its view gone by then.
        if (!isAdded || !hasBinding()) {
            return
        }

        binding.loadingView.hideLoading()

        val context = requireContext()

        // Saved state takes priority so that picks made before a recreation survive. Both sources
        // hold library ids, one per picked copy.
        val selectedChampions: List<Int> = if (savedInstanceState != null) {
            savedInstanceState.getIntegerArrayList(SIS_SELECTED_CHAMPIONS) ?: emptyList()
        } else {
            arguments?.getIntegerArrayList(ARG_SELECTED_CHAMPIONS) ?: emptyList()
        }

        // A missing argument counts as true.
        val showTraitItems = arguments?.getBoolean(ARG_SHOW_TRAIT_ITEMS) ?: true

        val championsInfo = tftLibrary.champions
        // The trait item list is always empty; reading itemsInfo only fails when the items are not loaded.
        val itemsInfo: List<TftItemInfo> = if (showTraitItems) {
            tftLibrary.itemsInfo
            emptyList()
        } else {
            emptyList()
        }

        // The adapter resolves each id with checkNotNull, so an id the library does not know
        // throws here.
        val adapter = ChampionsAdapter(context, championsInfo, itemsInfo, selectedChampions)
        this.adapter = adapter
        binding.recyclerView.adapter = adapter

        val championWidth = DensityUtils.dpToPx(64f).toInt()
        val layoutManager = GridAutofitLayoutManager(context, championWidth)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setHasFixedSize(true)

        // Each keystroke rebuilds, filters and diffs the full list.
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                this@TftChampionsPickerDialogFragment.adapter?.setFilter(s?.toString())
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        binding.backButton.setOnClickListener { dismiss() }
    }

    /**
     * Results are delivered from onDestroy, not from a confirm action, so whatever is selected
     * when the fragment is destroyed is what the host receives.
     */
    override fun onDestroy() {
        adapter?.let { adapter ->
            callback?.let { callback ->
                val finalChampionsList = adapter.getSelectedCounts().flatMapTo(ArrayList<Any>()) { e -> (0 until e.value).map { e.key } }

                callback.onChampionsSelected(finalChampionsList)
            }
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // One id per picked copy, in the same form setupUi reads back.
        val ids = adapter?.let { a ->
            a.getSelectedCounts().flatMapTo(ArrayList<Int>()) { e ->
                val key = when (val entry = e.key) {
                    is TftChampionInfo -> entry.key
                    is TftItemInfo -> entry.key
                    else -> null
                }
                // Entries of any other type, or whose key has no id, are dropped from the saved
                // list.
                val id = key?.let { tftLibrary.getIdByKey(it) }
                if (id != null) List(e.value) { id } else emptyList()
            }
        } ?: arguments?.getIntegerArrayList(ARG_SELECTED_CHAMPIONS)
        if (ids != null) {
            outState.putIntegerArrayList(SIS_SELECTED_CHAMPIONS, ids)
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog is null when the fragment is shown as an ordinary embedded fragment.
        val dialog = dialog
        if (dialog != null) {
            val width = requireContext().resources.getDimensionPixelSize(R.dimen.dialog_item_width)
            val window = dialog.window ?: throw RuntimeException("Window is null")
            // The width comes from a dimension resource and the height fills the screen.
            window.setLayout(width, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }


    /**
     * The first back press only clears a non-empty search and consumes the event; the next one
     * lets the dialog close.
     */
    override fun onBackPressed(): Boolean {
        return if (binding.searchInput.text.isNotEmpty()) {
            binding.searchInput.text.clear()
            true
        } else {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.loadingView.showLoading()

        // savedInstanceState is captured by the lambda, so the restore still works when loading
        // finishes later.
        LibraryManager.instance!!.loadTftLibraryIfNeeded {
            setupUi(savedInstanceState)
        }
    }

    /**
     * Declared inner so it can reach tftLibrary and requireContext of the enclosing fragment.
     */
    inner class ChampionsAdapter(
            val context: Context,
            private val championsInfo: List<TftChampionInfo>,
            private val itemsInfo: List<TftItemInfo>,
            selectedChampionsOrTraitItems: List<Int>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val inflater = LayoutInflater.from(context)
        private val traitViewRecycler = ViewRecycler()

        /**
         * Keys are TftChampionInfo or TftItemInfo objects and values are counts of at least 1.
         * Zero counts are removed, not stored. Lookups depend on those classes' equality.
         */
        private val selectedChampionsAndTraitItems = HashMap<Any, Int>()

        private var filterStr: String? = null

        /**
         * The list currently shown; it is replaced only in refreshItems.
         */
        private var items: List<Item> = emptyList()

        init {
            selectedChampionsOrTraitItems.forEach {
                // Repeated ids add up, so an id listed twice gives a count of 2.
                val champion = checkNotNull(tftLibrary.getEntryById(it))
                val count = selectedChampionsAndTraitItems[champion] ?: 0
                selectedChampionsAndTraitItems[champion] = count + 1
            }

            refreshItems()
        }

        fun setFilter(filterStr: String?) {
            this.filterStr = filterStr

            refreshItems()
        }

        /**
         * Returns the live map, not a copy, so callers see later changes.
         */
        fun getSelectedCounts(): HashMap<Any, Int> {
            return selectedChampionsAndTraitItems
        }

        /**
         * Rebuilds the whole list on every call: champions sorted by cost and then by name,
         * followed by items sorted by name. The list is then filtered by a case-insensitive
         * substring match on the name, so "ar" keeps both "Ar…" and "…ar…".
         */
        fun refreshItems() {
            var finalItems: Iterable<Item>

            val mappedItems = itemsInfo.map { i -> Item.ItemItem(i.name, i) }.sortedBy { it.itemInfo.name }
            val sortedChampions = championsInfo.sortedWith(compareBy<TftChampionInfo>({ it.cost }, { it.name }))
            val mappedChampions = sortedChampions.map { c -> Item.ChampionItem(c.name, c) }
            finalItems = mappedChampions.plus(mappedItems)

            // A null or empty filter shows everything.
            filterStr?.let {
                if (it.isNotEmpty()) {
                    finalItems = finalItems.filter { e -> e.name.contains(it, true) }
                }
            }

            val oldList = items
            val newList = finalItems.toList()

            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return oldList.size
                }

                override fun getNewListSize(): Int {
                    return newList.size
                }

                // Identity and content use the same name/key test, so a matched row is never
                // redrawn by the diff itself. Selection changes reach the rows through
                // notifyItemChanged instead.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return areContentsTheSame(oldItemPosition, newItemPosition)
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldList[oldItemPosition]
                    val newItem = newList[newItemPosition]

                    if (oldItem is Item.ChampionItem && newItem is Item.ChampionItem) {
                        return oldItem.championInfo.name == newItem.championInfo.name
                    } else if (oldItem is Item.ItemItem && newItem is Item.ItemItem) {
                        return oldItem.itemInfo.key == newItem.itemInfo.key
                    }
                    // A champion row never matches an item row.
                    return false
                }
            })

            // items is swapped before the dispatch so that getItemCount already reports the new
            // size during the update callbacks.
            items = newList
            diffResult.dispatchUpdatesTo(this)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The layout id doubles as the view type, so onCreateViewHolder can inflate it directly.
         */
        override fun getItemViewType(position: Int): Int {
            val item = items[position]
            return if (item is Item.ChampionItem) {
                R.layout.tft_champion_picker_item
            } else {
                R.layout.tft_item_picker_item
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            if (holder is ChampionViewHolder) {
                val item = items[i]
                val championInfo = (item as Item.ChampionItem).championInfo

                // setCompoundDrawables uses the drawable's bounds as given, so they are set
                // explicitly: an 8dp square with a 4dp gap before the text.
                val costImg = context.getDrawable(R.drawable.ic_hexcoin_small)
                if (costImg != null) {
                    costImg.setBounds(0, 0, DensityUtils.dpToPx(8f).toInt(), DensityUtils.dpToPx(8f).toInt())
                    holder.cost.setCompoundDrawables(costImg, null, null, null)
                    holder.cost.compoundDrawablePadding = DensityUtils.dpToPx(4f).toInt()
                }

                UiUtils.loadImageDefault(holder.icon, championInfo)
                holder.icon.tag = tftLibrary.getChampionByKey(championInfo.key)

                val tierColor = TftUtil.getTierColor(context, championInfo.cost)
                holder.icon.setBackgroundResource(TftUtil.getTierIconRes(championInfo.cost))
                holder.cost.text = championInfo.cost.toString()
                holder.cost.setBackgroundColor(tierColor)
                holder.name.text = championInfo.name

                // A champion's selection shows only as a highlight, since its count is always 1.
                if (selectedChampionsAndTraitItems.containsKey(championInfo)) {
                    holder.itemBg.setBackgroundColor(ContextColors.getColor(context, R.attr.selected_item_bg))
                    holder.name.setTextColor(ContextColors.getColor(context, R.attr.selected_textColor))
                } else {
                    holder.itemBg.background = null
                    holder.name.setTextColor(ColorUtils.getColor(context, R.color.text_pink))
                }

                // Listeners are set again on every bind because holders are reused for other
                // positions.
                holder.itemView.setOnClickListener { toggleChampion(championInfo, holder) }
                holder.itemView.setOnLongClickListener {
                    Toast.makeText(requireContext(), championInfo.name, Toast.LENGTH_SHORT).show()
                    true
                }

                // The loop below indexes championInfo.traits by child position, so it relies on
                // the container holding exactly traits.size children after this call.
                traitViewRecycler.adjustChildCount(holder.traitsContainer, championInfo.traits.size) { createTraitIcon(this@ChampionsAdapter) }

                for (childIndex in 0 until holder.traitsContainer.childCount) {
                    val child = holder.traitsContainer.getChildAt(childIndex)
                    UiUtils.loadImageDefault(child as ImageView, tftLibrary.getTraitByKey(championInfo.traits[childIndex]))
                }

                holder.traitsContainer.setBackgroundColor(ContextColors.getColor(context, R.attr.longpress_bg))
            } else if (holder is ItemViewHolder) {
                val item = items[i]
                val itemInfo = (item as Item.ItemItem).itemInfo

                UiUtils.loadImageDefault(holder.icon, itemInfo)
                holder.name.text = itemInfo.name
                // An item that is not in the map shows 0.
                holder.itemCountText.text = (selectedChampionsAndTraitItems[itemInfo] ?: 0).toString()

                holder.addItemButton.setOnClickListener(ChampionPickClickListener(this, itemInfo, holder, 0))

                holder.removeItemButton.setOnClickListener(ChampionPickClickListener(this, itemInfo, holder, 1))
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(type, viewGroup, false)
            if (type == R.layout.tft_champion_picker_item) {
                return ChampionViewHolder(view)
            } else if (type == R.layout.tft_item_picker_item) {
                return ItemViewHolder(view)
            }
            // Only the two layout ids returned by getItemViewType are expected here.
            throw RuntimeException("Unknown type: $type")
        }

        /**
         * Champions switch between absent and a count of 1; they never go higher.
         */
        private fun toggleChampion(championInfo: TftChampionInfo, viewHolder: RecyclerView.ViewHolder) {
            if (selectedChampionsAndTraitItems.containsKey(championInfo)) {
                selectedChampionsAndTraitItems.remove(championInfo)
            } else {
                selectedChampionsAndTraitItems[championInfo] = 1
            }

            notifyItemChanged((viewHolder as ChampionViewHolder).bindingAdapterPosition)
        }

        fun incrementItem(key: TftItemInfo, viewHolder: RecyclerView.ViewHolder) {
            selectedChampionsAndTraitItems[key] = (selectedChampionsAndTraitItems[key] ?: 0) + 1
            notifyItemChanged((viewHolder as ItemViewHolder).bindingAdapterPosition)
        }

        fun decrementItem(key: TftItemInfo, viewHolder: RecyclerView.ViewHolder) {
            // A count of 1, or no entry, removes the key, so the map never holds 0. For example, 3
            // becomes 2, and 1 removes the entry.
            if ((selectedChampionsAndTraitItems[key] ?: 0) < 2)
                selectedChampionsAndTraitItems.remove(key)
            else
                selectedChampionsAndTraitItems[key] = checkNotNull(selectedChampionsAndTraitItems[key]) - 1

            notifyItemChanged((viewHolder as ItemViewHolder).bindingAdapterPosition)
        }
    }

    class ChampionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val itemBg: View = v.findViewById(R.id.itemBg)
        val icon: ImageView = v.findViewById(R.id.icon)
        val cost: TextView = v.findViewById(R.id.cost)
        val name: TextView = v.findViewById(R.id.name)
        val traitsContainer: LinearLayout = v.findViewById(R.id.traitsContainer)
    }

    class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val icon: ImageView = v.findViewById(R.id.icon)
        val name: TextView = v.findViewById(R.id.name)
        val addItemButton: View = v.findViewById(R.id.addItemButton)
        val removeItemButton: View = v.findViewById(R.id.removeItemButton)
        val itemCountText: TextView = v.findViewById(R.id.itemCountText)
    }

    /**
     * The name is copied from the info object and is the only field the search filter matches
     * against.
     */
    abstract class Item(val name: String) {
        class ChampionItem(name: String, val championInfo: TftChampionInfo) : Item(name)
        class ItemItem(name: String, val itemInfo: TftItemInfo) : Item(name)
    }

    companion object {
        @JvmStatic
        fun createTraitIcon(adapter: ChampionsAdapter): AppCompatImageView {
            val imageView = AppCompatImageView(adapter.context, null)
            val padding = DensityUtils.dpToPx(2f).toInt()
            val params = LinearLayout.LayoutParams(
                    DensityUtils.dpToPx(18f).toInt(),
                    DensityUtils.dpToPx(18f).toInt())
            params.weight = 1.0f
            imageView.setPadding(padding, padding, padding, padding)
            imageView.layoutParams = params
            imageView.imageTintList = ColorStateList.valueOf(ContextColors.getColor(adapter.context, R.attr.textColor))
            return imageView
        }


        private const val SIS_SELECTED_CHAMPIONS = "SIS_SELECTED_CHAMPIONS"
        private const val ARG_SELECTED_CHAMPIONS = "ARG_SELECTED_CHAMPIONS"
        private const val ARG_SHOW_TRAIT_ITEMS = "ARG_SHOW_TRAIT_ITEMS"

        /**
         * The id list is copied into the arguments, so later changes to the caller's list do not
         * reach the dialog.
         */
        fun newInstance(selectedChampions: ArrayList<Int>, showTraits: Boolean): TftChampionsPickerDialogFragment {
            return TftChampionsPickerDialogFragment().apply {
                arguments = Bundle().apply {
                    putIntegerArrayList(ARG_SELECTED_CHAMPIONS, ArrayList(selectedChampions))
                    putBoolean(ARG_SHOW_TRAIT_ITEMS, showTraits)
                }
            }
        }

        private const val TAG = "TftChampionsPickerDialogFragment"
    }

}
