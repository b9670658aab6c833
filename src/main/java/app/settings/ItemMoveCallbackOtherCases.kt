package app.settings

import app.composition.ChampionGridAdapter
import androidx.recyclerview.widget.G0_2
import androidx.recyclerview.widget.L_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.d0

/**
 * ItemMoveCallback's move for the team composition's champion grid (any mode but 0:
 * ChampionGridAdapter, not built), split out unchanged so that the settings page order's mode 0
 * can compile (not built; see its line in not-built.txt).
 */
class ItemMoveCallbackOtherCases(val adapter: d0, val mode: Int) : L_2(3) {
    override fun h(
        recyclerView: RecyclerView,
        viewHolder: G0_2,
        target: G0_2
    ): Boolean {
        when (mode) {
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
