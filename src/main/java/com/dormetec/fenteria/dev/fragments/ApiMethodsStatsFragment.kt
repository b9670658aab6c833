/*
 * Shows API rate-limit statistics fetched from a server as a grouped, collapsible RecyclerView
 * list. fetchApiStats loads the response through a WebsiteAdapterLoader, keeps its raw text for
 * instance-state saving, and passes the parsed map to updateStats. updateStats groups entries by
 * the part of each key after its first underscore and reuses per-key holder objects across
 * refreshes. rebuildItems turns the groups into flat ListItem rows with ids from
 * RegionKeyAllocator, then diffs them against the adapter's list in a posted callback.
 * collapsedSections is shared by the title click handler, the title binding and rebuildItems.
 */
package com.dormetec.fenteria.dev.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.dormetec.fenteria.R
import app.ui2.BaseBindingFragment2
import com.dormetec.fenteria.databinding.FragmentApiMethodsStatsBinding
import com.dormetec.fenteria.dev.ApiMethodStats
import com.dormetec.fenteria.dev.website_adapter.ApiMethodsStatsWebsiteAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader

/**
 * binding is assigned in onCreateView, and the methods that use binding or adapter need
 * onViewCreated to have run first.
 */
class ApiMethodsStatsFragment : BaseBindingFragment2<FragmentApiMethodsStatsBinding>() {

    /**
     * Flat row model: id is the identity DiffUtil matches rows by, type picks the view holder, and
     * payload is compared with == to decide whether a matched row has changed.
     */
    open class ListItem(
            val id: Long,
            val type: Int,
            val payload: Any?
    )

    /**
     * Group header row whose payload is the group name; when rateCounter is set, it drives the
     * header's progress bar.
     */
    class TitleItem(
            id: Long,
            type: Int,
            o: Any)
        : ListItem(id, type, o) {
        @kotlin.jvm.JvmField
        var rateCounter: ApiMethodStats.RateCounter? = null
    }

