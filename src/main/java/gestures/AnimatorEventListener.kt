/*
 * When an animation ends or is cancelled, detaches this listener from the animator and clears the
 * target FastScroller's showing flag.
 */
package gestures

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.dormetec.fenteria.view.FastScroller

/** Animator listener of the shared list widgets; kind 9 ends a FastScroller's show slide. */
class AnimatorEventListener(private val target: Any, private val kind: Int) :
    AnimatorListenerAdapter() {

    /**
     * target must be a FastScroller, or the cast below throws.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        animation.removeListener(this)
        (target as FastScroller).isShowing = false
    }

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        animation.removeListener(this)
        (target as FastScroller).isShowing = false
    }
}
