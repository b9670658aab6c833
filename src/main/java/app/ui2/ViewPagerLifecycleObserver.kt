/*
 * Ties a pager's tracking and page-change listener to an owner's lifecycle. On create it tracks
 * the pager, registers the listener and posts a DispatchRunnable; on destroy it unregisters the
 * listener, then untracks the pager. Kind 0 expects a ViewPager2 with a ChampionHeaderViewHolder
 * callback, and any other kind expects a ViewPager with a PageSelectionListener. Start and stop
 * only hand the owner to SupportUtils checks.
 */
package app.ui2

import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.DispatchRunnable
import app.tracking.ViewTracker
import app.ui4.SupportUtils

/**
 * Registers a page change listener on a pager for the lifecycle of its owner
 */
class ViewPagerLifecycleObserver(
  private val owner: ViewTracker,
  private val group: ViewGroup,
  private val item: Any,
  private val kind: Int
) : DefaultLifecycleObserver {
  override fun onCreate(owner: LifecycleOwner) {
    when (kind) {
      0 -> {
        (group as ViewPager2).apply {
          // Qualified because the onCreate parameter named owner shadows the field.
          this@ViewPagerLifecycleObserver.owner.track(this)
          val callback = item as ChampionHeaderViewHolder
          registerOnPageChangeCallback(callback)
          // Posted rather than called directly, so it runs on a later pass of the view's message
          // queue.
          post(
            DispatchRunnable(callback, 7, this)
          )
        }
      }
      else -> {
        (group as ViewPager).apply {
          this@ViewPagerLifecycleObserver.owner.track(this)
          val listener = item as PageSelectionListener
          addOnPageChangeListener(listener)
          post(
            DispatchRunnable(listener, 8, this)
          )
        }
      }
    }
  }

  override fun onStart(lifecycleOwner: LifecycleOwner) {
    SupportUtils.checkOwnerCreated(lifecycleOwner)
  }

  override fun onResume(owner: LifecycleOwner) {
  }

  override fun onPause(owner: LifecycleOwner) {
  }

  override fun onStop(lifecycleOwner: LifecycleOwner) {
    SupportUtils.checkOwnerDestroyed(lifecycleOwner)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    when (kind) {
      0 -> {
        (item as ChampionHeaderViewHolder).apply {
          (group as ViewPager2).let {
            // The same item object must be passed here as at registration, or the callback stays
            // attached.
            it.unregisterOnPageChangeCallback(this)
            this@ViewPagerLifecycleObserver.owner.untrack(it)
          }
        }
      }
      else -> {
        (item as PageSelectionListener).apply {
          (group as ViewPager).let {
            it.removeOnPageChangeListener(this)
            this@ViewPagerLifecycleObserver.owner.untrack(it)
          }
        }
      }
    }
  }
}
