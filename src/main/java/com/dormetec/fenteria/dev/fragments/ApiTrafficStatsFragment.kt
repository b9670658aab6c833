/*
 * Shows API traffic counts from a stats endpoint as a collapsible list of three span lists of
 * TrafficStats. fetchApiStats runs a WebsiteAdapterLoader, and its callback passes the parsed
 * TrafficStats to bindEvents. bindEvents turns each bucket into an ApiTrafficGroup keyed by span
 * and position and files the groups per span. rebuildItems flattens that into ListItems (headers,
 * buckets, endpoints, footers and spacers) and hands them to StatsAdapter through DiffUtil.
 * IdGenerator gives each row a Long key so DiffUtil can match rows across rebuilds. Clicking a
 * header or bucket changes expandedRegions or the group's expanded flag and calls rebuildItems
 * again on the same grouped data.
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
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dormetec.fenteria.databinding.FragmentApiTrafficStatsBinding
import com.dormetec.fenteria.dev.TrafficStats
import app.ui2.BaseBindingFragment2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.dev.website_adapter.ApiTrafficStatsWebsiteAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The fields below are the only source for the list: bindEvents replaces the groups, rebuildItems
 * derives the rows from them, and the click handlers in StatsAdapter change expandedRegions or
 * group flags and then rebuild.
 */
class ApiTrafficStatsFragment: BaseBindingFragment2<FragmentApiTrafficStatsBinding>() {
    /**
     * Loader of the latest fetch, kept so the next fetchApiStats call can cancel it before
     * starting another one.
     */
    private var loader: WebsiteAdapterLoader? = null
    /**
     * Created in onViewCreated; rebuildItems dereferences it with !! inside a posted block, so it
     * has to be set before any data is bound.
     */
    private var adapter: StatsAdapter? = null
    /**
     * Raw response text stored in the instance state under "data"; onSaveInstanceState writes it
     * only when it is non-null, and onViewCreated reads it back from the same key.
     */
    private var savedData: String? = null

    /**
     * Groups by their "span:index" key, kept between fetches so a bucket's expanded flag survives
     * a refresh and so bindEvents can tell when the set of keys changed.
     */
    private val itemsByKey = HashMap<String, ApiTrafficGroup>()
    /**
     * Maps a span name to its groups in display order; the LinkedHashMap keeps the sorted order
     * set during a regroup, and rebuildItems walks it to emit rows.
     */
    private var groupedItems = LinkedHashMap<String, List<ApiTrafficGroup>>()

    /**
     * Names of spans whose header is open. This is separate from ApiTrafficGroup.expanded, so a
     * bucket stays expanded while its span is collapsed and shows its endpoints again when the
     * span is reopened.
     */
    private val expandedRegions = HashSet<String>()

    /**
     * Replaced with a fresh generator on every regroup, so row ids stay the same only between
     * regroups.
     */
    private var idGenerator: IdGenerator = IdGenerator()

