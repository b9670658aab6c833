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

    @JvmStatic
    fun get(): GestureRegions = this

    /** A view whose horizontal swipes the side panels leave alone (e.g. a horizontally scrolling row). */
    fun register(view: android.view.View) {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        manager.regions[view] = rect
    }

    fun unregister(view: android.view.View) {
        manager.regions.remove(view)
    }
}
