/*
 * Adds two 2dp divider views to the container on the first pre-draw, once screen positions are
 * known. The horizontal divider joins leftView to rightView, and the vertical divider runs down
 * from anchorLeft toward anchorRight. After that, leftView is shifted to center it against
 * rightView. The listener then removes itself and cancels that frame so the new views and margins
 * take effect. Screen coordinates from getLocationOnScreen are used directly as margins, and
 * offset is added to every top margin.
 */
package app.champion.ui

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui3.DensityUtils
import app.support.ColorUtilsHolder
import app.widget.LayoutContainer
import com.dormetec.fenteria.champion_builds.fragments.CountersAdapter
import kotlin.math.abs

class MatchupDividerPreDrawListener(
    val state: CountersAdapter,
    val container: LayoutContainer,
    val leftView: TextView,
    val rightView: TextView,
    val offset: Int,
    val anchorLeft: TextView,
    val anchorRight: TextView,
    val rootLayout: FrameLayout

) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {

        fun dividerRightRelative() {
            val loc1 = IntArray(2)
            val loc2 = IntArray(2)
            leftView.getLocationOnScreen(loc1)
            rightView.getLocationOnScreen(loc2)
            val horizontalMargin = DensityUtils.dpToPx(
                4F
            ).toInt()
            val inflater = state.fragment
            val context = inflater.context
            val anchor = View(context)
            // Example with 4dp as 8px: x positions 100 and 400 and a leftView width of 80 give a
            // width of 300 - 80 - 16 plus rightView's left padding. The left margin is then 100 +
            // 8 + 80 = 188.
            val params = RelativeLayout.LayoutParams(
                (abs(loc1[0] - loc2[0]) - leftView.width - horizontalMargin * 2)
                        + rightView.paddingLeft,
                DensityUtils.dpToPx(2F).toInt()
            )
            params.leftMargin = (if (loc1[0] > loc2[0]) loc2[0] else loc1[0]) +
                    horizontalMargin + leftView.width
            // The line sits at the higher view's top plus half of rightView's height.
            params.topMargin = (if (loc1[1] > loc2[1]) loc2[1] else loc1[1]) +
                    rightView.height / 2 + offset
            anchor.layoutParams = params
            anchor.setBackgroundColor(
                ColorUtilsHolder.getColor(
                    state.context,
                    R.color.divider_color
                )
            )
            container.addView(anchor)
        }
        fun dividerVertical() {
            val loc1 = IntArray(2)
            val loc2 = IntArray(2)
            anchorLeft.getLocationOnScreen(loc1)
            anchorRight.getLocationOnScreen(loc2)

            val horizontalMargin = DensityUtils.dpToPx(
                4F
            ).toInt()

            val inflater = state.fragment
            val context = inflater.context

            val anchor = View(context)
            val width = DensityUtils.dpToPx(
                2F
            ).toInt()

            // The height is the vertical distance between the anchors minus anchorLeft's height
            // and 4dp of margin on each end. The top is taken from anchorLeft directly, so the
            // line starts just below it.
            val params =
                RelativeLayout.LayoutParams(
                    width,
                    abs(loc1[1] - loc2[1]) - anchorLeft.height - horizontalMargin * 2
                )
            // This puts the line's left edge at anchorLeft's horizontal center.
            params.leftMargin = loc1[0] + anchorLeft.width / 2
            params.topMargin = loc1[1] + anchorLeft.height + horizontalMargin + offset
            anchor.layoutParams = params
            anchor.setBackgroundColor(ColorUtilsHolder.getColor(anchor.context, R.color.divider_color))

            container.addView(anchor)
        }

        dividerRightRelative()
        dividerVertical()

        val params = leftView.layoutParams as ViewGroup.MarginLayoutParams
        // This moves leftView up by half the height difference. For example, heights 60 and 40
        // lower topMargin by 10.
        params.topMargin = params.topMargin - (leftView.height - rightView.height) / 2
        leftView.layoutParams = params
        // Removal makes the dividers get added only once, since each later pre-draw would
        // otherwise add two more views. Returning false skips the current draw so layout reruns
        // with the changes.
        rootLayout.viewTreeObserver.removeOnPreDrawListener(this)
        return false
    }
}
