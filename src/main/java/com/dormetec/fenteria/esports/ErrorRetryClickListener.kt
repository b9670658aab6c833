/*
 * When the retry control is tapped, hides the loading indicator, puts the fragment back into its
 * loading state and removes this error row from the adapter.
 */
package com.dormetec.fenteria.esports

import android.view.View
import com.dormetec.fenteria.esports.EsportsMatchesFragment.ErrorViewHolder
import com.dormetec.fenteria.esports.EsportsMatchesFragment.RecyclerViewItem
import com.dormetec.fenteria.esports.EsportsMatchesFragment.ScheduleItemsAdapter

internal class ErrorRetryClickListener(
    private val adapter: ScheduleItemsAdapter,
    private val item: RecyclerViewItem,
    private val holder: ErrorViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.fragment.binding.loadingLayout.loadingIndicator.hide()
        // Show loading and remove this error item from the list.
        adapter.fragment.setLoading(true)
        adapter.itemList.remove(item)
        // The notification comes after the removal, so the adapter's item count already reflects
        // the change.
        adapter.notifyItemRemoved(holder.adapterPosition)
    }

}
