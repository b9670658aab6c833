package scrolling

import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.view.FastScroller

/** Scroll listener of the shared list widgets; kind 1 keeps a FastScroller in step with its list. */
class ScrollChangeListener(private val target: Any, private val kind: Int) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val scroller = target as FastScroller
        val r = scroller.recyclerView
        // Syncing is skipped while the user drags the scroller or the list is empty, so a drag is
        // not overridden. The handle is shown on every scroll.
        if (!scroller.isDragging && r != null && r.childCount > 0) {
            scroller.syncScrollerWithRecyclerView(recyclerView)
        }
        FastScroller.showHandle(scroller)
    }
}
