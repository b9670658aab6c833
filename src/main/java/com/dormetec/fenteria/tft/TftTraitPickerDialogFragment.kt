/*
 * Shows a searchable grid of traits in a dialog and passes the one the user taps to the host
 * fragment. onAttach finds the host that receives the result. onCreateView checks the layout and
 * builds the binding. onViewCreated shows a loading view until the trait library has loaded, then
 * setupUi attaches the adapter, the grid layout and the search watcher. Each text change refilters
 * the adapter, which updates the grid through DiffUtil; a tap calls onTraitPicked, which hands the
 * trait on and dismisses the dialog.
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
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui2.BaseBindingFragment
import base.SearchClearable
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.dormetec.fenteria.view.GridAutofitLayoutManager
import com.dormetec.fenteria.view.HexagonView
import com.dormetec.fenteria.view.LoadingView
import app.build.TftStaticDataRepository
import app.ui.binding.HexagonItemBinding
import app.ui.binding.TraitPickerBinding
import app.ui3.DensityUtils
import app.ui3.UiUtils
import views.ViewLookup

class TftTraitPickerDialogFragment : BaseBindingFragment<TraitPickerBinding>(), SearchClearable {

    companion object {
        private val TAG = "TftTraitPickerDialogFragment"

        /** The picker; it lists every trait, so the ids already picked are not handed on. */
        fun newInstance(selectedTraitIds: IntArray) = TftTraitPickerDialogFragment()

        /**
         * Does nothing unless onAttach stored a callback. The callback is cast to
         * TftTeamBuilderFragment, so a host that only implements TftTraitPickerCallback makes this
         * cast throw ClassCastException. dismiss runs only after addTrait returns.
         */
        fun onTraitPicked(fragment: TftTraitPickerDialogFragment, trait: TftTraitInfo) {
            val callback = fragment.callback
            if (callback != null) {
                (callback as TftTeamBuilderFragment).addTrait(trait)
                fragment.dismiss()
            }
        }
    }

    /**
     * The only subtype is TraitItem. getItemViewType and onCreateViewHolder throw for any other
     * kind of Item.
     */
    sealed class Item(val name: String) {
        class TraitItem(name: String, val traitInfo: TftTraitInfo) : Item(name)
    }

    /**
     * This is read when the fragment is constructed, so LibraryManager.instance must already be
     * set then; the !! throws NullPointerException otherwise.
     */
    private val tftLibrary: TftStaticDataRepository = LibraryManager.instance!!.tftLibrary

    private var callback: TftTraitPickerCallback? = null

    /**
     * The interface declares no methods. onAttach uses it only as a type check before storing the
     * host.
     */
    interface TftTraitPickerCallback

    private var adapter: TraitsAdapter? = null

    /**
     * The candidates are checked in order: target fragment, then parent fragment, then the
     * context. If the first non-null one does not implement TftTraitPickerCallback, attaching
     * fails with a ClassCastException that names its class.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Prefer the target fragment, then the parent fragment, then the hosting context
        val parent = when {
            getTargetFragment() != null -> getTargetFragment()
            getParentFragment() != null -> getParentFragment()
            else -> context
        }

        if (parent == null || parent !is TftTraitPickerCallback) {
            val actualClass = parent?.javaClass?.toString() ?: "null"
            throw ClassCastException(actualClass + " must implement TftTraitPickerCallback")
        }

        callback = parent
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.tft_trait_picker, container, false)

        // missingId is moved forward before each lookup, so the exception at the end names the
        // first view that is absent. The search container and toolbar are only checked for
        // presence; they are not stored in the binding.
        var missingId = R.id.enc_close_button
        val closeButton = ViewLookup.findChildViewById(view, R.id.enc_close_button) as ImageButton?
        if (closeButton != null) {
            missingId = R.id.bans_loading_view
            val loadingView = ViewLookup.findChildViewById(view, R.id.bans_loading_view) as LoadingView?
            if (loadingView != null) {
                missingId = R.id.tft_picker_recycler
                val recyclerView = ViewLookup.findChildViewById(view, R.id.tft_picker_recycler) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.search_container
                    if ((ViewLookup.findChildViewById(view, R.id.search_container) as LinearLayout?) != null) {
                        missingId = R.id.enc_search_edit
                        val searchEdit = ViewLookup.findChildViewById(view, R.id.enc_search_edit) as EditText?
                        if (searchEdit != null) {
                            missingId = R.id.toolbar
                            if ((ViewLookup.findChildViewById(view, R.id.toolbar) as Toolbar?) != null) {
                                // The root of the layout must be a ConstraintLayout, or this cast
                                // throws.
                                setBinding(TraitPickerBinding(view as ConstraintLayout, closeButton, loadingView, recyclerView, searchEdit))
                                return binding.root
                            }
                        }
                    }
                }
            }
        }

        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class TraitViewHolder(val binding: HexagonItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Being an inner class lets the adapter use the outer Item types. Its init block fills items,
     * so the list is complete before the adapter is attached.
     */
    inner class TraitsAdapter(private val context: Context, private val traitsInfo: List<TftTraitInfo>,
                              private val onTraitSelectedListener: (TftTraitInfo) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var filterStr: String? = null
        private var items: List<Item> = emptyList()
        private val inflater = LayoutInflater.from(context)

        init {
            refreshItems()
        }

        fun setFilter(filter: String?) {
            filterStr = filter
            refreshItems()
        }

        /**
         * Builds the list by sorting all traits by name, then filtering. A non-empty filter keeps
         * only traits whose name contains it, ignoring case. A null or empty filter keeps
         * every trait.
         */
        fun refreshItems() {
            // Filtering runs after sorting, so the order stays sorted. compareValues uses the
            // natural String order, which is case-sensitive: "Zyx" sorts before "abc". For
            // example, the filter "bru" keeps "Bruiser" and drops "Mage".
            var newItemsList = traitsInfo
                .map { Item.TraitItem(it.name, it) }
                .sortedWith { a, b -> compareValues(a.traitInfo.name, b.traitInfo.name) }
                .filter { filterStr.isNullOrEmpty() || it.name.contains(filterStr ?: "", ignoreCase = true)}

            val oldItems = items

            // areItemsTheSame defers to areContentsTheSame, so two entries match only by
            // traitInfo.key. A trait whose key is unchanged is neither moved nor rebound.
            val diffCallback = object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return oldItems.size
                }

                override fun getNewListSize(): Int {
                    return newItemsList.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return areContentsTheSame(oldItemPosition, newItemPosition)
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldItems[oldItemPosition]
                    val item = newItemsList[newItemPosition]

                    return oldItem is Item.TraitItem && item is Item.TraitItem && oldItem.traitInfo.key == item.traitInfo.key
                }

            }

            // items is replaced before the updates are dispatched, so getItemCount and
            // onBindViewHolder already see the new list when RecyclerView reacts. The callback
            // reads the old list through its own captured copy, oldItems.
            items = newItemsList

            // The diff is computed synchronously on the calling thread, which is the text-change
            // callback.
            DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The layout resource id doubles as the view type, so onCreateViewHolder can inflate
         * viewType directly.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items[position]) {
                is Item.TraitItem -> R.layout.item_tft_trait
                else -> throw RuntimeException("Unknown type " + items[position].javaClass)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            when (item) {
                is Item.TraitItem -> {
                    val itemHolder = holder as TraitViewHolder
                    val binding = itemHolder.binding
                    val traitInfo = item.traitInfo
                    // Nothing is done when the image finishes loading.
                    UiUtils.loadImage(binding.hexagonView, traitInfo) { }
                    binding.titleView.text = traitInfo.name
                    // The listener is set again on every bind, so a recycled view always reports
                    // the trait it currently shows.
                    holder.itemView.setOnClickListener { onTraitSelectedListener(traitInfo) }
                }
            }
        }

        /**
         * missingId works as in onCreateView: the thrown message names the first child view that
         * is absent.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = inflater.inflate(viewType, parent, false)

            return when(viewType) {
                R.layout.item_tft_trait -> {
                    var missingId = R.id.pick_title
                    val titleView = ViewLookup.findChildViewById(itemView, R.id.pick_title) as TextView?
                    if (titleView != null) {
                        missingId = R.id.enc_hexagon_view
                        val hexagonView = ViewLookup.findChildViewById(itemView, R.id.enc_hexagon_view) as HexagonView?
                        if (hexagonView != null) {
                            // The item layout's root must be a ConstraintLayout, or this cast
                            // throws.
                            val layout = itemView as ConstraintLayout
                            return TraitViewHolder(HexagonItemBinding(layout, titleView, hexagonView))
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
                }
                else -> {
                    throw RuntimeException("Unknown type: $viewType")
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle is called before the Dialog is built, so theme already holds the style set
        // here.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Lol_Theme_Cab)
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                // Back first clears the search text. The dialog is dismissed only when the field
                // was already empty.
                val cleared = clearSearchText()

                if (!cleared) {
                    super.onBackPressed()
                }
            }
        }.apply { window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN) }
    }

    /**
     * The width comes from a dimension resource and the height fills the screen. This must run
     * after the dialog has a window, and it throws if none exists.
     */
    override fun onStart() {
        super.onStart()

        dialog?.let {
            val context = requireContext()
            val width = context.resources.getDimensionPixelSize(R.dimen.favorites_overlay_width)

            val window = it.window ?: throw RuntimeException("Window is null")
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Returns true only when there was text to clear. Clearing fires onTextChanged, which sets an
     * empty filter, so every trait is shown again.
     */
    override fun clearSearchText(): Boolean {
        val currentText = binding.searchEdit.text

        if (currentText.isNotEmpty()) {
            binding.searchEdit.text.clear()
            return true
        }

        return false
    }

    /**
     * The loading view is shown before the library request. The request calls setupUi once the
     * trait data is ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.loadingView.showLoading()

        LibraryManager.instance!!.loadTftLibraryIfNeeded { setupUi() }
    }

    fun setupUi() {
        // The load callback may arrive after the fragment has been removed or its view destroyed.
        // In that case this guard skips all setup.
        if (isAdded && hasBinding()) {
            LoadingView.applyAnimationQuality(binding.loadingView, 3)

            val ctx = requireContext()
            // The adapter is built only here, after the library has loaded, so tftLibrary.traits
            // holds the full list.
            adapter = TraitsAdapter(ctx, tftLibrary.traits) { onTraitPicked(this, it) }

            binding.recyclerView.adapter = adapter

            // A width of 96 dp, converted to pixels, is passed to GridAutofitLayoutManager.
            val layoutManager = GridAutofitLayoutManager(ctx, DensityUtils.dpToPx(96f).toInt())

            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.setHasFixedSize(true)

            binding.searchEdit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) { }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every keystroke rebuilds the list. A null text becomes a null filter, which
                    // keeps every trait.
                    adapter?.setFilter(s?.toString())
                }
            })

            // The close button dismisses without passing a trait to the host.
            binding.closeButton.setOnClickListener { dismiss() }
        }
    }

}
