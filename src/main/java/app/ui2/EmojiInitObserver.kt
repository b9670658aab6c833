/*
 * Lifecycle observer with two roles chosen by the constructor. The view form tracks a view with a
 * ViewTracker from the owner's create until its destroy. The initializer form schedules a
 * TaskRunnable on the main looper 500 ms after create, then unregisters itself. Start and stop
 * only pass the owner to SupportUtils checks.
 */
package app.ui2

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.os.AsyncHandlers
import app.tasks.TaskRunnable
import app.tracking.ViewTracker
import app.ui4.SupportUtils

class EmojiInitObserver private constructor(
  private val kind: Int,
  private val target: Any,
  private val subject: Any,
) : DefaultLifecycleObserver {

  constructor(target: ViewTracker, subject: View) : this(
    0,
    target,
    subject
  )

  constructor(subject: EmojiCompatInitializer, target: Lifecycle) : this(
    1,
    target,
    subject,
  )

  override fun onCreate(owner: LifecycleOwner) {
    when (kind) {
      0 -> {
        (target as ViewTracker).track(
          subject as View
        )
      }
      else -> {
        (subject as EmojiCompatInitializer).run {
          (if (Build.VERSION.SDK_INT >= 28) AsyncHandlers.create(Looper.getMainLooper())
          else Handler(Looper.getMainLooper())
          ).postDelayed(
            TaskRunnable(
              1
            ), 500L
          )
          (target as Lifecycle).removeObserver(this@EmojiInitObserver)
        }
      }
    }
  }

  override fun onStart(owner: LifecycleOwner) {
    SupportUtils.checkOwnerCreated(owner)
  }

  override fun onResume(owner: LifecycleOwner) {
  }

  override fun onPause(owner: LifecycleOwner) {
  }

  override fun onStop(owner: LifecycleOwner) {
    SupportUtils.checkOwnerDestroyed(owner)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    when (kind) {
      0 -> {
        (target as ViewTracker).untrack(
          subject as View
        )
      }
    }
  }
}
