package app.champion.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui3.DensityUtils
import app.util3.MathUtils

/**
 * OnLayoutChangeListener for a [TextView] that adjusts the width of the
 * TextView when the width of the watched view changes.
 *
 * @param textView The [TextView] that is being watched
 * @param maxWidth Width in pixels; a third of it is used as the limit
 */
class TextViewWidthLayoutListener(
    private val textView: TextView,
    private val maxWidth: Int
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val currentWidth = right - left
        val oldWidth = oldRight - oldLeft

        // Only width changes matter; a height-only change leaves the TextView untouched.
        if (currentWidth != oldWidth) {
            textView.layoutParams =
                (textView.layoutParams as LinearLayout.LayoutParams).apply {
                    // A third of maxWidth; e.g. maxWidth 900 gives a limit of 300.
                    val limit = maxWidth / 3

                    // A TextView narrower than the limit keeps its measured width; otherwise the
                    // width comes from the limit and the watched width less 20dp.
                    if (textView.measuredWidth < limit)
                        width = textView.measuredWidth
                    else
                        width = maxOf(
                            limit.toFloat(),
                            currentWidth.toFloat() - DensityUtils.dpToPx(20f)
                        ).toInt()
                }
        }
    }
}