    /**
     * Called only because onCreateView sets setHasOptionsMenu(true); adds the menu that holds the
     * refresh item.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_dev_stats_fragment, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Without this, the framework does not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true)
        binding = FragmentApiTrafficStatsBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        // View types of the list items
        private const val TITLE = 0
        private const val BUCKET = 1
        private const val ENDPOINT = 2
        private const val GROUP_FOOTER = 3
        private const val METHOD_FOOTER = 4
        private const val GROUP_SPACER = 5
    }

    /**
     * The refresh item triggers a fetch; the event still goes to super, so the returned value
     * comes from the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.refresh -> {
                fetchApiStats()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Fetches on every resume, so returning to the screen reloads the stats; fetchApiStats cancels
     * any previous loader first.
     */
    override fun onResume() {
        super.onResume()
        fetchApiStats()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val data = savedData
        if (data != null) {
            outState.putString("data", data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = context ?: throw RuntimeException("Context is null in onViewCreated!")

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // The adapter must be attached before the restore below, because bindEvents ends in
        // rebuildItems, which posts a diff against this adapter.
        adapter = StatsAdapter(context)
        binding.recyclerView.adapter = adapter

        binding.fastScroller.attachRecyclerView(binding.recyclerView)

        // Pull-to-refresh reuses the same fetch; the spinner is turned off in rebuildItems once
        // the new rows are dispatched.
        binding.swipeRefreshLayout.setOnRefreshListener(::fetchApiStats)

        // Rebuilds the list from the saved raw text by parsing it with a fresh
        // ApiTrafficStatsWebsiteAdapter, with no network call; onResume still fetches afterwards.
        if (savedInstanceState != null) {
            val data = savedInstanceState.getString("data")
            savedData = data
            if (data != null) {
                val adapter = ApiTrafficStatsWebsiteAdapter()
                adapter.setRawData(data)
                bindEvents(adapter.data)
            }
        }
    }

    /**
     * Cancels the previous loader before creating a new one. The listener is attached before
     * execute is called, and the result is cast back to ApiTrafficStatsWebsiteAdapter because that
     * is the adapter type passed to load.
     */
    private fun fetchApiStats() {
        loader?.cancel()
        val newLoader = WebsiteAdapterLoader()
        newLoader.load(
            ApiTrafficStatsWebsiteAdapter(), "http://traffic-stats.example/api3/get-traffic-stats", null
        )
        newLoader.setOnLoadedListener(object : OnLoadedListener {
            override fun onLoaded(websiteAdapter: WebsiteAdapter) {
                val adapter = websiteAdapter as ApiTrafficStatsWebsiteAdapter
                bindEvents(adapter.data)
            }
        })
        newLoader.execute()
        loader = newLoader
    }

    /**
     * Builds one ApiTrafficGroup per bucket of each span and decides whether the grouping must be
     * rebuilt. A regroup happens when a key is new, for example "trafficByHour:5" appearing after
     * a fetch that had five hourly buckets, or when itemsByKey holds more keys than this fetch
     * produced. Otherwise the existing span order is kept and only each span's list is swapped.
     */
    private fun bindEvents(trafficStats: TrafficStats) {
        val spansByGroupKey = HashMap<String, MutableList<ApiTrafficGroup>>()

        // All three spans are always put in, so spansByGroupKey ends up with all three keys even
        // when a span has no buckets; the getValue call in the no-regroup branch relies on this.
        val allSpans = HashMap<String, List<TrafficStats.TrafficBucket>>()
        allSpans["trafficByMin"] = trafficStats.trafficByMin
        allSpans["trafficByHour"] = trafficStats.trafficByHour
        allSpans["trafficByDay"] = trafficStats.trafficByDay

        // Whether the items have to be regrouped
        var needRegroup = false

        for ((groupKey, spans) in allSpans) {
            var spanList = spansByGroupKey[groupKey]
            if (spanList == null) {
                spanList = ArrayList()
                spansByGroupKey[groupKey] = spanList
            }
            var index = 0
            // Groups are keyed by span name and position, like "trafficByMin:3". The expanded
            // flag of an existing group is carried over to its replacement across refreshes.
            spans.forEach { span ->
                val key = "$groupKey:$index"
                // A new ApiTrafficGroup is made in both branches so the group holds this fetch's
                // bucket; only the expanded flag is copied from the old one.
                var group = itemsByKey[key]
                if (group == null) {
                    group = ApiTrafficGroup(key, span)
                    itemsByKey[key] = group
                    needRegroup = true
                } else {
                    val expanded = group.expanded
                    group = ApiTrafficGroup(key, span)
                    group.expanded = expanded
                    itemsByKey[key] = group
                }
                spanList.add(group)

                index++
            }
        }

        // The loop above never removes keys, so a fetch with fewer buckets leaves old entries
        // behind. For example, 10 stored keys against 8 buckets in this fetch forces a regroup,
        // which clears them.
        if (itemsByKey.size != spansByGroupKey.values.sumOf { it.size }) {
            needRegroup = true
        }

        if (needRegroup) {
            // A fresh IdGenerator assigns ids again from its starting counters, in the order
            // rebuildItems asks for them.
            idGenerator = IdGenerator()
            // Sorts by span name in natural string order, giving trafficByDay, trafficByHour,
            // trafficByMin; the size check only skips sorting when there is a single entry.
            val itemsAsList = spansByGroupKey.entries.toList().toMutableList()
            if (itemsAsList.size > 1) {
                itemsAsList.sortWith(RegionKeyComparator())
            }

            // itemsByKey is cleared and refilled from the new groups. This drops keys this fetch
            // no longer has and keeps the new objects that carry the copied expanded flags.
            itemsByKey.clear()
            groupedItems = LinkedHashMap()
            itemsAsList.forEach { (k, list) ->
                groupedItems[k] = list

                list.forEach { group ->
                    itemsByKey[group.bucketName] = group
                }
            }
        } else {
            // Same keys as before, so only the lists are swapped for this fetch's groups.
            for (k in groupedItems.keys) {
                // getValue throws for a missing key, but both maps hold the same three span names
                // here.
                groupedItems[k] = spansByGroupKey.getValue(k)
            }
        }

        rebuildItems()
    }

    /**
     * Flattens groupedItems into rows. Each span gets a TitleItem. If the span is open, it then
     * gets one BUCKET row per group, followed by that group's ENDPOINT rows when the group is
     * expanded, and then a METHOD_FOOTER. Every span always ends with a GROUP_SPACER, and one
     * GROUP_FOOTER ends the list. This runs after every fetch and every click and reads only
     * fragment state.
     */
    private fun rebuildItems() {
        val items = ArrayList<ListItem>()

        for ((regionName, list) in groupedItems) {
            val headerItem = TitleItem(
                idGenerator.regionKey(regionName),
                TITLE,
                regionName,
            )
            items.add(headerItem)

            val expanded = expandedRegions.contains(regionName)

            // Summed over all buckets even when the span is collapsed, so the header always shows
            // the span total; for example, buckets of 5 and 7 calls show 12.
            var totalCallsInRegion = 0

            list.forEach { group ->
                if (expanded) {
                    items.add(
                        ListItem(
                            idGenerator.methodKey(regionName, group.bucketName),
                            BUCKET,
                            group,
                        )
                    )
                }
                val bucket = group.bucket
                totalCallsInRegion += bucket.calls.toInt()

                if (expanded && group.expanded) {
                    var endpointIndex = 0
                    bucket.endpoints.forEach { (endpoint, numCalls) ->
                        // Each endpoint of a bucket gets its own stable id
                        val endpointKey = "$regionName:${group.bucketName}:$endpointIndex"
                        var endpointId = idGenerator.keyIds[endpointKey]
                        if (endpointId == null) {
                            // An endpoint id is its bucket's id with a running counter in the low
                            // bits; with span id 1 shl 48 and bucket counter 1, the first endpoint
                            // gets 0x0001000100000001. The id is cached in keyIds, so it stays the
                            // same across rebuilds until the next regroup.
                            endpointId = idGenerator.methodKey(regionName, group.bucketName) or idGenerator.nextKey++
                            idGenerator.keyIds[endpointKey] = endpointId
                        }
                        items.add(
                            ListItem(
                                endpointId,
                                ENDPOINT,
                                EndpointStat(endpoint, numCalls.toLong()),
                            )
                        )
                        endpointIndex++
                    }
                }
            }
            // The header is added before its total is known, and its count is set afterwards;
            // TitleItem.equals compares count, so a changed total makes DiffUtil rebind the
            // header.
            headerItem.count = totalCallsInRegion

            if (expanded) {
                // The marker bits ORed onto the span id keep this footer's id and the spacer's id
                // apart from the span's header id.
                items.add(
                    ListItem(
                        0xfffe00000000L or idGenerator.regionKey(regionName),
                        METHOD_FOOTER,
                        null
                    )
                )
            }

            items.add(
                ListItem(
                    0xffff00000000L or idGenerator.regionKey(regionName),
                    GROUP_SPACER,
                    null
                )
            )
        }

        // Long.MAX_VALUE is a fixed id for the single end-of-list footer, so DiffUtil always
        // matches it to the previous one.
        items.add(ListItem(Long.MAX_VALUE, GROUP_FOOTER, null))

        // The diff and the list swap run later in a block posted to the RecyclerView, which also
        // stops the refresh spinner. When called from a click handler, this block runs after the
        // current event returns.
        binding.recyclerView.post {
            binding.swipeRefreshLayout.isRefreshing = false
            val statsAdapter = adapter!!
            // Rows are matched by key, and their contents are compared with ListItem.equals. Its
            // payload check is by reference, so rows with new payload objects, such as each
            // fetch's groups or newly built EndpointStats, count as changed and are rebound.
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = statsAdapter.items.size

                override fun getNewListSize(): Int = items.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    statsAdapter.items[oldItemPosition].key == items[newItemPosition].key

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    statsAdapter.items[oldItemPosition] == items[newItemPosition]
            })
            // The adapter's list is replaced before dispatchUpdatesTo so that the binds triggered
            // by the dispatched changes read the new rows.
            statsAdapter.items = items
            diffResult.dispatchUpdatesTo(statsAdapter)
        }
    }

