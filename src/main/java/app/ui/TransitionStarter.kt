/*
 * Starts an image transition. It places the view over the target's spot at the target's scale and
 * adds a snapshot to the overlay. It then animates the view to its recorded window position at
 * scale 1.
 */
package app.ui

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import app.ui4.ViewSnapshot
import app.shared.core.util.DisplayUtils
import com.dormetec.fenteria.activity.ImmersiveActivity

class TransitionStarter(val activity: ImmersiveActivity, val view: ImageView, val target: ImageView, val finalY: Int, val moveVertical: Int) : Runnable {
    override fun run() {
        activity.adapter.headerHeight = (activity.binding.header.height - DisplayUtils.dpToPx(4.0f)).toInt()
        activity.adapter.notifyItemChanged(0)

        val location = activity.location
        view.getLocationInWindow(location)
        // Negative infinity marks an unset position, so only the first run records the location
        // and later runs reuse it.
        if (activity.savedOffsetX == Float.NEGATIVE_INFINITY) {
            activity.savedOffsetX = location[0].toFloat()
            activity.savedOffsetY = location[1].toFloat()
        }
        val endX = activity.savedOffsetX
        val endY = activity.savedOffsetY
        // Scale that matches the target's size: a 200 px target over a 100 px view gives 2.
        val origScaleX = target.width / view.width.toFloat()
        val origScaleY = target.height / view.height.toFloat()
        // Adds half the size difference: a 200 px target and a 100 px view add 50.
        val offsetX = (finalY + (target.width - view.width) / 2).toFloat()
        val offsetY = (moveVertical + (target.height - view.height) / 2).toFloat()

        val preview = activity.binding

        preview.backdrop.animate().alpha(1.0f).setDuration(300)

        // Move to beginning frame
        view.translationX = offsetX
        view.translationY = offsetY
        view.scaleX = origScaleX
        view.scaleY = origScaleY

        val snapshot = ViewSnapshot(view)
        val overlay = preview.overlay
        overlay.entries.add(snapshot)
        overlay.invalidate()

        view.setVisibility(View.INVISIBLE)

        val animation = ViewCompat.animate(view)
        animation.scaleX(1.0f)
        animation.scaleY(1.0f)
        animation.x(endX)
        animation.y(endY)
        animation.setDuration(300)
        animation.withEndAction(AnimationEndTask(activity, view))
        // The view-first constructor selects the item from target's tag after 200 ms, before the
        // 300 ms move ends.
        view.postDelayed(AnimationEndTask(target, activity), 200)
    }
}
