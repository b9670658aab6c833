package app.ui3

import android.view.View
import app.settings.DispatchRunnable
import compat.InsetsUtil

/**
 * The showing and hiding flags make repeated animated calls in the same direction no-ops.
 */
class VisibilityHelper(private val view: View) {

    private var showing = false
    private var hiding = false
    /**
     * INVISIBLE keeps the view's layout space while hidden.
     */
    private var hiddenVisibility = View.INVISIBLE

    fun isVisible(): Boolean {
        // A view partway through a fade counts as visible.
        return view.visibility == View.VISIBLE && view.alpha != 0f
    }

    fun show(animate: Boolean = true) {
        if (animate) {
            if (showing) {
                return
            }
            showing = true
            hiding = false
            // Cancels a running fade in either direction before starting the new one.
            view.animate().cancel()
            view.clearAnimation()

            // The showing flag stays set on this early return, so later animated shows do nothing
            // until a hide or a non-animated show.
            if (view.visibility == View.VISIBLE && view.alpha == 1f) {
                return
            }
            // A hidden view starts from alpha 0. A view already VISIBLE fades up from its current
            // alpha.
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
                view.alpha = 0f
            }

            val animator = InsetsUtil.animateCompat(view)
            animator.alpha(1f)
            val animatedView = animator.viewRef.get() as View?
            if (animatedView != null) {
                animatedView.animate().withStartAction(AlarmReceiverTask(0))
            }
        } else {
            showing = false
            hiding = false
            view.visibility = View.VISIBLE
            view.alpha = 1f
        }
    }

    fun hide(animate: Boolean = true) {
        if (animate) {
            if (hiding) {
                return
            }

            hiding = true
            showing = false
            view.animate().cancel()
            view.clearAnimation()

            if (view.visibility == hiddenVisibility) {
                return
            }

            // A view that is neither VISIBLE nor hidden, such as GONE, is switched directly
            // without a fade.
            if (view.visibility != View.VISIBLE) {
                view.visibility = hiddenVisibility
                return
            }

            InsetsUtil.animateCompat(view)
                .alpha(0f)
                .withEndAction(DispatchRunnable(this, 9))
        } else {
            // Non-animated calls clear both flags, so the next animated call in either direction
            // runs.
            showing = false
            hiding = false
            view.visibility = hiddenVisibility
        }
    }
}
