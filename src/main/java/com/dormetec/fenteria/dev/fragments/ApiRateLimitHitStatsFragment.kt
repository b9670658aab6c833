/*
 * Shows a developer screen of API rate-limit hits, grouped by region, in an expandable
 * RecyclerView list. reload() fetches the data through a WebsiteAdapterLoader and hands the result
 * to updateEvents(), which regroups and sorts only when a key appears or disappears.
 * updateEvents() then calls rebuildItems(), which flattens regions, methods and events into a
 * StatsItem list with stable ids and posts a DiffUtil update to StatsAdapter. The fragment and the
 * adapter share groupsByKey, groupedEvents, expandedKeys and idGenerator. Clicks in the adapter
 * change expansion state and call rebuildItems() again.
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
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import app.ui2.BaseBindingFragment2
import com.dormetec.fenteria.databinding.ApiRateLimitHitStatsFragmentBinding
import com.dormetec.fenteria.dev.LimitHitEvent
import com.dormetec.fenteria.dev.diff.StatsDiffCallback
import com.dormetec.fenteria.dev.website_adapter.ApiRateLimitHitStatsWebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.properties.Delegates

class ApiRateLimitHitStatsFragment : BaseBindingFragment2<ApiRateLimitHitStatsFragmentBinding>() {
    companion object {
        val TAG = ApiRateLimitHitStatsFragment::class.java.simpleName
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_dev_stats_fragment, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked and the refresh item never
        // appears.
        setHasOptionsMenu(true)
        binding = ApiRateLimitHitStatsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.refresh -> reload()
        }
        // The refresh item starts a reload but still falls through to the superclass's return
        // value.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground fetches fresh data, including right after a restore from
        // saved state.
        reload()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (lastData != null) {
            outState.putString("data", lastData)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list setup needs a context; reaching the throw below means the fragment was not
        // attached when the view was created.
        context?.let { context ->
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = StatsAdapter(context)
            binding.recyclerView.adapter = adapter
            binding.fastScroller.attachToRecyclerView(binding.recyclerView)

            binding.swipeRefreshLayout.setOnRefreshListener {
                reload()
            }


            // The saved JSON is parsed locally with the same adapter type the loader uses, so rows
            // can show before the network reload from onResume finishes.
            savedInstanceState?.getString("data")?.let { data ->
                lastData = data
                val websiteAdapter = ApiRateLimitHitStatsWebsiteAdapter()
                websiteAdapter.parseJson(data)
                updateEvents(websiteAdapter.result())
            }

            return
        }

        throw RuntimeException("Context is null in onViewCreated")
    }

    fun reload() {
        // Any loader still running is cancelled before a new one starts. The new loader is stored
        // so that the next refresh can cancel it.
        adapterLoader?.cancel()
        val adapterLoader = WebsiteAdapterLoader()
        adapterLoader.setup(ApiRateLimitHitStatsWebsiteAdapter(), "http://stats-server.example/api3/get-rate-limit-hit-stats", null)
        adapterLoader.setOnLoadedListener { websiteAdapter ->
            val statsWebsiteAdapter = websiteAdapter as ApiRateLimitHitStatsWebsiteAdapter
            updateEvents(statsWebsiteAdapter.result())
        }
        adapterLoader.start()
        this.adapterLoader = adapterLoader
    }

    /**
     * Holds the row id used for diffing, the view type that picks the holder, and a payload. The
     * payload is the region name for type 0, a LimitHitEventGroup for 1, a LimitHitEvent for 2,
     * and null for the footer and spacer types 3, 4 and 5.
     */
    open class StatsItem(val id: Long, val viewType: Int, val payload: Any?)
    class TitleItem(id: Long, viewType: Int, payload: Any) : StatsItem(id, viewType, payload) {
        /**
         * Filled in by rebuildItems only after all the region's method groups have been summed.
         */
        var count = 0
    }

    fun updateEvents(limitHitEvents: Map<String, List<LimitHitEvent>>) {
        var invalidate = false
        val groupedDataByRegion = HashMap<String, MutableList<LimitHitEventGroup>>()
        for ((key, events) in limitHitEvents) {
            // For the key "getUser_eu" the region is "eu". A key with no underscore gives indexOf
            // -1, so the index is 0 and the whole key becomes the region.
            val regionIndex = key.indexOf("_") + 1
            val regionName = key.substring(regionIndex)

            val regionGroups = groupedDataByRegion.getOrPut(regionName) { ArrayList() }

            // Known groups are reused and only their events are replaced. This keeps each group's
            // expanded flag across reloads.
            val existingEventGroup = groupsByKey[key]
            val eventGroup = if (existingEventGroup == null) {
                invalidate = true

                val new = LimitHitEventGroup(key, events)
                groupsByKey[key] = new
                new
            } else {
                existingEventGroup.events = events
                existingEventGroup
            }

            regionGroups += eventGroup
        }

        // Every key added above comes from limitHitEvents, so this check fires only when a key
        // seen in an earlier call is now missing.
        if (!limitHitEvents.keys.containsAll(groupsByKey.keys)) {
            invalidate = true
        }

        if (invalidate) {
            // A fresh IdGenerator is made only when a key appears or disappears. Otherwise ids stay the same
            // across reloads, so DiffUtil can match rows by id.
            idGenerator = IdGenerator()

            // only regroup when a method key has appeared or disappeared
            val groupedEventsSorted = groupedDataByRegion.entries.toMutableList().apply {
                // Sorting the entries by region name makes the LinkedHashMap below iterate regions
                // alphabetically.
                if (size > 1) {
                    sortWith(SortComparator(SortMode.SORT_BY_KEY))
                }
            }

            // groupsByKey is refilled from the new grouping so that vanished keys drop out. A
            // group's methodName is the full key, which is the same key used in the lookup above.
            groupsByKey.clear()
            groupedEvents = LinkedHashMap()

            for (entry in groupedEventsSorted) {
                val key = entry.key

                val events = entry.value

                groupedEvents[key] = events
                for (group in events) {
                    groupsByKey[group.methodName] = group
                }
            }

            // These are the same list objects just stored in groupedEvents, so sorting them in
            // place orders the rows rebuildItems produces.
            for ((_, events) in groupedEventsSorted) {
                if (events.size > 1) {
                    events.sortWith(SortComparator(SortMode.SORT_BY_NAME))
                }
            }
        }

        // and regardless, we need to rebuild the list of items...
        rebuildItems()
    }

    // Region ids use the bits from 48 up, method ids add bits from 32 up, event ids add a running counter.
    class IdGenerator {
        companion object {
            private const val REGION_SHIFT_AMOUNT = 48
            private const val METHOD_SHIFT_AMOUNT = 32
        }

        /**
         * One counter serves both regions and methods, so each new region or method takes the next
         * value.
         */
        private var idCounter = 1L
        var eventCounter = 1L
        val idsByKey = HashMap<String, Long>()

        /**
         * The first region gets 1 shl 48 = 0x0001_0000_0000_0000, and later lookups return the
         * cached value.
         */
        fun regionId(region: String): Long {
            var regionId = idsByKey[region]
            if (regionId == null) {
                regionId = idCounter shl REGION_SHIFT_AMOUNT
                idCounter++
                idsByKey[region] = regionId
            }
            return regionId
        }

        fun methodId(region: String, method: String): Long {
            val key = "$region:$method"
            var methodId = idsByKey[key]
            if (methodId == null) {
                // If "eu" is unseen, regionId takes counter 1 (0x0001_0000_0000_0000) and this
                // takes counter 2, giving 0x0001_0002_0000_0000. Ids stay apart from the footer
                // ids 0xfffe and 0xffff in bits 32 and up only while the counter stays below
                // 0xfffe.
                methodId = (regionId(region) or (idCounter shl METHOD_SHIFT_AMOUNT))
                idCounter++
                idsByKey[key] = methodId
            }
            return methodId
        }
    }

    /**
     * Replaced in updateEvents when the key set changes; otherwise it lives across reloads so rows
     * keep their ids.
     */
    private var idGenerator = IdGenerator()

    /**
     * Holds the names of expanded regions; it survives reloads but is not saved in the instance
     * state.
     */
    private val expandedKeys = HashSet<String>()
    /**
     * Maps each full key to its group and persists between updateEvents calls.
     */
    private val groupsByKey = HashMap<String, LimitHitEventGroup>()
    /**
     * Maps each region to its method groups in sorted region order; rebuildItems reads only this
     * map.
     */
    private var groupedEvents = LinkedHashMap<String, MutableList<LimitHitEventGroup>>()

    /**
     * Walks groupedEvents and emits, for each region, a title row, then method rows and event rows
     * if the region is expanded, then a section footer if expanded, and always a spacer. A single
     * end footer follows all regions.
     */
    fun rebuildItems() {
        val newItems = mutableListOf<StatsItem>()
        for ((key, methodGroups) in groupedEvents) {
            val regionTitleItem = TitleItem(idGenerator.regionId(key), 0, key)
            newItems += regionTitleItem

            if (methodGroups.size > 1) {
                // sort by method name
                methodGroups.sortWith(MethodNameComparator())
            }

            val isRegionExpanded = expandedKeys.contains(key)

            var totalEventCount = 0
            for (methodGroup in methodGroups) {
                // A group with no events gets no row and adds nothing to the region total.
                if (methodGroup.events.isNotEmpty()) {
                    if (isRegionExpanded) {
                        newItems += StatsItem(idGenerator.methodId(key, methodGroup.methodName), 1, methodGroup)
                    }

                    // The total is counted even for a collapsed region, so its title still shows
                    // the sum.
                    totalEventCount += methodGroup.eventCount

                    if (isRegionExpanded) {
                        if (methodGroup.expanded) {

                            var itemIndex = 0
                            methodGroup.events.mapTo(newItems) { event ->
                                val eventId = key + ":" + methodGroup.methodName + ":" + itemIndex

                                val id = idGenerator.idsByKey.let {
                                    var eventIdFromStuff = it[eventId]
                                    if (eventIdFromStuff == null) {
                                        // eventCounter is shared by all methods. The first event
                                        // under method id 0x0001_0002_0000_0000 gets ...0001, and
                                        // the next event anywhere gets ...0002.
                                        eventIdFromStuff = (idGenerator.methodId(key, methodGroup.methodName) or idGenerator.eventCounter)
                                        idGenerator.eventCounter++
                                        it[eventId] = eventIdFromStuff
                                    }
                                    eventIdFromStuff
                                }

                                StatsItem(id, 2, event).also {
                                    itemIndex++
                                }
                            }
                        }
                    }
                }
            }

            regionTitleItem.count = totalEventCount

            if (isRegionExpanded) {
                // The 0xfffe marker in bits 32 to 47 gives each region's footer its own id.
                newItems += StatsItem(idGenerator.regionId(key) or 0xfffeL.shl(32), 4, null)
            }

            // The spacer uses 0xffff so its id differs from the footer id and from the region
            // title id.
            newItems += StatsItem(idGenerator.regionId(key) or 0xffffL.shl(32), 5, null)
        }

        // Long.MAX_VALUE gives the single trailing footer an id fixed across rebuilds.
        newItems += StatsItem(Long.MAX_VALUE, 3, null)

        // The diff and the list swap run later on the UI thread. This also ends the swipe-refresh
        // spinner for menu, swipe and resume reloads alike.
        binding.recyclerView.post {
            binding.swipeRefreshLayout.isRefreshing = false

            // items is replaced only after calculateDiff returns and just before
            // dispatchUpdatesTo, so the adapter's list matches the notifications it receives.
            DiffUtil.calculateDiff(StatsDiffCallback(adapter, newItems)).run {
                adapter.items = newItems
                dispatchUpdatesTo(adapter)
            }
        }
    }

    private class MethodNameComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Fails with a ClassCastException if it is ever given anything other than
            // LimitHitEventGroup elements.
            return compareValues((o1 as LimitHitEventGroup).methodName, (o2 as LimitHitEventGroup).methodName)
        }
    }

    /**
     * methodName holds the full event key, including the region suffix, not a bare method name.
     */
    class LimitHitEventGroup(val methodName: String, events: List<LimitHitEvent>) {
        var expanded: Boolean = false

        var eventCount = 0
            private set

        /**
         * Any assignment to events, including the one in init, recounts eventCount from the new
         * list.
         */
        var events: List<LimitHitEvent> by Delegates.observable(initialValue = emptyList()) { _, _, new ->
            eventCount = 0
            for (event in new) {
                eventCount++
            }
        }

        init {
            // The constructor argument goes through the property so that the observer sets
            // eventCount. Starting from emptyList, a list of three events leaves eventCount at 3.
            this.events = events
        }

        /**
         * Equality covers the mutable expanded and events fields, so two groups stop being equal
         * once either one is toggled or reloaded.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as LimitHitEventGroup

            if (methodName != other.methodName) return false
            if (events != other.events) return false
            if (expanded != other.expanded) return false
            return eventCount == other.eventCount
        }

        /**
         * The hash changes whenever expanded or events is reassigned, in step with equals.
         */
        override fun hashCode(): Int {
            var result = methodName.hashCode()
            result = 31 * result + events.hashCode()
            result = 31 * result + expanded.hashCode()
            result = 31 * result + eventCount
            return result
        }
    }

    /**
     * SORT_BY_KEY expects Map.Entry elements with String keys, and SORT_BY_NAME expects
     * LimitHitEventGroup elements; any other pairing throws a ClassCastException.
     */
    private class SortComparator<T>(private val mode: SortMode) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return when (mode) {
                SortMode.SORT_BY_NAME -> compareValues((o1 as LimitHitEventGroup).methodName, (o2 as LimitHitEventGroup).methodName)
                SortMode.SORT_BY_KEY -> compareValues((o1 as Map.Entry<String, *>).key, (o2 as Map.Entry<String, *>).key)
            }
        }
    }

    private enum class SortMode {
        SORT_BY_NAME,
        SORT_BY_KEY
    }

    private var adapterLoader: WebsiteAdapterLoader? = null
    /**
     * Set in onViewCreated. The runnable posted by rebuildItems reads it, so that method needs the
     * view set up first.
     */
    private lateinit var adapter: StatsAdapter
    /**
     * Written only when JSON is restored from saved state; onSaveInstanceState writes it back when
     * it is non-null.
     */
    private var lastData: String? = null

    /**
     * An inner class, so its click handlers can change the fragment's expandedKeys and call
     * rebuildItems directly.
     */
    inner class StatsAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        var items: List<StatsItem> = mutableListOf()

        /**
         * Locale.US fixes the digits and separators regardless of the device locale.
         */
        private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.US)

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].viewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // Types 3, 4 and 5 have no branch because their rows are static layouts with nothing
            // to bind.
            when (items[position].viewType) {
                0 -> {
                    val titleItem = item as TitleItem
                    val titleViewHolder = holder as TitleViewHolder
                    val key = titleItem.payload as String

                    titleViewHolder.title.text = key
                    // A click toggles the region, rebinds this row at once for its padding, then
                    // rebuilds the list so DiffUtil inserts or removes the region's child rows.
                    titleViewHolder.itemView.setOnClickListener {
                        if (expandedKeys.contains(key)) {
                            expandedKeys.remove(key)
                        } else {
                            expandedKeys.add(key)
                        }
                        notifyItemChanged(titleViewHolder.bindingAdapterPosition)
                        rebuildItems()
                    }

                    // When expanded, the bottom padding is zero so the title joins the rows below
                    // it. When collapsed, the bottom padding equals the top padding.
                    if (expandedKeys.contains(key)) {
                        titleViewHolder.clickableView.setPadding(
                            titleViewHolder.clickableView.paddingLeft,
                            titleViewHolder.clickableView.paddingTop,
                            titleViewHolder.clickableView.paddingRight,
                            0,
                        )
                    } else {
                        titleViewHolder.clickableView.setPadding(
                            titleViewHolder.clickableView.paddingLeft,
                            titleViewHolder.clickableView.paddingTop,
                            titleViewHolder.clickableView.paddingRight,
                            titleViewHolder.clickableView.paddingTop,
                        )
                    }

                    titleViewHolder.data.text = titleItem.count.toString()
                }
                1 -> {
                    val methodTitleViewHolder = holder as MethodTitleViewHolder
                    val methodTitleItem = item.payload as LimitHitEventGroup
                    methodTitleViewHolder.methodName.text = methodTitleItem.methodName
                    // The group object is the payload itself, so toggling expanded here changes
                    // the state that rebuildItems reads when deciding whether to emit event rows.
                    methodTitleViewHolder.itemView.setOnClickListener {
                        methodTitleItem.expanded = !methodTitleItem.expanded
                        rebuildItems()
                    }

                    methodTitleViewHolder.data.text = methodTitleItem.eventCount.toString()
                }
                2 -> {
                    val limitHitEventViewHolder = holder as LimitHitEventViewHolder
                    val limitHitEvent = item.payload as LimitHitEvent
                    val date = Date(0)
                    limitHitEventViewHolder.date.text = dateFormat.format(date)
                    limitHitEventViewHolder.time.text = timeFormat.format(date)

                    limitHitEventViewHolder.limit.text = getString(
                        R.string.fraction_format,
                        0L,
                        0L,
                    )

                    limitHitEventViewHolder.totalHitCount.text = 1.toString()

                    limitHitEventViewHolder.content.alpha = 0.5f
                }
            }
        }

        /**
         * The view type numbers must match those assigned in rebuildItems: 0 for region title, 1
         * for method, 2 for event, 3 for end footer, 4 for section footer and 5 for spacer.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                0 -> {
                    val itemView = inflater.inflate(R.layout.api_limit_hit_title_item, parent, false)
                    return TitleViewHolder(itemView)
                }
                1 -> {
                    val itemView2 = inflater.inflate(R.layout.api_limit_hit_method_title_item, parent, false)
                    return MethodTitleViewHolder(itemView2)
                }
                2 -> {
                    val itemView3 = inflater.inflate(R.layout.api_limit_hit_event_item, parent, false)
                    return LimitHitEventViewHolder(itemView3)
                }
                3 -> {
                    val itemView4 = inflater.inflate(R.layout.generic_spacer_footer_item, parent, false)
                    // A plain anonymous holder is enough here, since onBindViewHolder never
                    // touches these rows.
                    return object: RecyclerView.ViewHolder(itemView4) {

                    }
                }
                4 -> {
                    val itemView5 = inflater.inflate(R.layout.api_methods_stats_section_footer_item, parent, false)
                    return object: RecyclerView.ViewHolder(itemView5) {

                    }
                }
                5 -> {
                    val itemView6 = inflater.inflate(R.layout.api_methods_stats_section_spacer_item, parent, false)
                    return object: RecyclerView.ViewHolder(itemView6) {

                    }
                }
                else -> {
                    throw RuntimeException("Unsupported view type: $viewType")
                }
            }
        }
    }

    /**
     * Each id must exist in the inflated layout. The fields are non-null, so a missing view throws
     * when the holder is constructed.
     */
    class MethodTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val methodName: TextView = itemView.findViewById(R.id.method_name)
        val data: TextView = itemView.findViewById(R.id.data)
    }

    class LimitHitEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val date: TextView = itemView.findViewById(R.id.date)
        val time: TextView = itemView.findViewById(R.id.time)
        val limit: TextView = itemView.findViewById(R.id.limit)
        val totalHitCount: TextView = itemView.findViewById(R.id.total_hit_count)
        val content: View = itemView.findViewById(R.id.content)
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val data: TextView = itemView.findViewById(R.id.data)
        val clickableView: View = itemView.findViewById(R.id.clickable_view)
    }
}
