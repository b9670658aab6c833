/*
 * Sizes the win-rate progress bar as a fraction of the top divider's measured width. Because it is
 * a Runnable, the width is read when run() executes, so it must run after the divider has been
 * measured, or the bar gets width 0.
 */
package app.infographic

import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.DividerRowBinding

internal class WinRateBarUpdater(layout: ConstraintLayout, private val binding: DividerRowBinding, private val winRate: Double) : Runnable {

    override fun run() {
        val totalWidth = binding.topDivider.getMeasuredWidth()
        val progressBar = binding.winRateProgressBar
        val params = progressBar.getLayoutParams() as ConstraintLayout.LayoutParams
        var rate = winRate
        // An infinite rate is treated as 0, which then becomes the minimum bar.
        if (rate == Double.POSITIVE_INFINITY) {
            rate = 0.0
        }
        // Keep a minimal visible bar width
        params.width = (maxOf(rate.toFloat(), 0.01f) * totalWidth).toInt()
        progressBar.setLayoutParams(params)
    }
}
