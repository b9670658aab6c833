/*
 * Pans a GalleryImageView by a fixed fling distance spread over an animation. lastFraction holds
 * the fraction already applied, so each frame moves only by the newly gained share, and dividing
 * by view.scale turns screen pixels into image units.
 */
package app.ui4

import android.animation.ValueAnimator
import com.dormetec.fenteria.view.GalleryImageView
import kotlin.jvm.internal.Ref

class FlingUpdateListener(
    val lastFraction: Ref.FloatRef,
    val view: GalleryImageView,
    val deltaX: Float,
    val deltaY: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val frac = animation.animatedFraction - lastFraction.element
        val dx = deltaX * frac
        val dy = deltaY * frac
        if (view.translateBy(view.translateX - dx / view.scale, view.translateY - dy / view.scale)) view.updateMatrix()
        lastFraction.element = animation.animatedFraction
    }
}
