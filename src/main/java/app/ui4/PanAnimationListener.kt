/*
 * Zooms a GalleryImageView about a fixed point as an animation runs. Each frame adds velocity
 * times the fraction gained since the last frame, so with lastFraction starting at 0 the requested
 * scale grows by velocity in total.
 */
package app.ui4

import android.animation.ValueAnimator
import com.dormetec.fenteria.view.GalleryImageView
import kotlin.jvm.internal.Ref

class PanAnimationListener(
    val view: GalleryImageView,
    val panX: Float,
    val panY: Float,
    val lastFraction: Ref.FloatRef,
    val velocity: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val deltaScale = (animation.animatedFraction - lastFraction.element) * velocity
        view.zoomAt(panX, panY, view.scale + deltaScale)
        lastFraction.element = animation.animatedFraction
    }
}
