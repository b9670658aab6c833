/*
 * Shows a summoner's champion masteries in a RecyclerView that can switch between a grid and a
 * list, be filtered by search text and chest status, and be sorted by name or by mastery points.
 * The fragment reads the summoner id and region from its arguments, waits for the app services to
 * be ready, then starts a WebsiteAdapterLoader whose result is handed to the inner adapter. The
 * adapter keeps the full result and rebuilds the visible list through DiffUtil whenever the query,
 * chest filter or sort order changes. Layout mode and sort order are kept in saved instance state
 * and also written to shared preferences, which supply the defaults on a fresh start.
 */
package com.dormetec.fenteria.summoner_lookup

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Point
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.commit
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summoner_lookup.riotdto.ChampionMasteries
import com.dormetec.fenteria.summoner_lookup.website_adapter.ChampionMasteriesWebsiteAdapter
import com.dormetec.fenteria.view.CircleImageView
import app.shared.core.ui.base.BaseBindingFragment
import app.shared.core.util.ChampionIconBinder
import app.shared.core.util.DisplayUtils
import app.shared.core.util.MasteryUtils
import app.shared.core.util.PreferenceUtil
import services.AppServices
import app.shared.core.databinding.FragmentChampionMasteriesBinding
import q.w.m_2
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.floor

class ChampionMasteriesFragment : BaseBindingFragment<FragmentChampionMasteriesBinding>() {
    private val championLibrary = AppServices.GlobalsConfig.services().championLibrary

    private lateinit var adapter: ChampionMasteriesAdapter
    private lateinit var region: Region
    private var sumId: String? = null

    /**
     * Holds the most recent loader so it can be cancelled when a new load starts or the fragment
     * detaches.
     */
    private var loader: WebsiteAdapterLoader? = null

    /**
     * The layout mode and the sort order only take effect through updateLayoutManager and
     * updateSortOrder, which copy them into the adapter and persist them.
     */
    private var useList: Boolean = false
    private var sortBy: SortOrder = SortOrder.NAME

    /**
     * The toggle item shows the mode the user would switch to, so list mode offers the grid icon
     * and title, and grid mode offers the list ones.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_champion_masteries, menu)

        val context = context ?: return

        val searchMenuItem = menu.findItem(R.id.search)
        val searchView = searchMenuItem?.actionView as? SearchView
        // Each keystroke re-filters through the adapter's searchQuery setter; returning false
        // leaves SearchView's default handling in place.
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                adapter.searchQuery = newText
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        })

        val toggleGridListMenuItem = menu.findItem(R.id.toggle_grid_list)

        if (useList) {
            toggleGridListMenuItem.title = getString(R.string.show_grid)
            toggleGridListMenuItem.icon = context.getDrawable(R.drawable.ic_grid_on_white_24dp)
        } else {
            toggleGridListMenuItem.title = getString(R.string.show_list)
            toggleGridListMenuItem.icon = context.getDrawable(R.drawable.ic_view_list_white_24dp)
        }
    }

    /**
     * Cancelling here stops a pending load from delivering its result once the fragment is no
     * longer attached.
     */
    override fun onDetach() {
        super.onDetach()
        loader?.cancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        setHasOptionsMenu(true)
        binding = FragmentChampionMasteriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                parentFragmentManager.popBackStack()
                return true
            }

            // The checked state is flipped by hand and passed to the adapter, which re-filters
            // immediately.
            R.id.has_chest -> {
                item.isChecked = !item.isChecked
                adapter.setFilterByChest(item.isChecked)
                return true
            }

            R.id.name -> {
                sortBy = SortOrder.NAME
                updateSortOrder()
            }

            R.id.mastery -> {
                sortBy = SortOrder.MASTERY
                updateSortOrder()
            }

            // Invalidating the options menu makes onCreateOptionsMenu run again, so the toggle's
            // icon and title follow the new mode.
            R.id.toggle_grid_list -> {
                useList = !useList
                updateLayoutManager()
                activity?.invalidateOptionsMenu()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The sort order is stored by enum name and read back with SortOrder.valueOf in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SIS_USE_LIST, useList)
        outState.putString(SIS_SORT_BY, sortBy.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        val fm = parentFragmentManager

        (activity as MainActivity).setupToolbar(R.string.champion_masteries, true)

        val bundle = requireArguments()
        sumId = bundle.getString(ARG_SUM_ID)
        // A region argument is required; a missing value fails on the non-null assertion, and a
        // name that is not a Region constant makes valueOf throw.
        region = Region.valueOf(bundle.getString(ARG_REGION)!!)

        adapter = ChampionMasteriesAdapter(context)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)

