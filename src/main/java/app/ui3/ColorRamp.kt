/*
 * Maps a ratio to a color: below 0.5 the white resource fades toward near_black2, and from 0.5 up
 * it fades toward logo_blue, using the ArgbEvaluator from ProviderFactory(4).
 */
package app.ui3

import android.animation.ArgbEvaluator
import android.content.Context
import app.ui.ProviderFactory
import app.util3.MathUtils
import colors.ColorUtils
import com.dormetec.fenteria.R

class ColorRamp(
    context: Context
) {

    val evaluator by lazy(ProviderFactory(4))

    val colorZero = ColorUtils.getColor(context, R.color.near_black2)
    val colorHalf = ColorUtils.getColor(context, R.color.white)
    val colorOne = ColorUtils.getColor(context, R.color.logo_blue)

    fun blend(ratio: Float): Int {
        return when {
            ratio < 0.5f -> {
                // Example: ratio 0.45 gives 15 × 0.05 = 0.75 of the way to colorZero. From about
                // 0.433 downward the factor is capped at 1.
                val r = MathUtils.atMost(15 * (0.5f - ratio), 1f)
                (evaluator as ArgbEvaluator).evaluate(r, colorHalf, colorZero) as Int
            }
            else -> {
                val r = MathUtils.atMost(15 * (ratio - 0.5f), 1f)

                (evaluator as ArgbEvaluator).evaluate(r, colorHalf, colorOne) as Int
            }
        }
    }
}
