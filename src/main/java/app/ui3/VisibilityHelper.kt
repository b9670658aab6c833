/*
 * Shows or hides a view, either with an alpha fade or at once. The showing and hiding flags make a
 * repeated animated call in the same direction return early, and each animated call cancels the
 * running animation first. A hidden view takes hiddenVisibility, which is INVISIBLE unless
 * changed.
 */
package app.ui3

import app.settings.DispatchRunnable
import android.view.View

class VisibilityHelper(val view: View) {

    private var showing = false
    private var hiding = false
    var hiddenVisibility = View.INVISIBLE

    /** Whether show and hide animate when the caller does not say (LoadingView's animation quality). */
    var animationsEnabled = true

    fun animate(enabled: Boolean) {
        animationsEnabled = enabled
    }

    fun isVisible(): Boolean {
        // A VISIBLE view at alpha 0 counts as not visible.
        return view.visibility == View.VISIBLE && view.alpha != 0f
    }

    fun show(animate: Boolean = animationsEnabled) {
        if (animate) {
            // The flag stays set after the fade ends, until hide or a call without animation.
            if (showing) {
                return
            }
            showing = true
            hiding = false
            view.animate().cancel()
            view.clearAnimation()

            if (view.visibility == View.VISIBLE && view.alpha == 1f) {
                return
            }
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
                // Only a view that was not VISIBLE starts again from transparent; one caught
                // mid-fade continues from its current alpha.
                view.alpha = 0f
            }

            view.animate().alpha(1f)
        } else {
            // Calls without animation clear both flags, so the next animated call in either
            // direction runs.
            showing = false
            hiding = false
            view.visibility = View.VISIBLE
            view.alpha = 1f
        }
    }

    fun hide(animate: Boolean = animationsEnabled) {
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

            // A view that is neither VISIBLE nor at hiddenVisibility, such as GONE when the
            // setting is INVISIBLE, switches at once without fading.
            if (view.visibility != View.VISIBLE) {
                view.visibility = hiddenVisibility
                return
            }

            // Visibility isn't changed here; the view stays VISIBLE at alpha 0 until the end
            // action runs.
            view.animate()
                .alpha(0f)
                .withEndAction(DispatchRunnable(this, 9))
        } else {
            showing = false
            hiding = false
            view.visibility = hiddenVisibility
        }
    }
}
