/*
 * Draws a fixed overlay drawable over a bitmap, stretched to cover it, on a new ARGB_8888 bitmap
 * of the same size. Every instance compares equal and uses the class name as its cache key.
 */
package app.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import app.image.BitmapTransformation
import com.dormetec.fenteria.R

class OverlayTransformation constructor(private val context: Context) : BitmapTransformation {
  private val cacheKey: String = OverlayTransformation::class.java.name

  override fun transform(bitmap: Bitmap): Bitmap {
    // The overlay is decoded again on every call and is not cached.
    val overlayBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.overlay_thumb)

    val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    Canvas(result).apply {
      drawBitmap(bitmap, 0f, 0f, null)
      // The whole overlay is scaled to the result's size, whatever its own dimensions.
      drawBitmap(
              overlayBitmap, Rect(0, 0, overlayBitmap.width, overlayBitmap.height),
              Rect(0, 0, result.width, result.height), null)
      // The overlay is freshly decoded for each call and is not used after this draw, so it is
      // recycled right away.
      overlayBitmap.recycle()
    }
    return result
  }

  override fun getKey() = cacheKey

  override fun equals(other: Any?) = other is OverlayTransformation

  override fun hashCode() = OverlayTransformation::class.java.hashCode()
}
