/*
 * Crops a centred region of a bitmap, given as fractions of its width and height, and draws it
 * onto a new ARGB_8888 bitmap. The output keeps the crop's aspect ratio but is scaled so that it
 * matches the source along the side with the smaller fraction. The cache key, equals and hashCode
 * all depend on both fractions.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import app.image.BitmapTransformation

class CropTransformation(
  private val widthFraction: Double,
  private val heightFraction: Double
) : BitmapTransformation {
  private val cacheKey: String =
    "${CropTransformation::class.java.name}(widthFraction=$widthFraction, heightFraction=$heightFraction)"

  override fun transform(bitmap: Bitmap): Bitmap {
    val croppedWidth = bitmap.width * widthFraction
    val croppedHeight = bitmap.height * heightFraction

    // Half the trimmed amount is taken from each side, which centres the crop.
    val extraWidthHalf = (bitmap.width - croppedWidth) / 2.0
    val extraHeightHalf = (bitmap.height - croppedHeight) / 2.0

    val newWidth: Int
    val newHeight: Int

    // Example: for a 200x100 source with fractions 0.5 and 0.8, the crop is 100x80. Width is the
    // smaller fraction, so the output is 200 wide and 200*0.8 = 160 tall, and the source rect is
    // (50,10,150,90).
    if (widthFraction < heightFraction) {
      newWidth = bitmap.width

      val newHeightFraction = croppedHeight / croppedWidth
      newHeight = (bitmap.width * newHeightFraction).toInt()
    } else {
      newHeight = bitmap.height

      val newWidthFraction = croppedWidth / croppedHeight
      newWidth = (bitmap.height * newWidthFraction).toInt()
    }

    // Truncating with toInt can make the source rect up to one pixel short of the exact crop.
    val srcRect = Rect(
      extraWidthHalf.toInt(),
      extraHeightHalf.toInt(),
      (extraWidthHalf + croppedWidth).toInt(),
      (extraHeightHalf + croppedHeight).toInt()
    )

    val destRect = Rect(0, 0, newWidth, newHeight)

    val result = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawBitmap(bitmap, srcRect, destRect, null)

    return result
  }

  override fun getKey() = cacheKey

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as CropTransformation

    if (widthFraction != other.widthFraction) return false
    if (heightFraction != other.heightFraction) return false
    if (cacheKey != other.cacheKey) return false

    return true
  }

  override fun hashCode(): Int {
    var result = widthFraction.hashCode()
    result = 31 * result + heightFraction.hashCode()
    result = 31 * result + cacheKey.hashCode()
    return result
  }
}
