package app.ui

import android.animation.ValueAnimator
import app.fade.FadeView
import app.field.ClearableFieldController
import app.scale.ScaleView
import com.dormetec.fenteria.activity.ImmersiveActivity
import com.dormetec.fenteria.view.FastScroller
import com.dormetec.fenteria.view.GalleryImageView

/**
 * kind selects the target's class: 0 ImmersiveActivity, 1 ClearableFieldController, 2
 * FastScroller, 3 GalleryImageView, 4 ScaleView, any other FadeView. A mismatched target throws
 * ClassCastException.
 */
class AnimationUpdater(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (kind == 0) {
            (target as ImmersiveActivity).binding.scrollView.scrollTo(
                0,
                animation.animatedValue as Int,
            )
            return
        }
        if (kind == 1) {
            (target as ClearableFieldController).iconView.setAlpha(
                animation.animatedValue as Float,
            )
            return
        }
        if (kind == 2) {
            (target as FastScroller).handle.setTranslationX(
                animation.animatedValue as Float,
            )
            return
        }
        if (kind != 3) {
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
            return
        }
        val galleryImageView = target as GalleryImageView
        val sX = galleryImageView.baseOffsetX
        // The current offset is reduced by the fraction each frame, so the shrink compounds. For
        // example, 100 at fraction 0.5 becomes 50, and the next frame at 0.6 gives 20. It reaches
        // 0 when the fraction hits 1.
        val fX = sX - animation.animatedFraction * sX
        val sY = galleryImageView.baseOffsetY
        val fY = sY - animation.animatedFraction * sY
        galleryImageView.baseOffsetX = fX
        galleryImageView.baseOffsetY = fY
        galleryImageView.updateMatrix()
    }
}
