/*
 * On each scroll event, reads the list's scroll offsets and the ranges of the view held in the
 * target's s. For each axis, it decides whether that range exceeds the target's extent, then
 * writes positions, lengths and flags back onto the target. Every kind takes the same branch.
 */
package app.champion.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * The cases of ScrollListener that are not the guides tab's (kind 0) or FastScroller's sync (kind 1),
 * split out of it so that it compiles: RecyclerView's fast-scroller internals under an invented name
 * (androidx.recyclerview.widget.y_2).
 */
class ScrollListenerOtherCases(
    private val target: Any?,
    private val kind: Int,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int): Unit {
        when (kind) {
            else -> {
                val offsetX = recyclerView.computeHorizontalScrollOffset()
                val offsetY = recyclerView.computeVerticalScrollOffset()
                val scroller = target as androidx.recyclerview.widget.y_2
                val verticalRange = scroller.s.computeVerticalScrollRange()
                val height = scroller.r
                val minRange = scroller.a
                // An axis counts as needed only when its range exceeds the extent and the extent
                // is at least minRange. For example, a range of 4000 with a height of 1000 and a
                // minRange of 100 sets t to true.
                scroller.t = verticalRange - height > 0 && height >= minRange
                val horizontalRange = scroller.s.computeHorizontalScrollRange()
                val width = scroller.q
                val needHorizontal = horizontalRange - width > 0 && width >= minRange
                scroller.u = needHorizontal
                val needVertical = scroller.t
                // When neither axis is needed, l(0) is called only if v is not already 0.
                if (!needVertical && !needHorizontal) {
                    if (scroller.v != 0) {
                        scroller.l(0)
                    }
                } else {
                    if (needVertical) {
                        val h = height.toFloat()
                        // Worked example: a height of 1000, offsetY of 600 and range of 4000 give
                        // l = (500 + 600) * 1000 / 4000 = 275 and k = min(1000, 1000000 / 4000) =
                        // 250.
                        scroller.l = ((h / 2.0f + offsetY) * h / verticalRange).toInt()
                        scroller.k = Math.min(height, height * height / verticalRange)
                    }
                    if (scroller.u) {
                        val w = width.toFloat()
                        scroller.o = ((w / 2.0f + offsetX) * w / horizontalRange).toInt()
                        scroller.n = Math.min(width, width * width / horizontalRange)
                    }
                    val state = scroller.v
                    // l(1) is called only while v is 0 or 1; any other value of v is left as it
                    // is.
                    if (state == 0 || state == 1) {
                        scroller.l(1)
                    }
                }
            }
        }
    }
}
