package app.ui4

import android.app.Activity
import android.os.Build
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.ui.ToolbarHost
import com.dormetec.fenteria.previews.ImageCallback
import com.dormetec.fenteria.view.GalleryImageView

/**
 * Handles taps on a GalleryImageView. A double tap resets the gesture state, and a confirmed
 * single tap toggles the toolbar and system bars.
 */
class GalleryTapListener(private val view: GalleryImageView) : GestureDetector.OnDoubleTapListener {

    override fun onDoubleTap(e: MotionEvent): Boolean {
            with (view) {
                isDoubleTapping = true
                isGestureActive = true
                // Reset to -1 at the start of each double tap, before any scaling happens.
                baseDistance = -1f
                downPoint.set(e.x, e.y)
                // lastPoint starts at the tap point, so the first movement is measured from where
                // the finger went down.
                lastPoint.set(downPoint.x, downPoint.y)
                hasScaled = false
            }
        // Returns false here, while onDoubleTapEvent always returns true for the events that
        // follow.
        return false
    }

    override fun onDoubleTapEvent(e: MotionEvent) = true

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val callback = view.callback
        if (callback != null) {
            // Throws ClassCastException if the callback is not an ImageCallback.
            val fragment = (callback as ImageCallback).fragment
            // true means the bars are showing. The flag is flipped before the bars change, and
            // both branches act only when the fragment is added.
            if (fragment.enabled) {
                if (fragment.isAdded) {
                    // Hide the toolbar and the system bars
                    fragment.enabled = false
                    (fragment.requireActivity() as ToolbarHost).setNavigationState(true, false)
                    val activity: Activity = fragment.requireActivity()
                    // Both branches pass false, so toggling never changes this setting.
                    WindowCompat.setDecorFitsSystemWindows(activity.window, false)
                    val window: Window = activity.window
                    val decorView: View = requireNotNull(activity.window.decorView)
                    // The compat controller picks the implementation for the SDK level.
                    val controller = WindowInsetsControllerCompat(window, decorView)
                    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    // show below uses the same mask 7, so hiding and showing act on the same bars.
                    controller.hide(7)
                }
            } else if (fragment.isAdded) {
                // Show the toolbar and the system bars again
                fragment.enabled = true
                (fragment.requireActivity() as ToolbarHost).clearOverlay()
                val activity: Activity = fragment.requireActivity()
                WindowCompat.setDecorFitsSystemWindows(activity.window, false)
                val window: Window = activity.window
                val decorView: View = requireNotNull(activity.window.decorView)
                val controller = WindowInsetsControllerCompat(window, decorView)
                controller.show(7)
            }
        }
        // Always reports the tap as handled, even when there is no callback.
        return true
    }
}
