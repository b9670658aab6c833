package panels

import android.view.View

/**
 * The views whose horizontal swipes are their own (the schedule's header and upcoming strip), so
 * that the side panels do not take those gestures. A view is attached while it shows and released
 * when it is scrolled away or the screen pauses.
 */
class PanelController {
    private val gestureViews = LinkedHashSet<View>()

    fun attach(view: View) {
        gestureViews.add(view)
    }

    fun release(view: View) {
        gestureViews.remove(view)
    }

    companion object {
        private val instance = PanelController()

        @JvmStatic
        fun get(): PanelController = instance
    }
}