    /**
     * Orders span entries by key only, in natural String order through compareValues.
     */
    class RegionKeyComparator: Comparator<Map.Entry<String, List<ApiTrafficGroup>>> {
        override fun compare(
            o: Map.Entry<String, List<ApiTrafficGroup>>,
            o1: Map.Entry<String, List<ApiTrafficGroup>>
        ): Int {
            return compareValues(o.key, o1.key)
        }
    }

    /**
     * One row of the list: key is the DiffUtil id, type is one of the view-type constants, and
     * payload is the data that onBindViewHolder casts to.
     */
    open class ListItem(
        val key: Long,
        val type: Int,
        val payload: Any?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Comparing exact classes means a TitleItem never equals a plain ListItem with the
            // same key, type and payload.
            if (other == null || this::class.java != other::class.java) {
                return false
            }
            if (other !is ListItem) {
                return false
            }
            // The payload is compared by identity, not with equals; identical payloads also give
            // equal hashes, so hashCode stays consistent with this check.
            if (key != other.key || type != other.type || payload !== other.payload) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = key.hashCode()
            result = 31 * result + type
            result = 31 * result + (payload?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Header row whose count is the span's call total; count is mutable so rebuildItems can fill
     * it in after summing the buckets.
     */
    class TitleItem(key: Long, type: Int, payload: Any): ListItem(key, type, payload) {
        var count = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (!super.equals(other)) {
                return false
            }
            if (other !is TitleItem) {
                return false
            }
            return count == other.count
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + count
            return result
        }
    }

    /**
     * One endpoint and its call count, equal to another EndpointStat only when both fields match.
     */
    class EndpointStat(val endpoint: String, val numCalls: Long) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return if (other is EndpointStat) {
                endpoint == other.endpoint && numCalls == other.numCalls
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            var result = endpoint.hashCode()
            result = 31 * result + numCalls.hashCode()
            return result
        }

        override fun toString(): String {
            return "EndpointStat(endpoint=$endpoint, numCalls=$numCalls)"
        }
    }

