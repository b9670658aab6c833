/*
 * One RecyclerView adapter serving four unrelated lists, chosen by constructor and recorded in
 * mode: 0 a header and draggable Slot list with its own ItemTouchHelper, 1 a SortedList of
 * IndexedSlot rows for DonateActivity including purchase buttons, 2 champion stat rows for a
 * fragment, and 3 match list items in a caller's list. The untyped items, inflaterObj and host
 * fields hold different objects per mode and are cast back on each call, so every method branches
 * on mode first. getItemViewType's numbers drive both onCreateViewHolder and onBindViewHolder,
 * which must agree on each one.
 */
package app.settings

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import com.android.billingclient.api.BillingFlowParams
import app.encyclopedia.ClickDispatcher
import app.functions.OneArgFunction
import app.match.CardEventItem
import app.match.EmphasisItem
import app.match.LargeTitleItem
import app.match.MatchEvent
import app.match.MatchEventViewHolder
import app.match.MatchListItem
import app.support.ViewFinder
import app.ui.DiffCallback
import app.ui.EmptyItemViewHolder
import app.ui.IndexedSlot
import app.ui.ItemViewHolder
import app.ui.LabelEntry
import app.ui.binding.MultiTypeBinding
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.DonateActivity
import app.champion.ui.IdValuePair
import app.champion.ui.ProgressViewHolder
import app.champion.ui.SummaryViewHolder
import app.scrape.cgg.ChampionStat
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.DamageDealt
import com.dormetec.fenteria.champion_builds.fragments.ChampionStatsFragment
import java.text.DecimalFormat

class MultiViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0, 1, 2 or 3, fixed by the constructor; the when blocks treat any value other than 0–2 as
     * mode 3.
     */
    val mode: Int
    /**
     * ArrayList<Slot> in mode 0, SortedList<IndexedSlot> in mode 1, ArrayList<IdValuePair> in mode
     * 2, and in mode 3 the caller's own ArrayList<MatchListItem> object, so the caller's later
     * changes to it appear after a notify.
     */
    val items: Any
    /**
     * A LayoutInflater in modes 0, 1 and 3; in mode 2 the DecimalFormat for damage figures.
     */
    val inflaterObj: Any
    /**
     * The ItemTouchHelper in mode 0, the DonateActivity in mode 1, the ChampionStatsFragment in
     * mode 2 and the OneArgFunction listener in mode 3.
     */
    val host: Any

    constructor(context: Context) : super() {
        mode = 0
        items = ArrayList<Slot>()
        val inflater = LayoutInflater.from(context)
        inflaterObj = inflater
        // The helper's mode-0 callback swaps Slot entries of this adapter's items in place and
        // refuses drops onto a header at position 0.
        host = ItemTouchHelper(ItemMoveCallback(this, 0))
    }

    constructor(fragment: ChampionStatsFragment) : super() {
        mode = 2
        host = fragment
        items = ArrayList<IdValuePair>()
        // '#.##' prints at most two decimals and drops trailing zeros, so 12.5 stays 12.5 and 30.0
        // prints 30.
        inflaterObj = DecimalFormat("#.##")
    }

    constructor(context: Context, items: ArrayList<MatchListItem>, listener: OneArgFunction) : super() {
        mode = 3
        this.items = items
        host = listener
        inflaterObj = LayoutInflater.from(context)
    }

    constructor(activity: DonateActivity, inflaterActivity: DonateActivity) : super() {
        mode = 1
        host = activity
        // The SortedList orders IndexedSlot rows by the comparison in DiffCallback(this, 0) and
        // reports insertions to that callback.
        items = SortedList(IndexedSlot::class.java, DiffCallback(this, 0) as SortedList.Callback<IndexedSlot>)
        val inflater = LayoutInflater.from(inflaterActivity)
        inflaterObj = inflater
    }

    /**
     * Only valid in mode 1; the cast throws ClassCastException otherwise. SortedList.add places
     * the item by the callback's comparison, not by call order.
     */
    fun addItem(item: IndexedSlot) {
        (items as SortedList<IndexedSlot>).add(item)
    }

    override fun getItemCount(): Int {
        when (mode) {
            0 -> return (items as ArrayList<Slot>).size
            1 -> return (items as SortedList<IndexedSlot>).size()
            2 -> return (items as ArrayList<IdValuePair>).size
            else -> return (items as ArrayList<MatchListItem>).size
        }
    }

    /**
     * In modes 0 and 1 the view type is the item's count, in mode 2 the pair's id, and in mode 3 a
     * layout resource id that onCreateViewHolder inflates directly.
     */
    override fun getItemViewType(position: Int): Int {
        var layoutRes: Int
        when (mode) {
            0 -> // MultiViewAdapter(Context)
                return (items as ArrayList<Slot>).get(position).count
            1 -> // MultiViewAdapter(DonateActivity, DonateActivity)
                return (items as SortedList<IndexedSlot>).get(position).count
            2 -> // MultiViewAdapter(ChampionStatsFragment fragment)
                return (items as ArrayList<IdValuePair>).get(position).id
            else -> {
                run {
                    // MultiViewAdapter(Context context, ArrayList<MatchListItem> items, ...)
                    val item = (items as ArrayList<MatchListItem>)
                        .get(position)
                    // LargeTitleItem and CardEventItem are matched by equality, EmphasisItem and
                    // MatchEvent by type; any other MatchListItem throws, so a mode-3 list may
                    // hold only these four kinds.
                    layoutRes = if (item == LargeTitleItem) {
                        R.layout.item_large_title
                    } else if (item is EmphasisItem) {
                        R.layout.item_emphasis
                    } else if (item is MatchEvent) {
                        R.layout.match_header_layout
                    } else if (item == CardEventItem) {
                        R.layout.include_card_event
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                }
                return layoutRes
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (mode) {
            0 -> {
                val slot = (items as ArrayList<Slot>).get(position)
                val type = getItemViewType(position)
                // 1: header row, 2: draggable row
                if (type != 1) {
                    // Counts other than 1 and 2 bind nothing, but onCreateViewHolder already
                    // throws for them.
                    if (type == 2) {
                        val row = holder as DragItemViewHolder
                        val text =
                            slot.label
                        row.title.setText(text)
                    }
                } else {
                    // Header rows must be TextViewHolder, which onCreateViewHolder creates for type 1.
                    val row = holder as TextViewHolder
                    val text =
                        slot.label
                    row.title.setText(text)
                }
                return
            }

            1 -> {
                // ItemViewHolder's views are nullable, so each is set only through a null check
                // and views a layout lacks are left alone.
                val holder = holder as ItemViewHolder
                val indexed = (items as SortedList<IndexedSlot>)
                    .get(position)
                val type = getItemViewType(position)
                val title = holder.titleText

                // Types 3 (separator) and 4 (media item) bind nothing, and type 1 falls through to
                // the final return.
                when (type) {
                    0 -> {
                        val text =
                            indexed.payload
                        // A type 0 payload must be a CharSequence; onCreateViewHolder gave this
                        // view LinkMovementMethod so links in it respond.
                        title?.setText(text as CharSequence)
                        return
                    }

                    1 -> {
                        // A type-1 payload must be a LabelEntry: name fills the subtitle through
                        // lc_id_format, description the title, and info gives the product details
                        // the purchase uses.
                        val entry = indexed.payload as LabelEntry
                        val context = host as DonateActivity
                        val subtitle = holder.subtitleText
                        if (subtitle != null) {
                            val text = entry.name
                            subtitle.setText(context.getString(R.string.lc_id_format, text))
                        }
                        if (title != null) {
                            val text3 =
                                entry.description
                            title.setText(text3)
                        }
                        val cta = holder.rootDivider
                        // A new listener is set on every bind and captures this row's entry, so a
                        // recycled holder never launches the previous row's product.
                        cta?.setOnClickListener {
                            // The purchase flow starts only when the billing client is ready;
                            // otherwise the click does nothing.
                            if (context.billingClient.isReady) {
                                // Build the purchase parameters for the selected product
                                val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(entry.info)
                                    .build()
                                // Each flow carries just this entry's ProductDetailsParams, so one
                                // click buys one product.
                                val billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(listOf(productParams))
                                    .build()
                                context.billingClient.launchBillingFlow(context, billingFlowParams)
                            }
                        }
                    }

                    2 -> {
                        val text = indexed.payload
                        // As in type 0, the payload must be a CharSequence or this cast throws.
                        title?.setText(text as CharSequence)
                        return
                    }
                }
                return
            }

            2 -> {
                val item = (items as ArrayList<IdValuePair>).get(position)
                val type = getItemViewType(position)
                // value is read as a ChampionStat for id 1 and tested for DamageDealt for id 2;
                // other ids bind nothing.
                val value = item.value
                when (type) {
                    1 -> {
                        val holderSummary = holder as SummaryViewHolder
                        val stat = value as ChampionStat
                        val text =
                            stat.labelRes
                        holderSummary.titleView.setText(text)
                        holderSummary.subtitleView.setText(stat.value)
                    }

                    2 -> {
                        val holderD = holder as ProgressViewHolder
                        var stats: DamageDealt? = null
                        if (value is DamageDealt) {
                            stats = value
                        }
                        val pb = holderD.progressBar
                        // The bar uses a 0–100 scale, and ProgressBar clamps values outside it.
                        pb.max = 100
                        if (stats != null) {
                            val physical = stats.physicalDmg
                            // Physical damage is the primary fill and physical plus magic the
                            // secondary, so magic shows as the band past it; 40.7 and 25.2 give
                            // progress 40 and secondary 65, since toInt truncates.
                            pb.progress = physical.toInt()
                            val magic = stats.magicDmg
                            pb.secondaryProgress = (physical + magic).toInt()
                            val df = inflaterObj as DecimalFormat

                            // Physical goes to label, magic to detail (value_two) and true damage
                            // to value (value_three), all in '#.##'; true damage is not drawn on
                            // the bar.
                            val physicalFormatted: String = df.format(physical)
                            val a0 = arrayOf<Any?>(physicalFormatted)
                            val frag = host as ChampionStatsFragment
                            val labelText: String =
                                frag.getString(R.string.stat_physical_dmg, *a0)
                            holderD.label.setText(labelText)

                            val magicFormatted = df.format(magic)
                            val detailText = frag.getString(R.string.stat_magic_dmg, magicFormatted)
                            holderD.detail.setText(detailText)

                            val trueFormatted = df.format(stats.trueDmg)
                            val trueText = frag.getString(R.string.stat_true_dmg, trueFormatted)
                            holderD.value.setText(trueText)
                        }
                    }
                }
                return
            }
            else -> {
                val item =
                    (this.items as ArrayList<*>).get(position) as MatchListItem
                // Emphasis rows, card events and the large title need no data; only MatchEvent
                // rows get content and a click listener.
                if (item is EmphasisItem) return
                if (item is MatchEvent) {
                    val vh = holder as MatchEventViewHolder
                    val binding2 = vh.binding
                    val iv = binding2.champIcon as ImageView
                    iv.setImageDrawable(item.icon)
                    val tv = binding2.footer as TextView
                    tv.setText(item.label)
                    // The dispatcher receives this adapter, 15 and the event, and replaces any
                    // listener left from a previously bound event.
                    val dispatcher = ClickDispatcher(this, 15, item)
                    vh.itemView.setOnClickListener(dispatcher)
                } else if (item == CardEventItem) {
                    // intentionally empty
                } else if (item != LargeTitleItem) {
                    // Unknown item types fail here as they do in getItemViewType.
                    throw NoWhenBranchMatchedException()
                }
                return
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                val inflater = inflaterObj as LayoutInflater
                val holder: RecyclerView.ViewHolder
                // viewType comes from getItemViewType: 1 is a header, 2 a draggable row.
                when (viewType) {
                    1 -> {
                        val v = inflater.inflate(R.layout.header_item, parent, false)
                        holder = TextViewHolder(v)
                    }

                    2 -> {
                        val v = inflater.inflate(R.layout.draggable_item, parent, false)
                        val dragHolder = DragItemViewHolder(v)
                        holder = dragHolder
                        dragHolder.dragHandle
                            .setOnTouchListener(
                                TouchHandler(
                                    this,
                                    holder,
                                    0
                                )
                            )
                    }

                    else -> {
                        throw RuntimeException("Unsupported view type: $viewType")
                    }
                }
                return holder
            }

            1 -> {
                val inflater = inflaterObj as LayoutInflater
                val holder: ItemViewHolder
                // These numbers must match the counts getItemViewType returns: 0 text with links,
                // 1 action button bound to a purchase, 2 deck text, 3 separator, 4 media item;
                // anything else throws.
                when (viewType) {
                    0 -> {
                        val v = inflater.inflate(R.layout.item_item, parent, false)
                        holder = ItemViewHolder(v)
                        val textView = holder.titleText
                        if (textView != null) {
                            textView.setLinksClickable(true)
                        }
                        if (textView != null) {
                            // LinkMovementMethod is what routes taps on link spans in the text
                            // bound for type 0.
                            textView.setMovementMethod(LinkMovementMethod.getInstance())
                        }
                    }

                    1 -> {
                        val v = inflater.inflate(R.layout.action_button, parent, false)
                        holder = ItemViewHolder(v)
                    }

                    2 -> {
                        val v = inflater.inflate(R.layout.deck_item, parent, false)
                        holder = ItemViewHolder(v)
                    }

                    3 -> {
                        val v = inflater.inflate(R.layout.separator_view, parent, false)
                        holder = ItemViewHolder(v)
                    }

                    4 -> {
                        val v = inflater.inflate(R.layout.media_item_view, parent, false)
                        holder = ItemViewHolder(v)
                    }

                    else -> {
                        throw RuntimeException("View type unknown: $viewType")
                    }
                }
                return holder
            }

            2 -> {
                // Mode 2 inflates through the fragment's inflater, because inflaterObj holds the
                // DecimalFormat in this mode.
                val frag = host as ChampionStatsFragment
                val holder: RecyclerView.ViewHolder
                when (viewType) {
                    1 -> {
                        val v = frag.inflater.inflate(R.layout.item_range_meter, parent, false)
                        holder = SummaryViewHolder(v)
                    }

                    2 -> {
                        val v =
                            frag.inflater.inflate(R.layout.item_progress_bar, parent, false)
                        val progressHolder = ProgressViewHolder(v)
                        holder = progressHolder
                        // onBindViewHolder reads all four views, so item_progress_bar must contain
                        // each of these ids.
                        progressHolder.progressBar =
                            v.findViewById(R.id.progress_bar)
                        progressHolder.label = v.findViewById(R.id.label)
                        progressHolder.detail =
                            v.findViewById(R.id.value_two)
                        progressHolder.value =
                            v.findViewById(R.id.value_three)
                    }

                    else -> {
                        throw RuntimeException("Unknown view type: $viewType")
                    }
                }
                return holder
            }
            else -> {
                // Mode 3 view types are layout ids from getItemViewType, so viewType is inflated
                // as is.
                val rootView = (inflaterObj as LayoutInflater)
                    .inflate(viewType, parent, false)
                // Only match_header_layout gets a bound holder; every other layout id becomes an
                // EmptyItemViewHolder with nothing to bind.
                if (viewType == R.layout.match_header_layout) {
                    // missingId is set before each lookup, so the exception names the first absent
                    // view: icon if it is missing, tv_match_item_time if only the icon is found.
                    var missingId = R.id.icon
                    val iconView = ViewFinder.findChildViewById(rootView, R.id.icon) as ImageView?
                    if (iconView != null) {
                        missingId = R.id.tv_match_item_time
                        val timeView = ViewFinder.findChildViewById(rootView, R.id.tv_match_item_time) as TextView?
                        if (timeView != null) {
                            // The layout root must be a ConstraintLayout or this cast throws
                            // ClassCastException.
                            val binding = MultiTypeBinding(
                                rootView as ConstraintLayout,
                                iconView,
                                timeView,
                                1
                            )
                            return MatchEventViewHolder(binding)
                        }
                    }
                    val resourceName = rootView.getResources().getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }

                return EmptyItemViewHolder(rootView)
            }
        }
    }
}
