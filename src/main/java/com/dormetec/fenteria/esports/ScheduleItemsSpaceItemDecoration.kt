/*
 * Adds top spacing above RecyclerView rows by view type: event component rows get
 * verticalSpaceHeight, match game rows get gameSpaceHeight, and all other rows get no offset.
 */
package com.dormetec.fenteria.esports

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R

internal class ScheduleItemsSpaceItemDecoration(
    private val adapter: RecyclerView.Adapter<*>,
    private val verticalSpaceHeight: Int,
    private val gameSpaceHeight: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Views being removed report NO_POSITION (-1) and get no offset.
        if (position < 0) return

        // These comparisons assume the adapter returns layout resource ids as view types.
        val type =  adapter.getItemViewType(position)
        if (type == R.layout.list_item_esports_event_component) {
            outRect.top = verticalSpaceHeight
        } else if (type == R.layout.list_item_esports_match_game) {
            outRect.top = gameSpaceHeight
        }
    }
}
