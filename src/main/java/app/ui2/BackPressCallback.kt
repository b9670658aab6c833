/*
 * Routes a back press to one of five handlers picked by mode, casting target to the type that mode
 * expects. Fragment modes let the fragment consume the press; if it declines, the callback turns
 * itself off for good and re-sends the press through the activity. Modes 2 and 3 only collapse
 * their target, and the default mode closes insets or side panels before passing the press on.
 */
package app.ui2

import base.BackPressHandler
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import app.ui3.FilterSheet
import com.discord.panels.OverlappingPanelsLayout
import com.dormetec.fenteria.mainactivity.MainActivity

class BackPressCallback(
  private val target: Any,
  private val mode: Int
) : OnBackPressedCallback(true) {
  override fun handleOnBackPressed() {
    when (mode) {
      0 -> {
        (target as BaseBindingFragment<*>).run {
          if (!(this as BackPressHandler).handleBackPressed()) {
            this@BackPressCallback.isEnabled = false
            requireActivity().onBackPressed()
          }
        }
      }
      1 -> {
        (target as BaseBindingFragment2<*>).run {
          if (!(this as BackPressHandler).handleBackPressed()) {
            this@BackPressCallback.isEnabled = false
            requireActivity().onBackPressed()
          }
        }
      }
      2 -> {
        (target as FilterSheet).run {
          collapseIfShown()
        }
      }
      3 -> {
        (target as MenuItem).run {
          collapseActionView()
          // One-shot: the callback is removed after the first collapse, so later presses go to
          // other callbacks.
          this@BackPressCallback.remove()
        }
      }
      else -> {
        (target as MainActivity).run {
          if (insetsController?.collapseIfShown() == true) {
            return
          } else if (binding.secondPanels.selectedPanel != OverlappingPanelsLayout.Panel.CENTER) {
            binding.secondPanels.closePanels()
            return
          }
          // Disabled while dispatching so the press reaches the next callback
          this@BackPressCallback.isEnabled = false
          onBackPressedDispatcher.onBackPressed()
          this@BackPressCallback.isEnabled = true
        }
      }
    }
  }
}