    class MethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.method_name)
        val toggleButton = itemView.findViewById<ImageButton>(R.id.toggle_button)
    }

    class RateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val limitView = itemView.findViewById<TextView>(R.id.limit)
        val progressBar = itemView.findViewById<ProgressBar>(R.id.progress_bar)
    }

    /**
     * clickableView's bottom padding is switched between 0 and its top padding, depending on
     * whether the section is collapsed.
     */
    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.title)
        val sectionProgressBar = itemView.findViewById<ProgressBar>(R.id.progress_bar)
        val clickableView = itemView.findViewById<View>(R.id.clickable_view)
    }

    /**
     * An inner class, so the bind code can read and change the fragment's collapsedSections and
     * call rebuildItems and getString.
     */
    private inner class StatsAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val inflater = LayoutInflater.from(context)

        /**
         * rebuildItems' posted callback replaces this list as a whole before it dispatches the
         * diff.
         */
        var items: List<ListItem> = ArrayList()

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): RecyclerView.ViewHolder {
            // Spacer, footer and section-spacer rows are static layouts with nothing to bind, so
            // anonymous holders are enough; any other type throws.
            return when(viewType) {
                TYPE_TITLE -> {
                    TitleViewHolder(inflater.inflate(
                            R.layout.api_methods_stats_title_item, parent, false))
                }
                TYPE_SUBTITLE -> {
                    MethodViewHolder(inflater.inflate(
                            R.layout.api_methods_stats_method_title_item, parent, false))
                }
                TYPE_RATE -> {
                    RateViewHolder(inflater.inflate(
                            R.layout.api_methods_stats_method_rate_item, parent, false))
                }
                TYPE_SPACER -> {
                    object : RecyclerView.ViewHolder(inflater.inflate(
                            R.layout.generic_spacer_footer_item, parent, false)) {

                    }
                }
                TYPE_SECTION_FOOTER -> {
                    object : RecyclerView.ViewHolder(inflater.inflate(
                            R.layout.api_methods_stats_section_footer_item, parent, false)) {

                    }
                }
                TYPE_SECTION_SPACER -> {
                    object : RecyclerView.ViewHolder(inflater.inflate(
                            R.layout.api_methods_stats_section_spacer_item, parent, false)) {

                    }
                }
                else -> throw RuntimeException("Unsupported view type: $viewType")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // The type chose the holder class in onCreateViewHolder, so the casts below hold as
            // long as each item class is paired with its type (TitleItem with TYPE_TITLE); other
            // types are left unbound.
            when(items[position].type) {
                TYPE_TITLE -> {
                    item as TitleItem
                    holder as TitleViewHolder
                    val groupName = item.payload as String
                    holder.titleView.text = groupName
                    holder.itemView.setOnClickListener {
                        if (collapsedSections.contains(groupName)) {
                            collapsedSections.remove(groupName)
                        } else {
                            collapsedSections.add(groupName)
                        }
                        // The title's payload, its group name, does not change on collapse, so the
                        // diff in rebuildItems would leave this row alone; this explicit notify
                        // makes the bar and padding follow the new state.
                        notifyItemChanged(holder.adapterPosition)
                        rebuildItems()
                    }
                    // When collapsed, the bar is hidden but keeps its space and the bottom padding
                    // is set to 0; rebuildItems adds a section footer row below this header.
                    if (collapsedSections.contains(groupName)) {
                        holder.sectionProgressBar.visibility = View.INVISIBLE
                        holder.clickableView.setPadding(
                                holder.clickableView.paddingLeft,
                                holder.clickableView.paddingTop,
                                holder.clickableView.paddingRight,
                                0)
                    } else {
                        holder.sectionProgressBar.visibility = View.VISIBLE
                        // With no counter, the bar shows 0 of max 1 with secondary progress 1: an
                        // empty primary over a full secondary track.
                        if (item.rateCounter == null) {
                            holder.sectionProgressBar.progress = 0
                            holder.sectionProgressBar.secondaryProgress = 1
                            holder.sectionProgressBar.max = 1
                        } else {
                            // limit and count are truncated to Int for the ProgressBar API; for
                            // example, count 30 of limit 100 fills 30%.
                            holder.sectionProgressBar.max = item.rateCounter!!.limit.toInt()
                            holder.sectionProgressBar.progress = item.rateCounter!!.count.toInt()
                        }
                        holder.clickableView.setPadding(
                                holder.clickableView.paddingLeft,
                                holder.clickableView.paddingTop,
                                holder.clickableView.paddingRight,
                                holder.clickableView.paddingTop)
                    }
                }
                TYPE_SUBTITLE -> {
                    val methodStats = item.payload as ApiMethodStatsWithName
                    holder as MethodViewHolder
                    holder.nameView.text = methodStats.methodName
                    val stats = methodStats.stats!!
                }
                TYPE_RATE -> {
                    val rateCounter = item.payload as ApiMethodStats.RateCounter
                    holder as RateViewHolder
                    // The text is fraction_format filled with count and limit, then duration
                    // divided by 1000 in parentheses with an s suffix; for example, 60000 gives
                    // (60s).
                    holder.limitView.text = getString(
                            R.string.fraction_format,
                            rateCounter.count, rateCounter.limit) + " (" + (rateCounter.duration / 1000L) + "s)"
                    holder.progressBar.max = rateCounter.limit.toInt()
                    holder.progressBar.progress = rateCounter.count.toInt()
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].type
        }

        override fun getItemCount(): Int {
            return items.size
        }

    }

    /**
     * Hands out group ids in the order they are first requested and caches them by name, so a name
     * keeps its id until updateStats replaces the allocator.
     */
    private class RegionKeyAllocator() {

        private var nextId = 1L
        private var reservedB = 1L
        private var reservedC = 1L

        val idsByRegion = HashMap<String, Long>()

        // Each region gets its own id in the top 16 bits of a stable item id.
        fun allocateId(region: String): Long {
            return if (idsByRegion.containsKey(region)) {
                idsByRegion[region]!!
            } else {
                // Example: the first name gets 1 shl 48 = 0x0001_0000_0000_0000 and the second
                // gets 2 shl 48, which leaves bits 32–47 free for that group's extra rows.
                val id = nextId++
                idsByRegion[region] = id shl 48
                idsByRegion[region]!!
            }
        }

    }

    /**
     * This mutable holder is shared by statsByName and methodsByGroup, so assigning stats in
     * updateStats also updates the grouped lists.
     */
    private class ApiMethodStatsWithName(
            val methodName: String,
            var stats: ApiMethodStats?)

    private var loader: WebsiteAdapterLoader? = null

    /**
     * Maps each group name to its methods in sorted group order. It stays null until an update
     * brings new keys, and while it is null, rebuildItems does nothing.
     */
    private var methodsByGroup: LinkedHashMap<String, List<ApiMethodStatsWithName>>? = null
    private var adapter: StatsAdapter? = null
    /**
     * Maps each full key to its holder; it is used to reuse holders and to detect keys not seen
     * before.
     */
    private val statsByName = HashMap<String, ApiMethodStatsWithName>()
    /**
     * Holds the raw response text of the last load, stored in the instance-state bundle under
     * data.
     */
    private var savedData: String? = null
    private var allocator: RegionKeyAllocator? = null

    /**
     * Holds the names of groups the user collapsed; it outlives refreshes but is not written to
     * the bundle.
     */
    private val collapsedSections = HashSet<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setHasOptionsMenu(true)
        binding = FragmentApiMethodsStatsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_api_methods_stats, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.refresh) {
            fetchApiStats()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Stops the running loader when the fragment leaves the foreground; onResume starts a new
     * fetch.
     */
    override fun onPause() {
        super.onPause()
        loader?.cancel()
    }

    override fun onResume() {
        super.onResume()
        fetchApiStats()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (savedData != null) {
            outState.putString("data", savedData)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The allocator and adapter must exist before the restored data below reaches updateStats
        // and rebuildItems.
        val context = context ?: throw RuntimeException("Context is null in onViewCreated")
        allocator = RegionKeyAllocator()
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = StatsAdapter(context)
        binding.recyclerView.adapter = adapter
        // Pull-to-refresh runs the same fetch; the posted callback in rebuildItems turns the
        // spinner off.
        binding.swipeRefreshLayout.setOnRefreshListener(::fetchApiStats)

        // Reparses the saved raw text with a fresh website adapter, so the list shows before the
        // fetch from onResume completes.
        if (savedInstanceState != null) {
            savedData = savedInstanceState.getString("data")
            if (savedData != null) {
                val adapter = ApiMethodsStatsWebsiteAdapter()
                adapter.parseData(savedData!!)
                updateStats(adapter.getData())
            }
        }
    }

    fun fetchApiStats() {
        // The previous loader is cancelled before the field is replaced, so this fragment holds at
        // most one loader.
        loader?.cancel()
        val loader = WebsiteAdapterLoader()
        loader.setup(ApiMethodsStatsWebsiteAdapter(), "http://api-server.example/api3/get-rate-limit-status", null)
        loader.setOnLoadedListener(object : OnLoadedListener {
            override fun onLoaded(websiteAdapter: WebsiteAdapter) {
                websiteAdapter as ApiMethodsStatsWebsiteAdapter
                // The raw text is kept so that a later onSaveInstanceState can restore this
                // response.
                savedData = websiteAdapter.getRawData()
                updateStats(websiteAdapter.getData())
            }
        })
        loader.load()
        this.loader = loader
    }

    fun updateStats(methodStats: Map<String, ApiMethodStats>) {
        val m = HashMap<String, MutableList<ApiMethodStatsWithName>>()
        var newMethodNames = false

        methodStats.forEach {
            val regionName = it.key
            val stats = it.value

            // The group name is the text after the first underscore; with no underscore, indexOf
            // gives -1 and the whole key is used. Example: a_b_c goes to group b_c.
            val group = m.getOrPut(regionName.substring(regionName.indexOf("_") + 1)) {
                ArrayList<ApiMethodStatsWithName>()
            }

            // A known key reuses its holder, so lists already held in methodsByGroup see the new
            // stats.
            val methodStatsWithName = statsByName[regionName]
            if (methodStatsWithName != null) {
                methodStatsWithName.stats = stats
                group.add(methodStatsWithName)
            } else {
                val m = ApiMethodStatsWithName(regionName, stats)
                statsByName[regionName] = m
                group.add(m)
                newMethodNames = true
            }
        }

        // Only a response containing an unseen key rebuilds the grouping; otherwise the existing
        // methodsByGroup and its order are kept.
        if (newMethodNames) {
            // A fresh allocator reassigns group ids from 1, in the new sorted group order, on the
            // next rebuild.
            allocator = RegionKeyAllocator()

            val entriesSorted = m.toList().sortedBy { it.first }
            // statsByName is refilled from this response alone, which drops keys the response no
            // longer has.
            statsByName.clear()
            val methodsByGroup = LinkedHashMap<String, List<ApiMethodStatsWithName>>()
            entriesSorted.forEach {
                methodsByGroup[it.first] = it.second
                it.second.forEach {
                    statsByName[it.methodName] = it
                }
            }
            this.methodsByGroup = methodsByGroup
            // Sorting in place after storing still affects methodsByGroup, because it holds these
            // same list objects.
            entriesSorted.forEach {
                val methods = it.second
                if (methods.size > 1) {
                    methods.sortBy { it.methodName }
                }
            }
        }

        rebuildItems()
    }

    fun rebuildItems() {
        val methodsByRegion = methodsByGroup ?: return
        val items = ArrayList<ListItem>()
        methodsByRegion.forEach {
            val regionName = it.key
            val methods = it.value

            val regionId = allocator!!.allocateId(regionName)
            val subtitle = TitleItem(regionId, TYPE_TITLE, regionName)
            items += subtitle

            val sortedByMethodName = methods.sortedBy { it.methodName }

            val collapsed = collapsedSections.contains(regionName)
            var totalCount = 0L
            sortedByMethodName.forEach {
                val stats = it.stats
                totalCount += stats!!.rate.count
            }
            subtitle.rateCounter = null

            // A collapsed group gets a footer row with 0xfffe in id bits 32–47, while its spacer
            // uses 0xffff; neither matches the group's title id.
            if (collapsed) {
                items += ListItem(
                        regionId or (0xfffeL shl 32),
                        TYPE_SECTION_FOOTER, null)
            }

            items += ListItem(
                    regionId or (0xffffL shl 32),
                    TYPE_SECTION_SPACER, null)
        }

        allocator!!

        // The closing spacer uses Long.MAX_VALUE, an id outside the per-group pattern, so it is
        // the same row in every rebuild.
        items.add(ListItem(
                Long.MAX_VALUE,
                TYPE_SPACER, null))

        // Posting runs the diff, the list swap and the spinner stop from the RecyclerView's
        // message queue on the main thread.
        binding.recyclerView.post {
            binding.swipeRefreshLayout.isRefreshing = false

            val adapter = adapter!!
            val newItems = items
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = adapter.items.size

                override fun getNewListSize(): Int = newItems.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                        adapter.items[oldItemPosition].id == newItems[newItemPosition].id

                // Headers compare group-name strings and spacer or footer rows compare null, so
                // matched rows of these kinds count as unchanged.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                        adapter.items[oldItemPosition].payload == newItems[newItemPosition].payload
            })
            // The new list must be in place before dispatchUpdatesTo, because the binds triggered
            // by its notifications read items.
            adapter.items = newItems
            result.dispatchUpdatesTo(adapter)
        }
    }

    companion object {
        /**
         * These are the view type ids; a ListItem whose type is not one of them makes
         * onCreateViewHolder throw.
         */
        private val TYPE_TITLE = 0
        private val TYPE_SUBTITLE = 1
        private val TYPE_RATE = 2
        private val TYPE_SPACER = 3
        private val TYPE_SECTION_FOOTER = 4
        private val TYPE_SECTION_SPACER = 5
    }
}
