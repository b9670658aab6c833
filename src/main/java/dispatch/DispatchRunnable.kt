package dispatch

import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.view.FastScroller

/** Posted action of the shared list widgets; kind 12 resyncs a FastScroller with its list. */
class DispatchRunnable(private val target: Any, private val kind: Int, private val argument: Any?) :
    Runnable {
    override fun run() {
        val scroller = target as FastScroller
        // Zero deltas make the scroller resync with the list's current position without any real
        // scroll.
        scroller.scrollListener.onScrolled(argument as RecyclerView, 0, 0)
    }
}
