package app.settings

import app.composition.ChampionGridAdapter
import androidx.recyclerview.widget.G0_2
import androidx.recyclerview.widget.L_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.d0

/**
 * Shared by two adapters: mode 0 expects a MultiViewAdapter, any other mode a ChampionGridAdapter,
 * and the casts throw otherwise.
 */
class ItemMoveCallback(val adapter: d0, val mode: Int) : L_2(3) {

    override fun f(): Boolean {
        when (mode) {
            0 -> {
                return false
            }

            else -> {
                return false
            }
        }
    }

    override fun j(viewHolder: G0_2) {
        when (mode) {
            0 -> {
                return
            }

            else -> {
                return
            }
        }
    }

    override fun a(
        recyclerView: RecyclerView,
        current: G0_2,
        target: G0_2
    ): Boolean {
        when (mode) {
            0 -> {
                val adapter = adapter as MultiViewAdapter
                // Prevent dropping onto the header at position 0
                val targetType = adapter.f(target.c())
                // Refuses only a target that is both a header (type 1) and at position 0; other
                // rows and headers elsewhere still accept.
                return targetType != 1 || target.c() != 0
            }

            else -> {
                return true
            }
        }
    }

    override fun h(
        recyclerView: RecyclerView,
        viewHolder: G0_2,
        target: G0_2
    ): Boolean {
        when (mode) {
            0 -> {
                val adapter = adapter as MultiViewAdapter

                val fromPos = viewHolder.c()
                val toPos = target.c()

                // Swap items
                val items = adapter.items as ArrayList<Slot>
                // Exchanges the two entries rather than shifting the rest, e.g. moving 1 to 3 on
                // [A,B,C,D] gives [A,D,C,B].
                val movedItem = items[fromPos]
                items[fromPos] = items[toPos]
                items[toPos] = movedItem

                // Notify adapter
                adapter.l(fromPos, toPos)
                return true
            }

            else -> {
                // Requires the grid adapter's items list to be mutable.
                val adapter = adapter as ChampionGridAdapter

                val fromPos = viewHolder.c()
                val toPos = target.c()

                // Swap items
                val items = adapter.items
                val moved = items[fromPos]
                items[fromPos] = items[toPos]
                items[toPos] = moved

                // Notify change
                adapter.l(fromPos, toPos)
                return true
            }
        }
    }
}
