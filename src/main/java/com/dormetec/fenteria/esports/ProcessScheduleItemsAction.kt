/*
 * Applies a prepared item list to the fragment's views. It stops the refresh spinner, shows the
 * list and resets paging to page 0. It may append a load-more row and updates the future-items
 * adapter.
 */
package com.dormetec.fenteria.esports

import android.view.View

import java.util.ArrayList

internal class ProcessScheduleItemsAction(private val fragment: EsportsMatchesFragment,
                                          private val adapterItems: ArrayList<Any>) : () -> Unit {
    override fun invoke() {
        fragment.binding.swipeRefreshLayout.isRefreshing = false
        fragment.binding.recyclerView.visibility = View.VISIBLE
        if (!fragment.scheduleItems.isEmpty()) {
            fragment.binding.loadingView.success()
        }

        fragment.adapter.setCurrentPage(0)
        fragment.adapter.setItems(adapterItems)
        fragment.adapter.notifyItemsChanged()

        // A load-more row is shown only below lastPage, and only when there are items or the
        // loader has finished all of its adapters. For example, page 0 with lastPage 2, no items
        // and 2 of 3 adapters done shows no row. A null webLoader counts as finished, since null
        // equals null.
        val showLoadMore = (fragment.adapter.getCurrentPage() < fragment.lastPage
                && (!fragment.scheduleItems.isEmpty()
                || fragment.webLoader?.getCompletedCount() == fragment.webLoader?.getAdapterCount()))

        if (showLoadMore) {
            fragment.adapter.addItem(EsportsMatchesFragment.RecyclerViewItem(10, null))
        }
        fragment.futureScheduleItemsAdapter.updateItems(fragment.futureScheduleItems)

        // A saved scroll state is applied once and then cleared, so later refreshes don't jump
        // back to it.
        if (fragment.savedRecyclerViewState != null) {
            fragment.binding.recyclerView.layoutManager?.onRestoreInstanceState(fragment.savedRecyclerViewState)
            fragment.savedRecyclerViewState = null
        }
    }
}
