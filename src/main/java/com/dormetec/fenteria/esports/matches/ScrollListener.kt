/*
 * Sends a RecyclerView's scroll events to the fragment's updateOverlappingPanels, on each scroll
 * step and once more when scrolling comes to rest.
 */
package com.dormetec.fenteria.esports.matches

import androidx.recyclerview.widget.RecyclerView

class ScrollListener(private val fragment: EsportsMatchesFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Dragging and settling states are skipped here; the movement they cause already reaches
        // onScrolled.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.updateOverlappingPanels()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.updateOverlappingPanels()
    }
}
