/*
 * Adds horizontal offsets around grid cells, which start at adapter position 2; earlier rows get
 * none. The width left after two edge margins and spanCount times gapWidth is split into gaps
 * between columns. Each cell takes half a gap on both sides, and the outer columns take a fixed
 * 8dp at the list edge.
 */
package app.encyclopedia

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui3.DensityUtils

class GridSpacingDecoration(
    val edgeMargin: Float,
    val gapWidth: Float,
    val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The first two positions are not part of the grid
        val position = parent.getChildAdapterPosition(view) - 2
        if (position >= 0) {
            val available = parent.getWidth().toFloat() - this.edgeMargin * 2
            val spanCountF = this.spanCount.toFloat()
            val remaining = available - this.gapWidth * spanCountF
            // Example: width 1080, edgeMargin 16, gapWidth 200, spanCount 4 gives available 1048,
            // remaining 248 and gap 248/3 = 82 after toInt, so half = 41.
            val gap = if (this.spanCount > 1) (remaining / (spanCountF - 1)).toInt() else 0
            val column = position % this.spanCount
            val half = gap / 2
            outRect.left = half
            outRect.top = 0
            outRect.bottom = 0
            outRect.right = half
            // With spanCount 1 every cell is column 0, so it gets the 8dp left edge and keeps a
            // right of 0 because the else-if is skipped.
            if (column == 0) {
                outRect.left = DensityUtils.dpToPx(8.0f).toInt()
            } else if (column == this.spanCount - 1) {
                outRect.right = DensityUtils.dpToPx(8.0f).toInt()
            }
        } else {
            outRect.left = 0
            outRect.right = 0
            outRect.top = 0
            outRect.bottom = 0
        }
    }
}
