package com.dormetec.fenteria.view

import android.content.Context
import android.util.TypedValue
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A GridLayoutManager that automatically calculates the span count based on available width and a requested column width.
 */
class GridAutofitLayoutManager(context: Context, requestedColumnWidth: Int) :
    GridLayoutManager(
        context, 1) {
    private var columnWidth = 0
    private var lastAvailableSize = 0
    private var needsRecalculation = true

    /**
     * A non-positive width falls back to 48dp, for example 144px at density 3.
     */
    init {
        var width = requestedColumnWidth
        if (width <= 0) {
            // Set default column width value corresponding to ~48dp
            val defaultDp = 48f
            width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, defaultDp,
                context.getResources().getDisplayMetrics()
            ).toInt()
        }
        if (width > 0 && width != this.columnWidth) {
            this.columnWidth = width
            // We don't know the available size yet, so mark for recalculation
            this.needsRecalculation = true
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        var availableSize: Int
        // The span axis is chosen by the orientation, and the available size is taken from that axis.
        availableSize = if (orientation == RecyclerView.VERTICAL) {
            (width - paddingRight) - paddingLeft
        } else {
            (height - paddingTop) - paddingBottom
        }


        // Recounts spans on the first layout and whenever the available size changes, before super
        // lays out with them. For example, 1080 / 144 gives 7 spans, with a minimum of 1 for
        // narrow views.
        if ((needsRecalculation && (columnWidth > 0)) || (availableSize != lastAvailableSize)) {
            var spanCount = availableSize / columnWidth
            if (spanCount < 1) spanCount = 1

            setSpanCount(spanCount)

            needsRecalculation = false // Recalculation done
            lastAvailableSize = availableSize
        }

        super.onLayoutChildren(recycler, state)
    }
}
