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
import androidx.recyclerview.widget.d_2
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

    interface SummonerPickerCallback

    class SummonerViewHolder(view: View)
        : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.item_icon)
        val name: TextView = view.findViewById(R.id.item_name)
    }

    private var adapter: SummonerAdapter? = null
    private var callback: SummonerPickerCallback? = null

    /**
     * The first non-null of M(true), G() and the context becomes the callback, and it must
     * implement SummonerPickerCallback or attaching fails with ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val parent = if (M(true) != null) {
            M(true)
        } else if (G() != null) {
            G()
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
        // Inflated without attaching, because the root is returned to the caller.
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
                    if (ViewFinder.findChildViewById<LinearLayout>(view, R.id.search_container) != null) {
                        missingId = R.id.search_edit_text
                        val searchText = ViewFinder.findChildViewById<EditText>(view, R.id.search_edit_text)
                        if (searchText != null) {
                            // The root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            setBinding(SummonerPickerBinding(view as ConstraintLayout, clearButton,
                                    loadingView, recyclerView, searchText))

                            return getBinding().root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        i1(DialogFragment.STYLE_NO_TITLE, R.style.Widget_App_Dialog_Fullscreen)
        // Back first clears non-empty search text, and only with an empty search does it reach the
        // normal back handling.
        val dialog = object : Dialog(G0(), b1()){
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

    override fun e0() {
        // The callback is cast to AddOrEditBuildFragment, so any other callback type throws here.
        // A null L() is passed as an empty string.
        adapter?.getSelectedItem()?.let {
            (callback as AddOrEditBuildFragment?)?.setSummoner(it.itemId, L() ?: "")
        }
        super.e0()
    }

    override fun m0() {
        super.m0()
        // Width comes from the dialog_picker_width_landscape dimension and height fills the
        // parent. A missing window throws.
        a1()?.run {
            val width = I0().resources
                    .getDimensionPixelSize(R.dimen.dialog_picker_width_landscape)
            window?.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
                    ?: throw RuntimeException("Window is null")
        }
    }

    /**
     * Returns true only when there was text to clear, which tells the back handler the press was
     * used up.
     */
    override fun clearSearchText(): Boolean {
        if (getBinding().searchText.text.isNotEmpty()) {
            getBinding().searchText.text.clear()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The loading view stays up until the library data arrives and setupUi runs.
        getBinding().loadingView.showLoading()

        AppServices.getLibrary().loadData(false) { setupUi() }
    }

    private fun setupUi() {
        if (S()) {
            val ctx = I0()

            LoadingView.applyAnimationQuality(getBinding().loadingView, 3)

            adapter = SummonerAdapter(ctx, AppServices.getLibrary().summonerData.getSummoners())

            getBinding().recyclerView.setHasFixedSize(true)

            // 76 dp in pixels is passed as the layout manager's argument. For example, at a
            // density factor of 2 it is 152.
            val spanCount = DensityUtils.convertDpToPixel(76f).toInt()

            getBinding().recyclerView.layoutManager = GridAutofitLayoutManager(ctx, spanCount)
            getBinding().recyclerView.adapter = adapter

            getBinding().searchText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    // Every edit filters again from the full summoner list.
                    adapter?.filterSummoners(charSequence?.toString())
                }

                override fun afterTextChanged(editable: Editable?) {}
            })

            // Setting empty text fires onTextChanged, which restores the full list.
            getBinding().clearButton.setOnClickListener { getBinding().searchText.setText("") }
        }
    }

    /**
     * The list starts in the given order. Every call to filterSummoners returns it sorted by name.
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
         * selectedItem is stored before Z0 runs, and e0 passes it on to the callback.
         */
        fun selectItem(item: IconEntry, frag: SummonerPickerDialogFragment) {
            selectedItem = item
            frag.Z0(false, false, false)
        }

        fun filterSummoners(filter: String?) {
            filterStr = filter
            // A null or empty filter keeps every summoner. Otherwise names are matched by
            // case-insensitive substring, so "an" matches "Ban" and "Antler".
            var newItems: List<IconEntry> = allSummoners.sortedBy { x-> x.name }

            if (!filterStr.isNullOrEmpty()) {
                newItems = newItems.filter { it.name.contains(filterStr!!, ignoreCase = true) }
            }

            val oldItems = items
            // Rows are matched by itemId, and contents count as the same whenever the ids match,
            // so a row whose id is unchanged is not rebound.
            val diffCallback = object : d_2() {
                override fun h(): Int {
                    return newItems.size
                }

                override fun i(): Int {
                    return oldItems.size
                }

                override fun a(i: Int, i1: Int): Boolean {
                    return b(i, i1)
                }

                override fun b(i: Int, i1: Int): Boolean {
                    return oldItems[i].itemId == newItems[i1].itemId
                }
            }
            val result = d_2.c(diffCallback)
            // items is replaced before result.b(this), so the adapter already reports the new
            // list.
            items = newItems
            result.b(this)
        }

        fun getSelectedItem(): IconEntry? {
            return selectedItem
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(rvh: RecyclerView.ViewHolder, pos: Int) {
            // This cast holds because onCreateViewHolder only creates SummonerViewHolder.
            val holder = rvh as SummonerViewHolder
            val item = items[pos]
            UiUtils.loadIcon(holder.icon, item)
            holder.name.text = item.name
            // The listener is reset on each bind, so a recycled view selects its current item.
            holder.itemView.setOnClickListener { selectItem(item, this@SummonerPickerDialogFragment) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, pos: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_grid_summoner, parent, false)
            return SummonerViewHolder(view)
        }
    }

    companion object {
        val TAG = SummonerPickerDialogFragment::class.java.canonicalName
    }
}
