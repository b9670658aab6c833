package windowmetrics

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect

/** The display's full bounds, for window-size decisions on older Android versions. */
object WindowBoundsCompat {
    @JvmStatic
    fun displayBounds(activity: Activity): Rect {
        val size = Point()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getRealSize(size)
        return Rect(0, 0, size.x, size.y)
    }
}
