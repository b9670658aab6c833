/*
 * Drag callback that, as a dragged row passes over another, swaps the two entries in the adapter's
 * backing list and reports the move. Mode 0 expects a MultiViewAdapter of Slot rows and refuses
 * drops onto a header at position 0; other modes expect a ChampionGridAdapter. Swiping and
 * long-press dragging are off in every mode.
 */
package app.settings

import app.composition.ChampionGridAdapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * Drag flags 3 are ItemTouchHelper.UP | DOWN, so rows move vertically only; swipe flags 0 disable
 * swiping.
 */
class ItemMoveCallback(val adapter: RecyclerView.Adapter<*>, val mode: Int) : ItemTouchHelper.SimpleCallback(3, 0) {

    /**
     * A drag never starts from a long press, so it has to be started through
     * ItemTouchHelper.startDrag.
     */
    override fun isLongPressDragEnabled(): Boolean {
        when (mode) {
            0 -> {
                return false
            }

            else -> {
                return false
            }
        }
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        when (mode) {
            0 -> {
                return
            }

            else -> {
                return
            }
        }
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: ViewHolder,
        target: ViewHolder
    ): Boolean {
        when (mode) {
            0 -> {
                val adapter = adapter as MultiViewAdapter
                // Prevent dropping onto the header at position 0
                val targetType = adapter.getItemViewType(target.bindingAdapterPosition)
                // Only a type-1 row sitting at position 0 is refused; a header elsewhere, or
                // another type at 0, accepts drops.
                return targetType != 1 || target.bindingAdapterPosition != 0
            }

            else -> {
                return true
            }
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        target: ViewHolder
    ): Boolean {
        when (mode) {
            0 -> {
                val adapter = adapter as MultiViewAdapter

                val fromPos = viewHolder.bindingAdapterPosition
                val toPos = target.bindingAdapterPosition

                // Swap items
                val items = adapter.items as ArrayList<Slot>
                val movedItem = items[fromPos]
                items[fromPos] = items[toPos]
                items[toPos] = movedItem

                // Notify adapter
                adapter.notifyItemMoved(fromPos, toPos)
                return true
            }
            else -> {
                val adapter = adapter as ChampionGridAdapter

                val fromPos = viewHolder.bindingAdapterPosition
                val toPos = target.bindingAdapterPosition

                // Swap items
                val items = adapter.items
                val moved = items[fromPos]
                items[fromPos] = items[toPos]
                items[toPos] = moved

                // Notify change
                adapter.notifyItemMoved(fromPos, toPos)
                // notifyItemMoved shifts the rows between, so a second move brings the swapped-in
                // row to fromPos: moving 1 to 4 over A0..A4 shows A0 A2 A3 A4 A1, then moving 3 to
                // 1 gives A0 A4 A2 A3 A1, the swapped list. Adjacent swaps need only the first
                // move.
                val back = if (fromPos < toPos) toPos - 1 else toPos + 1
                if (back != fromPos) adapter.notifyItemMoved(back, fromPos)
                return true
            }
        }
    }
}