        binding.loadingView.loadingIndicator.show()

        binding.loadingView.setOnRefreshClickListener {
            sumId?.let { sumId ->
                loadMasteries(sumId)
            }
        }

        // The callback may run later, so it checks that the fragment is still added and has a view
        // before loading; without a summoner id it shows an error dialog on the parent fragment
        // manager instead.
        AppServices.GlobalsConfig.services().runWhenReady {
            if (isAdded && this.view != null) {
                sumId?.let { sumId ->
                    loadMasteries(sumId)
                } ?: run {
                    val dialog = SimpleDialogFragment.newInstance(
                        bundleOf(
                            "message" to R.string.error_unknown,
                            "positive_text" to android.R.string.ok
                        )
                    )
                    fm.commit {
                        add(dialog, "ERROR")
                    }
                }
            }
        }

        // State is restored before the two update calls below because both persist their values to
        // preferences; calling them first would overwrite the stored choices with the field
        // defaults.
        if (savedInstanceState != null) {
            useList = savedInstanceState.getBoolean(SIS_USE_LIST)
            sortBy = SortOrder.valueOf(savedInstanceState.getString(SIS_SORT_BY) ?: SortOrder.NAME.name)
        } else {
            useList = PreferenceUtil.preferences.getBoolean("champion_mastery_use_list", false)
            sortBy = SortOrder.valueOf(PreferenceUtil.preferences.getString("champion_mastery_sort_by", SortOrder.NAME.name) ?: SortOrder.NAME.name)
        }

