package app.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.encyclopedia.ItemClickDispatcher
import app.functions.OneArgFunction
import app.match.CardEventItem
import app.match.EmphasisItem
import app.match.LargeTitleItem
import app.match.MatchEvent
import app.match.MatchEventViewHolder
import app.match.MatchListItem
import app.support.ViewFinder
import app.ui.EmptyItemViewHolder
import app.ui.binding.MultiTypeBinding
import com.dormetec.fenteria.R

/**
 * One adapter serving four screens. The constructor fixes mode, and mode decides how items,
 * inflaterObj and host are cast: 0 Slot list with drag reordering, 1 IndexedSlot collection for
 * DonateActivity, 2 IdValuePair stats, 3 MatchListItem list.
 */
class MultiViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val mode: Int
    /**
     * Untyped because each mode stores a different container; every access must cast to the type
     * its constructor assigned.
     */
    val items: Any
    /**
     * Despite the name, mode 2 keeps a DecimalFormat here, not an inflater.
     */
    val inflaterObj: Any
    val host: Any

    /**
     * The caller's list is stored itself, not copied, so the caller's later edits to it are what
     * gets shown.
     */
    constructor(context: Context, items: ArrayList<MatchListItem>, listener: OneArgFunction) : super() {
        mode = 3
        this.items = items
        host = listener
        inflaterObj = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        when (mode) {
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
            else -> {
                run {
                    // MultiViewAdapter(Context context, ArrayList<MatchListItem> items, ...)
                    val item = (items as ArrayList<MatchListItem>)
                        .get(position)
                    // LargeTitleItem and CardEventItem are matched with ==, the others by type;
                    // any other MatchListItem throws.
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
            else -> {
                val item =
                    (this.items as ArrayList<*>).get(position) as MatchListItem
                // EmphasisItem, LargeTitleItem and CardEventItem rows bind nothing.
                if (item is EmphasisItem) return
                if (item is MatchEvent) {
                    val vh = holder as MatchEventViewHolder
                    val binding2 = vh.binding
                    val iv = binding2.champIcon as ImageView
                    iv.setImageDrawable(item.icon)
                    val tv = binding2.footer as TextView
                    tv.setText(item.label)
                    // The listener is set on every bind so it carries the item now at this
                    // position.
                    val dispatcher = ItemClickDispatcher(this, 15, item)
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
            else -> {
                // Mode 3 view types are layout ids from getItemViewType, so viewType is inflated
                // as is.
                val rootView = (inflaterObj as LayoutInflater)
                    .inflate(viewType, parent, false)
                // Only match headers need a binding; every other layout gets a plain
                // EmptyItemViewHolder.
                if (viewType == R.layout.match_header_layout) {
                    // missingId follows the view checked last (icon, then tv_match_item_time), so
                    // the exception names whichever one is absent.
                    var missingId = R.id.icon
                    val iconView = ViewFinder.findChildViewById(rootView, R.id.icon) as ImageView?
                    if (iconView != null) {
                        missingId = R.id.tv_match_item_time
                        val timeView = ViewFinder.findChildViewById(rootView, R.id.tv_match_item_time) as TextView?
                        if (timeView != null) {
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
