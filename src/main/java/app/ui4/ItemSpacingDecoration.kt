/*
 * Spaces the items in a row: the first gets edgeSpacing on its left, the last gets edgeSpacing on
 * its right, and every other item gets spacing on its right.
 */
package app.ui4

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val spacing: Int,
                            private val edgeSpacing: Int
                            ) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // This also matches -1 (RecyclerView.NO_POSITION), so an item without an adapter position
        // gets the edge gap.
        if (position <= 0) {
            outRect.left = edgeSpacing
        }
        if (position != (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.right = spacing
        } else {
            outRect.right = edgeSpacing
        }
    }
}
