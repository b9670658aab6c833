/*
 * Per animation frame, applies the animated Float as the saturation of a ColorMatrix cached in the
 * view's tags, and linearly interpolates the view's alpha by the animated fraction.
 */
package app.settings

import android.animation.ValueAnimator
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView
import com.dormetec.fenteria.R

class SaturationAnimatorListener(
    val imageView: ImageView,
    val startAlpha: Float,
    val endAlpha: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue
        // A value that is not a Float becomes 0f, which is full desaturation.
        val newSaturation = value as? Float ?: 0f
        val fraction = animation.animatedFraction
        imageView.setTag(R.id.option_saturation, newSaturation)
        // The matrix is created and stored on the first frame, then reused on later frames.
        val colorMatrix = imageView.getTag(R.id.option_color_matrix) as? ColorMatrix
            ?: ColorMatrix().also { imageView.setTag(R.id.option_color_matrix, it) }
        colorMatrix.setSaturation(newSaturation)
        imageView.colorFilter = ColorMatrixColorFilter(colorMatrix)
        // With start 0.5, end 1 and fraction 0.4, alpha becomes 0.5 + 0.5 × 0.4 = 0.7.
        imageView.alpha = startAlpha + (endAlpha - startAlpha) * fraction
        imageView.invalidate()
    }
}
