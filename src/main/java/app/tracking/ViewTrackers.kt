package app.tracking

import android.graphics.Rect
import android.view.View
import gestures.GestureRegions

/** The app's one ViewTracker: it keeps the rectangles in MainActivity's gesture regions. */
object ViewTrackers : ViewTracker {
    @JvmStatic
    fun get(): ViewTrackers = this

    fun register(view: View) = track(view)

    /** Re-reads the view's rectangle on screen (a hidden or detached view has none). */
    fun refresh(view: View) {
        val regions = GestureRegions.getManager().regions
        if (view.isAttachedToWindow && view.isShown) {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            regions[view] = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
        } else {
            regions.remove(view)
        }
    }

    override fun track(view: View) = refresh(view)

    override fun untrack(view: View) {
        GestureRegions.getManager().regions.remove(view)
    }
}
