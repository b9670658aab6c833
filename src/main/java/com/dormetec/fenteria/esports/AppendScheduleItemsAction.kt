/*
 * Adds a loaded page of schedule items to the fragment's adapter, advances the adapter's page
 * counter and ends its loading state.
 */
package com.dormetec.fenteria.esports

import com.dormetec.fenteria.esports.EsportsMatchesFragment.RecyclerViewItem

internal class AppendScheduleItemsAction(
    private val fragment: EsportsMatchesFragment,
    private val newItems: List<RecyclerViewItem>
) : () -> Unit {

    override fun invoke() {
        // This is tested before the increment below, so it sees the page count from before these
        // items were added.
        if (fragment.adapter.highestPageLoaded >= fragment.lastPage) {
            // The last page has been reached.
            fragment.adapter.clearFooterItems()
        }

        fragment.adapter.addItems(newItems)
        fragment.adapter.highestPageLoaded += 1

        fragment.adapter.setLoadingPage(false)
    }

}
