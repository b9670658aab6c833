/*
 * Draws a bitmap onto a new ARGB_8888 bitmap of the same size and strokes a rectangle around its
 * edges. The stroke is painted with a vertical start-mid-end gradient taken from colour resources.
 * All instances compare equal and share one cache key.
 */
package app.transform

import colors.ColorUtils
import app.image.BitmapTransformation
import app.ui3.DensityUtils
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import com.dormetec.fenteria.R

class GradientBorderTransformation constructor(context: Context) : BitmapTransformation {
  private val startColor: Int
  private val midColor: Int
  private val endColor: Int

  private val strokePaint: Paint

  private val cacheKey: String = GradientBorderTransformation::class.java.name

  /**
   * The colours are resolved once, from the context given at construction.
   */
  init {
    startColor = ColorUtils.resolveColor(context, R.color.gradient_border_start)
    midColor = ColorUtils.resolveColor(context, R.color.gradient_border_mid)
    endColor = ColorUtils.resolveColor(context, R.color.gradient_border_end)

    strokePaint = Paint().apply {
      // A stroke is centred on the rectangle's edges, so about half of this width falls outside
      // the bitmap and is clipped.
      strokeWidth = DensityUtils.dpToPx(3.0f)
      style = Paint.Style.STROKE
      isAntiAlias = true
    }
  }

  override fun transform(bitmap: Bitmap): Bitmap {
    val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

    // The shader is rebuilt on each call because the gradient must span this bitmap's height.
    strokePaint.shader = LinearGradient(0f, 0f, 0f, bitmap.height.toFloat(),
      intArrayOf(startColor, midColor, endColor), floatArrayOf(0.0f, 0.5f, 1.0f),
      Shader.TileMode.MIRROR)

    val canvas = Canvas(result).also { canvas ->
      canvas.drawBitmap(bitmap, 0f, 0f, null)
      canvas.drawRect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), strokePaint)
    }
    return result
  }

  override fun getKey() = cacheKey

  /**
   * Equality ignores the context, so instances built from different contexts count as the same
   * transformation.
   */
  override fun equals(other: Any?) = other is GradientBorderTransformation

  override fun hashCode() = GradientBorderTransformation::class.java.hashCode()
}