    /**
     * One bucket of one span. bucketName holds the "span:index" key, not a display name. expanded
     * says whether its endpoint rows are shown and is toggled by clicking its row.
     */
    inner class ApiTrafficGroup(val bucketName: String, var bucket: TrafficStats.TrafficBucket) {
        var expanded = false
    }

    /**
     * Hands out Long row ids by bit field. Span ids put a counter at bit 48 and up, bucket ids add
     * a counter at bit 32 and up, and endpoint ids add nextKey in the low bits. Every id is cached
     * in keyIds under a string key, so asking twice returns the same id.
     */
    class IdGenerator {
        var regionCounter = 1L
        var methodCounter = 1L
        var nextKey = 1L

        val keyIds = HashMap<String, Long>()

        fun methodKey(region: String, method: String): Long {
            val key = "$region:$method"
            var id = keyIds[key]
            if (id == null) {
                // For the first bucket of the first span this gives (1 shl 48) or (1 shl 32) =
                // 0x0001000100000000.
                id = regionKey(region) or (methodCounter++ shl 32)
                keyIds[key] = id
            }
            return id
        }

        fun regionKey(region: String): Long {
            var id = keyIds[region]
            if (id == null) {
                // The first span gets 1 shl 48 = 0x0001000000000000, the second 2 shl 48, and so
                // on.
                id = regionCounter++ shl 48
                keyIds[region] = id
            }
            return id
        }
    }

