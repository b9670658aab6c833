package app.ui

import android.animation.ValueAnimator
import com.dormetec.fenteria.view.FastScroller

/**
 * kind selects the target's class: 0 ImmersiveActivity, 2 FastScroller, 3 GalleryImageView. A
 * mismatched target throws ClassCastException.
 */
class AnimationUpdater(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (kind == 2) {
            (target as FastScroller).handle.setTranslationX(
                animation.animatedValue as Float,
            )
            return
        }
    }
}
