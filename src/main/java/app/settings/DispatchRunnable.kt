package app.settings

import app.ui3.DensityUtils
import app.ui3.VisibilityHelper
import app.callbacks.TaskDispatcher
import ads.AdContainerController
import com.dormetec.fenteria.mainactivity.animateIn

import com.dormetec.fenteria.prefs.PreferenceActivity
import com.dormetec.fenteria.view.FastScroller
import com.dormetec.fenteria.view.PerksView

// Runs one of several deferred actions on target, chosen by kind. Built: the steps of built screens
// (0 the settings' density update, 3 the ad banner's appearance, 4 the SD-card page's follow-up, 9 a
// view's hide, 12 the fast scroller's handle, 13 the perks view's redraw); the other kinds, library
// steps and steps of screens in no file, are DispatchRunnableOtherCases (not built).
class DispatchRunnable(val target: Any?, val kind: Int) : Runnable {

    /**
     * kind picks the action. A kind not listed here does nothing (see DispatchRunnableOtherCases).
     */
    override fun run() {
        when (kind) {
            0 -> {
                val applicationContext = (this.target as PreferenceActivity).applicationContext
                DensityUtils.update(applicationContext)
            }
            3 -> (this.target as AdContainerController).animateIn()
            4 -> (this.target as TaskDispatcher).onDispatch()
            9 -> {
                val helper = this.target as VisibilityHelper
                helper.view.visibility = helper.hiddenVisibility
            }
            // 11 (the matchups tab back at its first row) is app.champion.ui.MatchupsTopRunnable.
            12 -> FastScroller.hideHandle(this.target as FastScroller)
            13 -> {
                val view = this.target as PerksView
                view.invalidate()
                view.requestLayout()
            }
        }
    }
}