    /**
     * Binds the flat row list built by rebuildItems. items is replaced only in the block that
     * rebuildItems posts, and the click handlers here change fragment state and then call
     * rebuildItems.
     */
    private inner class StatsAdapter(context: Context): RecyclerView.Adapter<ViewHolder>() {
        private val inflater = LayoutInflater.from(context)

        var items: List<ListItem> = ArrayList()

        /**
         * Both formatters use Locale.US and the device's default time zone.
         */
        private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        /**
         * "HH" is a 24-hour clock field.
         */
        private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.US)

        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int): Int {
            return items[position].type
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            when (item.type) {
                TITLE -> {
                    item as TitleItem
                    holder as TitleViewHolder
                    val region = item.payload as String
                    holder.titleView.text = region
                    // Toggles the span in expandedRegions. notifyItemChanged rebinds this header
                    // at once so its padding switches, and rebuildItems then adds or removes the
                    // span's rows.
                    holder.itemView.setOnClickListener {
                        if (expandedRegions.contains(region)) {
                            expandedRegions.remove(region)
                        } else {
                            expandedRegions.add(region)
                        }
                        notifyItemChanged(holder.bindingAdapterPosition)
                        rebuildItems()
                    }

                    // An open header drops its bottom padding; a closed one sets its bottom
                    // padding equal to its top padding.
                    if (expandedRegions.contains(region)) {
                        holder.clickableView.setPadding(
                            holder.clickableView.paddingLeft,
                            holder.clickableView.paddingTop,
                            holder.clickableView.paddingRight,
                            0
                        )
                    } else {
                        val padding = holder.clickableView.paddingTop
                        holder.clickableView.setPadding(
                            holder.clickableView.paddingLeft,
                            padding,
                            holder.clickableView.paddingRight,
                            padding
                        )
                    }

                    holder.dataView.text = item.count.toString()
                }
                BUCKET -> {
                    holder as BucketViewHolder
                    val bucket = item.payload as ApiTrafficGroup
                    // The bucket timestamp is read as milliseconds since the epoch, as Date(Long)
                    // expects, and shown as a date and a 24-hour time.
                    val date = Date(bucket.bucket.timestamp)
                    holder.dateView.text = dateFormat.format(date)
                    holder.timeView.text = timeFormat.format(date)
                    holder.callsView.text = bucket.bucket.calls.toString()

                    // Flipping expanded on the shared group object lasts across rebuilds, and
                    // through bindEvents across fetches.
                    holder.itemView.setOnClickListener {
                        bucket.expanded = !bucket.expanded
                        rebuildItems()
                    }
                }
                ENDPOINT -> {
                    holder as KeyValueViewHolder
                    val endpointStat = item.payload as EndpointStat
                    holder.keyView.text = endpointStat.endpoint
                    holder.valueView.text = endpointStat.numCalls.toString()
                }
            }
        }

        /**
         * Maps each view type to its layout. Footers and spacers get a plain anonymous holder
         * because onBindViewHolder binds nothing for them, and an unknown type throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return when (viewType) {
                TITLE -> {
                    val titleView = inflater.inflate(R.layout.api_traffic_title_item, parent, false)
                    TitleViewHolder(titleView)
                }
                BUCKET -> {
                    val bucketView = inflater.inflate(R.layout.api_traffic_bucket_item, parent, false)
                    BucketViewHolder(bucketView)
                }
                ENDPOINT -> {
                    val bucketView = inflater.inflate(R.layout.api_traffic_bucket_kv_item, parent, false)
                    KeyValueViewHolder(bucketView)
                }
                GROUP_FOOTER -> {
                    val view = inflater.inflate(R.layout.generic_spacer_footer_item, parent, false)
                    object : ViewHolder(view) {}
                }
                GROUP_SPACER -> {
                    val view = inflater.inflate(R.layout.api_methods_stats_section_spacer_item, parent, false)
                    object : ViewHolder(view) {}
                }
                METHOD_FOOTER -> {
                    val view = inflater.inflate(R.layout.api_methods_stats_section_footer_item, parent, false)
                    object : ViewHolder(view) {}
                }
                else -> {
                    throw RuntimeException("Unsupported view type: $viewType")
                }
            }
        }
    }

    /**
     * The views are looked up once per holder, so binds do not repeat findViewById.
     */
    private class TitleViewHolder(itemView: View): ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.title)
        val dataView = itemView.findViewById<TextView>(R.id.data)
        val clickableView = itemView.findViewById<View>(R.id.clickable_view)
    }

    private class KeyValueViewHolder(itemView: View): ViewHolder(itemView) {
        val keyView = itemView.findViewById<TextView>(R.id.key)
        val valueView = itemView.findViewById<TextView>(R.id.value)
    }

    private class BucketViewHolder(itemView: View): ViewHolder(itemView) {
        val dateView = itemView.findViewById<TextView>(R.id.date)
        val timeView = itemView.findViewById<TextView>(R.id.time)
        val callsView = itemView.findViewById<TextView>(R.id.calls)
    }
}
