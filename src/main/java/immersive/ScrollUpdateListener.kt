package immersive

import android.animation.ValueAnimator
import com.dormetec.fenteria.activity.ImmersiveActivity

/** Kind 0: each frame of ImmersiveActivity.animateScrollTo scrolls the main panel. */
class ScrollUpdateListener(val activity: ImmersiveActivity, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.binding.mainScrollView.scrollY = animation.animatedValue as Int
    }
}
