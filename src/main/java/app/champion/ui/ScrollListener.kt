/*
 * Reacts to RecyclerView scrolls by kind: 0 adds each dy to GuidesFragment's scrollOffset as a
 * running total, and 1 keeps a FastScroller's handle in step and shown.
 */
package app.champion.ui

import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.champion_builds.fragments.GuidesFragment
import com.dormetec.fenteria.view.FastScroller

class ScrollListener(
    private val target: Any?,
    private val kind: Int,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int): Unit {
        when (kind) {
            0 -> (target as GuidesFragment).scrollOffset += dy
            1 -> {
                val scroller = target as FastScroller
                val r = scroller.recyclerView
                // Sync is skipped while the handle is being dragged or the scroller's list is
                // missing or empty; the handle is still shown on every call.
                if (!scroller.isDragging && r != null && r.childCount > 0) {
                    scroller.syncScrollerWithRecyclerView(recyclerView)
                }
                FastScroller.showHandle(scroller)
            }
            // The rest (RecyclerView's fast-scroller internals under an invented name) are
            // ScrollListenerOtherCases, not built.
        }
    }
}
