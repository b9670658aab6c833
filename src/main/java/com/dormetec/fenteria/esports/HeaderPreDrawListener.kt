package com.dormetec.fenteria.esports

import android.view.ViewTreeObserver
import com.dormetec.fenteria.esports.EsportsMatchesFragment.HeaderViewHolder
import com.dormetec.fenteria.esports.EsportsMatchesFragment.ScheduleItemsAdapter
import app.shared.core.util.DisplayUtils

internal class HeaderPreDrawListener(
    private val adapter: ScheduleItemsAdapter,
    private val header: HeaderViewHolder
) : ViewTreeObserver.OnPreDrawListener {

    /**
     * Runs once: it unregisters itself, then places streams using measured bounds.
     */
    override fun onPreDraw(): Boolean {
        // Remove the Observer.
        adapter.fragment.binding.recyclerView.viewTreeObserver.removeOnPreDrawListener(this)

        // Check to see if the streams button and filter/spoilers button will overlap.
        if (header.streams.left + DisplayUtils.dp(16f) < header.filter.right) {
            // Align the center of the filter/spoilers button.
            header.streams.translationY = -DisplayUtils.dp(8f)
        } else {
            // Otherwise, move it down by half its height.
            header.streams.translationY = (header.streams.height / 2).toFloat()
        }

        // Returning false cancels this frame so the next draw uses the new translation.
        return false
    }

}