        updateLayoutManager()
        updateSortOrder()
    }

    /**
     * Persists the mode, then swaps the layout manager and recomputes the per-item padding; in
     * list mode the padding is zero.
     */
    fun updateLayoutManager() {
        val context = context ?: return

        PreferenceUtil.preferences.edit().putBoolean("champion_mastery_use_list", useList).apply()

        adapter.useList = useList

        // Every view type is the same, and the list or grid layout is chosen only when a holder is
        // created, so setting the adapter again is what makes RecyclerView replace holders
        // inflated for the previous mode.
        binding.recyclerView.adapter = adapter

        if (useList) {
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            adapter.setPaddingBetweenItems(0)
        } else {
            val cellWidth = DisplayUtils.dpToPx(75f).toInt()
            val gap = DisplayUtils.dpToPx(16f).toInt()

            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            val screenWidth = size.x
            // One gap is taken off the screen width before counting columns. For example, if the
            // cell is 150 px, the gap 32 px and the screen 1080 px, then x is 1048, the column
            // count is floor(1048 / 182) = 5, and the padding is (1048 - 750) / 5 / 2 = 29 px.
            val x = (screenWidth - gap).toFloat()

            // Fit as many fixed-width cells as possible and spread the leftover width as padding.
            val maxColumnCount = floor((x / (cellWidth + gap).toFloat()).toDouble())
                .toFloat()
            val columnCount = floor(maxColumnCount.toDouble())
                .toInt()
                .coerceAtLeast(1)
            // The padding is applied to all four sides of each item, so two neighbouring cells are
            // separated by twice this value.
            val padding = ((x - cellWidth * maxColumnCount) / maxColumnCount / 2).toInt()

            val newPadding = Pair(columnCount, padding)

            adapter.setPaddingBetweenItems(newPadding.second)

            val gridLayoutManager = GridLayoutManager(context, newPadding.first)
            binding.recyclerView.layoutManager = gridLayoutManager
        }
    }

    /**
     * Setting sortBy on the adapter re-sorts at once; scrolling to the top keeps the first item in
     * view after the reorder.
     */
    fun updateSortOrder() {
        PreferenceUtil.preferences.edit().putString("champion_mastery_sort_by", sortBy.name).apply()

        adapter.sortBy = sortBy
        binding.recyclerView.scrollToPosition(0)
    }

    /**
     * Keeps every loaded entry in championMasteriesAll and shows a filtered, sorted copy in
     * championMasteries; getItemCount and binding read only the copy.
     */
    inner class ChampionMasteriesAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val inflater: LayoutInflater = checkNotNull(LayoutInflater.from(context))
        private val championMasteriesAll = mutableListOf<ChampionMasteries>()
        private var championMasteries = listOf<ChampionMasteries>()
        private val df = NumberFormat.getNumberInstance()
        private val context: Context = context

        var searchQuery: String? = null
            set(value) {
                field = value
                refreshItems()
            }

        var sortBy : SortOrder = SortOrder.NAME
            set(value) {
                field = value
                refreshItems()
            }

        var useList: Boolean = false

        private var paddingBetweenItems: Int = 0

        private var filterByChest = false

        /**
         * Recomputes the visible list from the full list and dispatches the change set to
         * RecyclerView. The new list must be assigned before dispatching, because the
         * notifications make RecyclerView read the new items.
         */
        fun refreshItems() {
            // An entry with no champion info short-circuits to true, so it is always kept; for the
            // others the name must match the query and, when the chest filter is on, a chest must
            // have been granted.
            val newList = championMasteriesAll.filter {
                val c = championLibrary.getChampionInfo(it.championId)
                c == null || c.matches(searchQuery) && (!filterByChest || it.isChestGranted)
            }.sortedWith { o1, o2 ->
                when (sortBy) {
                    SortOrder.NAME -> {
                        val name1 =  championLibrary.getChampionInfo(o1.championId)?.name ?: ""
                        val name2 =  championLibrary.getChampionInfo(o2.championId)?.name ?: ""
                        name1.compareTo(name2)
                    }
                    SortOrder.MASTERY -> {
                        o2.championPoints - o1.championPoints
                    }
                }
            }

            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = championMasteries.size

                override fun getNewListSize() = newList.size

                // Items are matched by champion id, so a resort is dispatched as moves rather than
                // as removals plus insertions.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = championMasteries[oldItemPosition].championId == newList[newItemPosition].championId

                // Contents are always treated as unchanged.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = true
            })

            championMasteries = newList

            diff.dispatchUpdatesTo(this)
        }

        /**
         * Replaces the full data set. Resetting the visible list first means the diff runs against
         * an empty old list, so every filtered entry is dispatched as an insertion.
         */
        fun submitList(newList: List<ChampionMasteries>) {
            championMasteriesAll.clear()
            championMasteriesAll.addAll(newList)
            championMasteries = listOf()
            refreshItems()
        }

        fun setFilterByChest(filterByChest: Boolean) {
            this.filterByChest = filterByChest
            refreshItems()
        }

        /**
         * Only a real change in padding re-binds the visible range, since the diff callback never
         * reports content changes.
         */
        fun setPaddingBetweenItems(paddingPx : Int) {
            if (paddingPx == paddingBetweenItems) {
                return
            }
            paddingBetweenItems = paddingPx

            notifyItemRangeChanged(0, championMasteries.size)
        }

        override fun getItemCount(): Int {
            return championMasteries.size
        }

        /**
         * Returns the same id for every position, which onCreateViewHolder accepts; the layout
         * actually inflated depends on useList.
         */
        override fun getItemViewType(position: Int): Int {
            return R.layout.champion_mastery_grid_item
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                R.layout.champion_mastery_grid_item -> {
                    val view = if (useList) {
                        inflater.inflate(R.layout.champion_mastery_list_item, parent, false)
                    } else {
                        inflater.inflate(R.layout.champion_mastery_grid_item, parent, false)
                    }

                    ChampionMasteryViewHolder(view)
                }
                else -> {
                    throw RuntimeException("Unsupported type: $viewType")
                }
            }
        }

        /**
         * Binds the name and icon, or blanks them when the champion is unknown, then styles the
         * icon border, ribbon and tier from the chest flag and mastery level.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val cm = championMasteries[position]
            val vh = holder as ChampionMasteryViewHolder

            val c = championLibrary.getChampionInfo(cm.championId)

            if (c == null) {
                vh.icon.setImageResource(R.drawable.blank)
                vh.name.text = ""
            } else {
                ChampionIconBinder.bind(vh.icon, c)
                vh.name.text = c.name
            }

            holder.itemView.setPadding(paddingBetweenItems, paddingBetweenItems, paddingBetweenItems, paddingBetweenItems)

            // Only a CircleImageView icon gets a border colour, which depends on whether a chest
            // has been granted.
            if (vh.icon is CircleImageView) {
                if (cm.isChestGranted) {
                    (vh.icon as CircleImageView).setBorderColor(m_2.k(context, R.attr.colorPrimary))
                } else {
                    (vh.icon as CircleImageView).setBorderColor(m_2.k(context, R.attr.colorSecondary))
                }
            }

            // The border view exists only in some layouts; with a chest it gets a tinted outline,
            // otherwise a plain border with its tint cleared, so a recycled holder does not keep
            // the old look.
            if (cm.isChestGranted) {
                vh.border?.run {
                    setBackgroundResource(R.drawable.circle_outline5)
                    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(m_2.k(this@ChampionMasteriesAdapter.context, R.attr.colorAccent)))
                }
            } else {
                vh.border?.run {
                    setBackgroundResource(R.drawable.border5)
                    ViewCompat.setBackgroundTintList(this, null)
                }
            }

            vh.ribbon?.run {
                setBackgroundResource(MasteryUtils.getRibbonRes(cm.championLevel))
            }

            vh.tier.setImageResource(MasteryUtils.getTierRes(cm.championLevel))
            // Inside this listener df is the dialog fragment, which shadows the adapter's number
            // formatter; the dialog gets this entry as a parcelable under "champion_masteries".
            vh.itemView.setOnClickListener {
                val df = ChampionMasteryDialogFragment()
                df.arguments = Bundle().apply {
                    putParcelable("champion_masteries", cm)
                }

                childFragmentManager.commit {
                    add(df, "ASDF")
                }
            }
            // Outside the listener df is the adapter's NumberFormat, which groups digits by the
            // default locale, for example 123456 becomes "123,456" in a US locale.
            vh.masteryPoints?.text = df.format(cm.championPoints)
        }

    }

    /**
     * Shows the loading indicator and replaces any running loader with a new one built for this
     * summoner id and region, with caching turned on.
     */
    private fun loadMasteries(sumId: String) {
        binding.loadingView.loadingIndicator.show()

        loader?.cancel()
        val l = WebsiteAdapterLoader()
        val url = String.format(Locale.US, "http://stats.example/api3/get-champion-masteries?id=%s&r=%s", sumId, region.getName())
        l.setup(ChampionMasteriesWebsiteAdapter(), url, null)

        l.setUseCache(true)
        // The binding is checked once when the result arrives and again inside the posted block,
        // because the view can be destroyed between the two.
        l.setOnLoadedListener(OnLoadedListener { websiteAdapter ->
            if (!isBindingAvailable) return@OnLoadedListener

            binding.recyclerView.post {
                if (!isBindingAvailable) return@post

                val masteriesAdapter = websiteAdapter as ChampionMasteriesWebsiteAdapter
                // An error code of -1 means success and submits the result to the adapter; any
                // other code is shown by the loading view, whose refresh button reloads.
                if (websiteAdapter.getErrorCode() != -1) {
                    binding.loadingView.showError(websiteAdapter.getErrorCode())
                } else {
                    adapter.submitList(masteriesAdapter.getResult())
                    binding.loadingView.hide()
                }
            }
        })
        l.load()
        loader = l
    }

    /**
     * The icon, name and tier views must exist in both item layouts, while border, ribbon and
     * masteryPoints may be missing, so binding reaches them through safe calls.
     */
    inner class ChampionMasteryViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val icon: ImageView = v.findViewById(R.id.icon) as ImageView
        val name : TextView = v.findViewById(R.id.name) as TextView

        val border: View? = v.findViewById(R.id.border)
        val tier: ImageView = v.findViewById(R.id.tier) as ImageView
        val ribbon: View? = v.findViewById(R.id.ribbon)
        val masteryPoints : TextView? = v.findViewById(R.id.masteryPoints) as TextView?
    }

    /**
     * Its constant names are stored in saved state and preferences and parsed back with valueOf,
     * so renaming a constant changes what those stored values match.
     */
    enum class SortOrder {
        NAME,
        MASTERY
    }

    /**
     * The argument keys must match the bundle the fragment is created with; the SIS keys are used
     * only within this fragment's saved state.
     */
    companion object {
        private val TAG = ChampionMasteries::class.java.simpleName
        private const val ARG_SUM_ID = "sum_id"
        private const val ARG_REGION = "region"

        private const val SIS_USE_LIST = "SIS_USE_LIST"
        private const val SIS_SORT_BY = "SIS_SORT_BY"
    }
}
