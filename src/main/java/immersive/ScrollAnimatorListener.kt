package immersive

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import com.dormetec.fenteria.activity.ImmersiveActivity

/** Kind 0: when the scroll animation ends (not when cancelled), the panel rests at its end value. */
class ScrollAnimatorListener(val animator: ValueAnimator, val kind: Int, val activity: ImmersiveActivity) : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        cancelled = false
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) activity.binding.mainScrollView.scrollY = animator.animatedValue as Int
    }
}
