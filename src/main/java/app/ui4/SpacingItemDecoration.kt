/*
 * Gives each row after the first a top gap of spacing. With includeEdge, the first row also gets a
 * top gap and the last row a bottom gap.
 */
package app.ui4

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds spacing between list items.
 */
class SpacingItemDecoration(val spacing: Int, val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        
        // A view at NO_POSITION still gets the top gap, and with includeEdge false row 0 gets
        // none. For example, with 3 items and includeEdge set, row 2 gets both gaps.
        if (includeEdge && position == 0 || position == RecyclerView.NO_POSITION) { 
            outRect.top = spacing
        } else if (position > 0) { 
            outRect.top = spacing
        }
        
        if (includeEdge && position == (parent.adapter?.itemCount ?: 0) - 1) {
             outRect.bottom = spacing
        }

    }
}
