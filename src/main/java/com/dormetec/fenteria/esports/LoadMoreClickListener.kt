/*
 * Handles a tap on the load-more row: marks the adapter as loading more, redraws that row, then
 * forwards the click to the adapter's own load-more listener.
 */
package com.dormetec.fenteria.esports

import android.view.View
import com.dormetec.fenteria.esports.EsportsMatchesFragment.LoadMoreViewHolder
import com.dormetec.fenteria.esports.EsportsMatchesFragment.ScheduleItemsAdapter

internal class LoadMoreClickListener(
    private val adapter: ScheduleItemsAdapter,
    private val holder: LoadMoreViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.setLoadingMore(true)
        // This will change text to "Loading...".
        adapter.notifyItemChanged(holder.adapterPosition)
        // Now, load more.
        adapter.loadMoreClickListener.onClick(v)
    }

}
