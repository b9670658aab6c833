/*
 * Applies each animation frame to one of three targets: the main scroll view's vertical scroll,
 * the fast scroller handle's horizontal position, or a gallery image's base offsets moved toward
 * zero.
 */
package app.ui

import android.animation.ValueAnimator
import com.dormetec.fenteria.activity.ImmersiveActivity
import com.dormetec.fenteria.view.FastScroller
import com.dormetec.fenteria.view.GalleryImageView

/**
 * kind selects the target's class: 0 ImmersiveActivity, 2 FastScroller, 3 GalleryImageView. A
 * mismatched target throws ClassCastException.
 */
class AnimationUpdater(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (kind == 0) {
            (target as ImmersiveActivity).binding.mainScrollView.scrollTo(
                0,
                animation.animatedValue as Int,
            )
            return
        }
        if (kind == 2) {
            (target as FastScroller).handle.setTranslationX(
                animation.animatedValue as Float,
            )
            return
        }
        if (kind != 3) return
        val galleryImageView = target as GalleryImageView
        val sX = galleryImageView.baseOffsetX
        // The offset is read back every frame, so the shrink compounds: fraction 0.5 takes 100 to
        // 50, then fraction 0.6 takes 50 to 20, not 40; fraction 1 reaches 0.
        val fX = sX - animation.animatedFraction * sX
        val sY = galleryImageView.baseOffsetY
        val fY = sY - animation.animatedFraction * sY
        galleryImageView.baseOffsetX = fX
        galleryImageView.baseOffsetY = fY
        galleryImageView.updateMatrix()
    }
}
