package gestures

import android.graphics.Rect

/** The screen regions where child views take horizontal swipes (the side panels then ignore them). */
class GestureRegionManager {
    val regions: MutableMap<Any, Rect> = LinkedHashMap()
    val listeners: MutableSet<Any> = LinkedHashSet()
}

object GestureRegions {
    private val manager = GestureRegionManager()

    @JvmStatic
    fun getManager(): GestureRegionManager = manager
}
