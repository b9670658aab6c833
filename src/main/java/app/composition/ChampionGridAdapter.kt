/*
 * Backs the five-slot champion grid of a team composition, where each slot position maps to a role
 * through roleForIndex and holds a champion or null for an empty slot. The init block fills items
 * with five nulls and attaches a drag helper to the grid. Each bind loads the slot's image and
 * title, recolours it while selectionMode is on, and sets new click listeners on the icon and on
 * the row. onCreateViewHolder checks the three required child views in turn, then gives the holder
 * a touch listener that works with the drag helper.
 */
package app.composition

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChampionInfoBinding3
import app.champions.ChampionInfo2
import app.encyclopedia.ClickDispatcher
import app.ui3.UiUtils
import app.ext.getColorCompat
import app.settings.ItemMoveCallback
import app.settings.TouchHandler
import app.ui3.ActionClickListener as IndexedClickListener
import app.theme.getColorAttr
import app.view.ClickHandler
import app.support.ViewFinder
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.lol_composition.DrameDexFragment
import com.dormetec.fenteria.view.ChampionImageView

class ChampionGridAdapter(
    val fragment: DrameDexFragment,
    val context: Context,
    champGrid: RecyclerView,
    val clickHandler: ClickHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nullable entries are empty slots; after init the list holds five nulls, one per index 0..4,
     * and its size is the item count.
     */
    val items = arrayListOf<ChampionInfo2?>()
    /**
     * Only while this is true does onBindViewHolder change the stroke and text colours, using
     * outline colours for empty slots and primary colours for filled ones.
     */
    var selectionMode = false

    private val emptyStrokeColor: Int

    @JvmField val itemTouchHelper: ItemTouchHelper

    init {
        for (i in 0 until 5) {
            items.add(null)
        }

        // The helper is attached to the grid here, so reordering works once the adapter is built;
        // each holder's touch listener also receives this adapter.
        itemTouchHelper = ItemTouchHelper(ItemMoveCallback(this, 1))
        itemTouchHelper.attachToRecyclerView(champGrid)

        emptyStrokeColor = context.getColorCompat(R.color.empty_stroke)
    }

    companion object {
        @JvmStatic
        fun roleForIndex(i: Int): Role {
            // Index 2 gives Role.MID; any index outside 0..4, such as 5 or -1, gives Role.NONE.
            return when (i) {
                0 -> Role.TOP
                1 -> Role.JUNGLE
                2 -> Role.MID
                3 -> Role.BOT
                4 -> Role.SUPPORT
                else -> Role.NONE
            }
        }

        /** The role of a slot, as the analyze button reads it. */
        @JvmStatic
        fun roleAt(i: Int): Role = roleForIndex(i)
    }

    /** Shows the empty slot [i] as missing (selection mode colours it), as the analyze button asks. */
    fun markEmpty(i: Int) {
        // Only this slot is rebound, and its missing-slot colours appear only if selectionMode is
        // true when that bind runs.
        notifyItemChanged(i)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val item = items[i]
        holder as FrameRowHolder

        // These casts throw ClassCastException if the binding's views are not of these types.
        val iconImage = holder.binding.icon as ChampionImageView
        val titleText = holder.binding.subtitleText as TextView
        // The item is passed even when null, so an empty slot still goes through the default image
        // loading.
        UiUtils.loadImageDefault(iconImage, item)
        if (item == null) {
            titleText.setText(R.string.tap_to_set)
        } else {
            titleText.text = item.name
        }

        if (selectionMode) {
            if (item == null) {
                iconImage.strokeColor = ColorStateList.valueOf(emptyStrokeColor)
                titleText.setTextColor(context.getColorAttr(R.attr.colorOutline))
            } else {
                iconImage.strokeColor = ColorStateList.valueOf(context.getColorAttr(R.attr.colorPrimary))
                titleText.setTextColor(context.getColorCompat(R.color.text_primary))
            }
        }

        // Both listeners are replaced on every bind so they capture the current item and the
        // position i at bind time.
        iconImage.setOnClickListener(ClickDispatcher(fragment, 12, item))
        holder.itemView.setOnClickListener(IndexedClickListener(this, i, 5))
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = fragment.inflater.inflate(R.layout.item_composition_champion, parent, false)
        // id reported when a required child view is missing
        var missingId = R.id.drag_handle
        val dragHandle = ViewFinder.findChildViewById(view, R.id.drag_handle) as ImageView?
        if (dragHandle != null) {
            missingId = R.id.image
            val championIcon = ViewFinder.findChildViewById(view, R.id.image) as ChampionImageView?
            if (championIcon != null) {
                missingId = R.id.label
                val titleView = ViewFinder.findChildViewById(view, R.id.label) as TextView?
                if (titleView != null) {
                    // The root view is cast to FrameLayout, so a layout with another root type
                    // throws ClassCastException here.
                    val binding = ChampionInfoBinding3(view as FrameLayout, dragHandle, championIcon, titleView, 1)
                    val holder = FrameRowHolder(binding)
                    (holder.binding.titleText as ImageView).setOnTouchListener(TouchHandler(this, holder, 1))
                    return holder
                }
            }
        }
        // For example, if drag_handle and image are found but label is not, missingId is
        // R.id.label and the exception names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
