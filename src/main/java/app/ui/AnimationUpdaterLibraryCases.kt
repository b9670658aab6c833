package app.ui

import android.animation.ValueAnimator
import app.fade.FadeView
import app.field.ClearableFieldController
import app.scale.ScaleView

/**
 * The library cases of AnimationUpdater (kind 1 ClearableFieldController, 4 ScaleView, any other
 * FadeView), split out of the app class so that it can compile; the app constructs none of them.
 */
class AnimationUpdaterLibraryCases(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (kind == 1) {
            (target as ClearableFieldController).iconView.setAlpha(
                animation.animatedValue as Float,
            )
            return
        }
        if (kind == 4) {
            val scaleLayout = target as ScaleView
            scaleLayout.scale = animation.animatedValue as Float
            // Only dirtyRect is redrawn, so it must cover the scaled content.
            scaleLayout.invalidate(scaleLayout.dirtyRect)
            return
        }
        val clazz = target as FadeView
        val value = animation.animatedValue as Float
        // Maps the 0..1 value onto paint alpha 0..255, e.g. 0.5 gives 127.
        clazz.paint.setAlpha((value * 255.0f).toInt())
        clazz.fraction = value
    }
}
