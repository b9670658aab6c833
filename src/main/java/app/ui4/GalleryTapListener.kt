package app.ui4

import android.app.Activity
import android.os.Build
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.Window
import app.ui.ToolbarHost
import app.ui.listeners2.ImageViewerCallback
import app.util3.AppUtils
import com.dormetec.fenteria.view.GalleryImageView
import decor.DecorViewWrapper
import insets.InsetsControllerApi23
import insets.InsetsControllerApi26
import insets.InsetsControllerApi30
import insets.InsetsControllerApi35
import insets.InsetsControllerBase
import insetsbase.ImageViewFactory
import windowing.WindowHelper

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
            // Throws ClassCastException if the callback is not an ImageViewerCallback.
            val fragment = (callback as ImageViewerCallback).fragment
            // true means the bars are showing. The flag is flipped before the bars change, and
            // both branches act only when b1() returns true.
            if (fragment.initialized) {
                if (fragment.b1()) {
                    // Hide the toolbar and the system bars
                    fragment.initialized = false
                    AppUtils.hideToolbar(fragment.G0() as ToolbarHost, true, 2)
                    val activity: Activity = fragment.G0()
                    // Both branches pass false, so toggling never changes this setting.
                    WindowHelper.setDecorFits(activity.window, false)
                    val window: Window = activity.window
                    val decorView: View = requireNotNull(activity.window.decorView)
                    val wrapper = DecorViewWrapper(decorView)
                    val sdk = Build.VERSION.SDK_INT
                    // Checked from the highest SDK level down, and the first match wins.
                    // Reordering the checks would pick an older controller on newer devices.
                    val controller: ImageViewFactory = if (sdk >= 35) {
                        InsetsControllerApi35(window, wrapper)
                    } else if (sdk >= 30) {
                        InsetsControllerApi30(window, wrapper)
                    } else if (sdk >= 26) {
                        InsetsControllerApi26(window, wrapper)
                    } else if (sdk >= 23) {
                        InsetsControllerApi23(window, wrapper)
                    } else {
                        InsetsControllerBase(window, wrapper)
                    }
                    controller.prepareHide()
                    controller.applyHideBehavior()
                    // show below uses the same mask 7, so hiding and showing act on the same bars.
                    controller.hide(7)
                }
            } else if (fragment.b1()) {
                // Show the toolbar and the system bars again
                fragment.initialized = true
                (fragment.G0() as ToolbarHost).showToolbar()
                val activity: Activity = fragment.G0()
                WindowHelper.setDecorFits(activity.window, false)
                val window: Window = activity.window
                val decorView: View = requireNotNull(activity.window.decorView)
                val wrapper = DecorViewWrapper(decorView)
                val sdk = Build.VERSION.SDK_INT
                val controller: ImageViewFactory = if (sdk >= 35) {
                    InsetsControllerApi35(window, wrapper)
                } else if (sdk >= 30) {
                    InsetsControllerApi30(window, wrapper)
                } else if (sdk >= 26) {
                    InsetsControllerApi26(window, wrapper)
                } else if (sdk >= 23) {
                    InsetsControllerApi23(window, wrapper)
                } else {
                    InsetsControllerBase(window, wrapper)
                }
                controller.show(7)
            }
        }
        // Always reports the tap as handled, even when there is no callback.
        return true
    }
}
