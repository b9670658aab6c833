/*
 * Shows a full-screen dialog for picking a summoner from the library, with a search box that
 * filters the grid by name. On attach it resolves a callback from the parent fragment, activity or
 * context. The view shows a loading state until the library finishes loading, and then setupUi
 * builds the adapter, the grid and the search listeners. Tapping an entry records it in the
 * adapter and dismisses. When the view is destroyed, the recorded pick goes to the callback along
 * with the fragment's tag. Back first clears a non-empty search, and only then closes.
 */
package com.dormetec.fenteria.mybuild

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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.ui2.BaseBindingFragment
import base.SearchClearable
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.GridAutofitLayoutManager
import com.dormetec.fenteria.view.LoadingView
import databinding.SummonerPickerBinding
import app.build.IconEntry
import services.AppServices
import app.ui3.DensityUtils
import app.ui3.UiUtils
import app.support.ViewFinder

class SummonerPickerDialogFragment : BaseBindingFragment<SummonerPickerBinding>(), SearchClearable {

    /**
     * A marker interface with no members; onAttach requires the host to implement it.
     */
    interface SummonerPickerCallback

    /**
     * Holds the icon and name views of one grid cell inflated from item_grid_summoner.
     */
    class SummonerViewHolder(view: View)
        : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.item_icon)
        val name: TextView = view.findViewById(R.id.item_name)
    }

    /**
     * Created in setupUi once the library has loaded, so it stays null until then.
     */
    private var adapter: SummonerAdapter? = null
    /**
     * Set in onAttach and read when the view is destroyed.
     */
    private var callback: SummonerPickerCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host is looked up in the order parent fragment, activity, context, and the first
        // non-null one must implement SummonerPickerCallback.
        val parent = if (parentFragment != null) {
            parentFragment
        } else if (activity != null) {
            activity
        } else {
            context
        }

        if (parent !is SummonerPickerCallback) {
            throw ClassCastException(parent?.javaClass.toString() + " must implement ItemPickerDialogListener")
        }

        callback = parent
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout is inflated by hand and each required child is checked, so a missing view
        // stops creation with an error that names its resource.
        val view = inflater.inflate(R.layout.fragment_summoner_picker, container, false)

        // Tracks the id of the view that is looked up next, for the error message below.
        var missingId = R.id.clear_button
        val clearButton = ViewFinder.findChildViewById<ImageButton>(view, R.id.clear_button)
        if (clearButton != null) {
            missingId = R.id.loading_view
            val loadingView = ViewFinder.findChildViewById<LoadingView>(view, R.id.loading_view)
            if (loadingView != null) {
                missingId = R.id.recycler_view
                val recyclerView = ViewFinder.findChildViewById<RecyclerView>(view, R.id.recycler_view)
                if (recyclerView != null) {
                    missingId = R.id.search_container
                    // search_container is only checked for presence; it is not stored in the
                    // binding.
                    if (ViewFinder.findChildViewById<LinearLayout>(view, R.id.search_container) != null) {
                        missingId = R.id.search_edit_text
                        val searchText = ViewFinder.findChildViewById<EditText>(view, R.id.search_edit_text)
                        if (searchText != null) {
                            // The root is cast to ConstraintLayout, so the layout's root must be
                            // one.
                            setBinding(SummonerPickerBinding(view as ConstraintLayout, clearButton,
                                    loadingView, recyclerView, searchText))

                            return binding.root
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and missingId then holds that view's
        // id; if recycler_view is absent, for example, the error names recycler_view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle runs before the Dialog is built, so theme already holds the fullscreen style
        // passed to the constructor.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Widget_App_Dialog_Fullscreen)
        val dialog = object : Dialog(requireContext(), theme){
            // With search text present, back only clears it; a second back on an empty box closes
            // the dialog.
            override fun onBackPressed() {
                if (!clearSearchText()) {
                    super.onBackPressed()
                }
            }
        }
        // Keeps the soft keyboard hidden when the dialog opens.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        return dialog
    }

    override fun onDestroyView() {
        // The pick is reported on view teardown, not in selectItem, whenever a selection exists.
        // The callback is cast to AddOrEditBuildFragment, so a host of another type throws here,
        // and a null tag is sent as an empty string.
        adapter?.getSelectedItem()?.let {
            (callback as AddOrEditBuildFragment?)?.onSummonerPicked(it.itemId, tag ?: "")
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // Width comes from the landscape picker dimension and height fills the screen; the
            // window exists by onStart, and a null one throws.
            val width = requireContext().resources
                    .getDimensionPixelSize(R.dimen.dialog_picker_width_landscape)
            window?.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
                    ?: throw RuntimeException("Window is null")
        }
    }

    override fun clearSearchText(): Boolean {
        // Returns whether anything was cleared, which onBackPressed uses to decide whether to
        // close.
        if (binding.searchText.text.isNotEmpty()) {
            binding.searchText.text.clear()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.loadingView.showLoading()

        // setupUi runs once the library is ready, and the fragment may have left its host by then.
        AppServices.getLibrary().loadAllIfNeeded(false) { setupUi() }
    }

    fun setupUi() {
        // isAdded stops setup when the load callback arrives after the fragment was removed.
        if (isAdded) {
            val ctx = requireContext()

            LoadingView.applyAnimationQuality(binding.loadingView, 3)

            // The grid starts in the library's own order; sorting happens only once the search
            // text changes.
            adapter = SummonerAdapter(ctx, AppServices.getLibrary().summonerLibrary.getSums())

            binding.recyclerView.setHasFixedSize(true)

            // 76 dp converted to pixels is passed to GridAutofitLayoutManager as its second
            // argument.
            val spanCount = DensityUtils.convertDpToPixel(76f).toInt()

            binding.recyclerView.layoutManager = GridAutofitLayoutManager(ctx, spanCount)
            binding.recyclerView.adapter = adapter

            binding.searchText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    // Every change refilters from the full list, so deleting characters brings
                    // entries back.
                    adapter?.filterSummoners(charSequence?.toString())
                }

                override fun afterTextChanged(editable: Editable?) {}
            })

            // Setting empty text fires the watcher above, which restores the full sorted list.
            binding.clearButton.setOnClickListener { binding.searchText.setText("") }
        }
    }

    /**
     * allSummoners stays the source for every filter, while items is the list currently shown.
     */
    inner class SummonerAdapter(ctx: Context, private val allSummoners: List<IconEntry>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<IconEntry>
        private val inflater: LayoutInflater
        private var filterStr: String? = null
        private var selectedItem: IconEntry? = null

        init {
            items = allSummoners
            inflater = LayoutInflater.from(ctx)
        }

        /**
         * This only stores the pick and dismisses; onDestroyView sends the pick to the callback.
         */
        fun selectItem(item: IconEntry, frag: SummonerPickerDialogFragment) {
            selectedItem = item
            frag.dismiss()
        }

        fun filterSummoners(filter: String?) {
            filterStr = filter
            // Sorting by name comes before filtering, so filtered and unfiltered results share one
            // order.
            var newItems: List<IconEntry> = allSummoners.sortedBy { x-> x.name }

            if (!filterStr.isNullOrEmpty()) {
                // The match is a case-insensitive substring test, so a filter of ab keeps a name
                // such as xAbc.
                newItems = newItems.filter { it.name.contains(filterStr!!, ignoreCase = true) }
            }

            val oldItems = items
            val diffCallback = object : DiffUtil.Callback() {
                override fun getNewListSize(): Int {
                    return newItems.size
                }

                override fun getOldListSize(): Int {
                    return oldItems.size
                }

                // Contents are compared by itemId alone, so an entry that keeps its id is not
                // rebound even if its other fields differ.
                override fun areContentsTheSame(i: Int, i1: Int): Boolean {
                    return areItemsTheSame(i, i1)
                }

                override fun areItemsTheSame(i: Int, i1: Int): Boolean {
                    return oldItems[i].itemId == newItems[i1].itemId
                }
            }
            // The diff is computed on the calling thread, which during typing is the UI thread
            // running the text watcher.
            val result = DiffUtil.calculateDiff(diffCallback)
            // items is replaced before result.dispatchUpdatesTo(this), so the adapter already reports the new
            // list.
            items = newItems
            result.dispatchUpdatesTo(this)
        }

        fun getSelectedItem(): IconEntry? {
            return selectedItem
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(rvh: RecyclerView.ViewHolder, pos: Int) {
            // Every holder comes from onCreateViewHolder, so this cast holds.
            val holder = rvh as SummonerViewHolder
            val item = items[pos]
            UiUtils.loadImageDefault(holder.icon, item)
            holder.name.text = item.name
            // The listener is set again on each bind, so it captures the item now at this
            // position.
            holder.itemView.setOnClickListener { selectItem(item, this@SummonerPickerDialogFragment) }
        }

        /**
         * The second parameter receives the view type; one layout serves every row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, pos: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_grid_summoner, parent, false)
            return SummonerViewHolder(view)
        }
    }

    companion object {
        val TAG = SummonerPickerDialogFragment::class.java.canonicalName
    }
}
