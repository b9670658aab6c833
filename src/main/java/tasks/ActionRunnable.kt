package tasks

import com.dormetec.fenteria.view.FastScroller

/** Delayed action of the shared list widgets; kind 12 hides a FastScroller's handle. */
class ActionRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        FastScroller.hideHandle(target as FastScroller)
    }
}
