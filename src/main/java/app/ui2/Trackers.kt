/*
 * Ties view tracking to a fragment's view lifecycle and to page changes. Both observers start
 * tracking in onCreate and stop in onDestroy. The pager observer also attaches its page listener
 * after tracking starts and detaches it before tracking stops. The listener and callback classes
 * refresh the tracker on each page selection, one for ViewPager and one for ViewPager2.
 */
package app.ui2

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.tracking.ViewTracker
import app.tracking.ViewTrackers

/** The attach listener BaseBindingFragment2 names: app.ui2.ViewAttachListener. */
typealias TrackerAttachStateListener = ViewAttachListener

/** Tracks a view while its fragment's view lifecycle lasts. */
class ViewTrackerObserver(private val tracker: ViewTracker, private val view: View) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) = tracker.track(view)
    override fun onDestroy(owner: LifecycleOwner) = tracker.untrack(view)
}

/** Tracks a pager while its fragment's view lifecycle lasts, with the listener that refreshes it on page changes (kind 0: ViewPager2). */
class PagerTrackerObserver(private val tracker: ViewTracker, private val pager: View, private val listener: Any, private val kind: Int) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        tracker.track(pager)
        // With kind 0 both the pager and the listener must be ViewPager2 types; any other kind
        // casts both to ViewPager types, and a mismatch throws ClassCastException.
        if (kind == 0) (pager as ViewPager2).registerOnPageChangeCallback(listener as ViewPager2.OnPageChangeCallback)
        else (pager as ViewPager).addOnPageChangeListener(listener as ViewPager.OnPageChangeListener)
    }

    /**
     * Undoes onCreate in reverse order: the listener is detached first and the pager is untracked
     * after it.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (kind == 0) (pager as ViewPager2).unregisterOnPageChangeCallback(listener as ViewPager2.OnPageChangeCallback)
        else (pager as ViewPager).removeOnPageChangeListener(listener as ViewPager.OnPageChangeListener)
        tracker.untrack(pager)
    }
}

/**
 * Ignores the selected position and refreshes the whole pager.
 */
class PagerTrackerListener(private val tracker: ViewTrackers, private val pager: ViewPager) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) = tracker.refresh(pager)
}

class Pager2TrackerCallback(private val tracker: ViewTrackers, private val pager: ViewPager2) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) = tracker.refresh(pager)
}
