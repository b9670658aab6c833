package app.tracking

import android.view.View

/** Keeps the screen rectangles of views that take horizontal swipes (pagers, lists), so the side panels leave those swipes to them. */
interface ViewTracker {
    fun track(view: View)
    fun untrack(view: View)
}
