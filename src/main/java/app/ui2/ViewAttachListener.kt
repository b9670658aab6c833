/*
 * Keeps a view registered with a ViewTracker only while it is attached to a window, tracking on
 * attach and untracking on detach. Kind picks which track overload is called: 0 for ViewPager2, 1
 * for ViewPager, and any other value for the plain View one.
 */
package app.ui2

import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.tracking.ViewTracker

class ViewAttachListener(
  private val owner: ViewTracker,
  private val view: View,
  private val kind: Int
) : View.OnAttachStateChangeListener {
  override fun onViewAttachedToWindow(v: View) {
    when (kind) {
      0 -> owner.track(view as ViewPager2)
      1 -> owner.track(view as ViewPager)
      else -> owner.track(view)
    }
  }

  override fun onViewDetachedFromWindow(v: View) {
    when (kind) {
      0 -> owner.untrack(view as ViewPager2)
      1 -> owner.untrack(view as ViewPager)
      else -> owner.untrack(view)
    }
  }
}
