/*
 * Animates a view's layout height on each frame: mode 0 collapses a TextView, and any other mode
 * grows the view toward targetHeight. Each frame requests a layout pass.
 */
package app.ui3

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.TextView

class ResizeAnimation(private val view: View, private val targetHeight: Int, private val mode: Int) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        when(mode) {
            0 -> {
                val v = view as TextView
                // On the last frame the height is pinned to 0 and the view is set to VISIBLE.
                if (interpolatedTime == 1f) {
                    v.visibility = View.VISIBLE
                    v.layoutParams.height = 0
                    v.requestLayout()
                } else {
                    // Height shrinks linearly from targetHeight. With 200 at 0.25 it is 200 - 50 =
                    // 150.
                    v.layoutParams.height = targetHeight - (targetHeight * interpolatedTime).toInt()
                    v.requestLayout()
                }
            }

            else -> {
                // Height grows linearly, so 200 at 0.5 gives 100. The last frame switches to
                // WRAP_CONTENT so later content changes still resize the view.
                view.layoutParams.height = if (interpolatedTime == 1f) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    (targetHeight * interpolatedTime).toInt()
                }
                view.requestLayout()
            }
        }
    }

    /**
     * Returns true for every mode, because both modes change the view's size.
     */
    override fun willChangeBounds(): Boolean {
        return when(mode) {
            0 -> true
            else -> true
        }
    }
}
