/*
 * Adds gaps around grid cells. Each cell gets spacing on top and half of currentSpacing on each
 * side, and the first-row, last-row and outer-column edges are adjusted by the include flags. Top
 * and bottom use spacing while the sides use currentSpacing, so changing currentSpacing alters
 * only the horizontal gaps.
 */
package app.ui4

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridItemDecoration(private val spacing: Int,
                         private val includeTop: Boolean,
                         private val includeSides: Boolean,
                         private val includeBottom: Boolean) : RecyclerView.ItemDecoration() {
    var currentSpacing = spacing
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                state: RecyclerView.State) {
        // The parent must use a GridLayoutManager; the cast throws otherwise.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManager.spanCount
        val p = view.layoutParams as RecyclerView.LayoutParams
        val position = p.viewLayoutPosition
        val column = position % spanCount //Item column
        outRect.top = spacing
        outRect.bottom = 0
        if (includeTop) {
            if (includeBottom) {
                val lastPosition = parent.adapter?.itemCount ?: 0
                // Example: 7 items in 3 columns gives a last row of (7-1)/3 = 2, so only position
                // 6 gets a bottom gap.
                val lastRow = (lastPosition - 1) / spanCount
                val currentRow = position / spanCount
                if (lastRow == currentRow) {
                    outRect.bottom = spacing
                }
            }
        } else if (position < spanCount) {
            outRect.top = 0
        }

        val halfSpac = currentSpacing / 2
        outRect.right = halfSpac
        outRect.left = halfSpac
        // Outer edges are zeroed only when both includeSides and includeBottom are set; with
        // spacing 16, column 0 gets left 0 and right 8.
        if (column == 0 && includeSides && includeBottom) {
            outRect.left = 0
        }

        if (column == spanCount - 1 && includeSides && includeBottom) {
            outRect.right = 0
        }
    }
}
