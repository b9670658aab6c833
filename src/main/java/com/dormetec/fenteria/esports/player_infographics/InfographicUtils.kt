/*
 * Turns an image URL into a cropped, outlined bitmap. fetchTrimmedBitmap loads the URL through
 * Coil, then crops it on the default dispatcher to the bounding box of its non-zero pixels.
 * fetchProcessedProfileImage draws white copies of that result offset around it and paints the
 * image on top. Both return null when loading fails or the result is not a bitmap drawable.
 */
package com.dormetec.fenteria.esports.player_infographics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

object InfographicUtils {

    suspend fun fetchProcessedProfileImage(context: Context, url: String): Bitmap? {
        val bm = fetchTrimmedBitmap(context, url) ?: return null

        val pixels = IntArray(bm.width * bm.height)
        bm.getPixels(pixels, 0, bm.width, 0, 0, bm.width, bm.height)

        // for each row: its index if it has any visible pixel, otherwise -1
        val rowA = ArrayList<Int>(bm.height)

        // The distinct count checked below includes -1 when some row is empty, so the image comes
        // back without an outline when at most three rows hold visible pixels.
        for (y in 0 until bm.height) {
            rowA.add(-1)
            for (x in 0 until bm.width) {
                if (pixels[x + y * bm.width] != 0) {
                    rowA[rowA.lastIndex] = y
                    break
                }
            }
        }

        // if near empty, just leave as is!
        if (rowA.toSortedSet().size <= 3) return bm

        // outline thickness scales with the image area
        val p = bm.width * bm.height * 0.0002
        // Example: a 500×500 image gives p = 50 and s = 7; images under 1250 pixels in area give s
        // = 0, so no outline shows.
        val s = Math.sqrt(p).roundToInt()

        // The canvas gets s extra on both sides but only on top, since no copy is shifted
        // downward.
        val whiteBitmap = Bitmap.createBitmap(
            bm.width + s * 2,
            bm.height + s,
            Bitmap.Config.ARGB_8888)

        val whitePaint = Paint()
        // SRC_ATOP with white recolours every drawn pixel white while keeping its alpha, so each
        // copy becomes a silhouette.
        val cf = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        whitePaint.setColorFilter(cf)

        val blackPaint = Paint()

        val canvas = Canvas(whiteBitmap)
        // With the original drawn at (s, s), these rectangles place copies s to the left, s to the
        // right and s above it.
        val rectLeft = Rect(0, s, bm.width, bm.height + s)
        val rectRight = Rect(s * 2, s, bm.width + s * 2, bm.height + s)
        val rectBack = Rect(s, 0, bm.width + s, bm.height)

        canvas.drawBitmap(bm, null, rectLeft, whitePaint)
        canvas.drawBitmap(bm, null, rectRight, whitePaint)
        canvas.drawBitmap(bm, null, rectBack, whitePaint)

        // draw the original image on top of the white outline
        canvas.drawBitmap(bm, s.toFloat(), s.toFloat(), blackPaint)

        return whiteBitmap
    }

    suspend fun fetchTrimmedBitmap(context: Context, url: String): Bitmap? {
        val loader = context.imageLoader
        // Hardware bitmaps cannot be read with getPixels, and both functions rely on it.
        val req = ImageRequest.Builder(context)
            .data(url)
            .allowHardware(false)
            .build()

        val result: ImageResult = loader.execute(req)

        return withContext(Dispatchers.Default) {
            val d: Drawable? = when (result) {
                is ErrorResult -> null
                is SuccessResult -> result.drawable
            }

            val bm = (d as? BitmapDrawable)?.bitmap ?: return@withContext null

            // Bounds start at the full image, so a bitmap with no non-zero pixel comes back
            // uncropped; right and bot are exclusive.
            var top = 0
            var bot = bm.height
            var left = 0
            var right = bm.width
            val pixels = IntArray(bm.width * bm.height)
            bm.getPixels(pixels, 0, bm.width, 0, 0, bm.width, bm.height)

            loop@ for (x in 0 until bm.width) {
                for (y in 0 until bm.height) {
                    if (pixels[x + y * bm.width] != 0) {
                        left = x
                        break@loop
                    }
                }
            }

            loop@ for (y in 0 until bm.height) {
                for (x in left until bm.width) {
                    if (pixels[x + y * bm.width] != 0) {
                        top = y
                        break@loop
                    }
                }
            }
            loop@ for (x in bm.width - 1 downTo left) {
               for (y in bot - 1 downTo top) {
                   if (pixels[x + y * bm.width] != 0) {
                       right = x + 1
                       break@loop
                   }
               }
            }

            loop@ for (y in bm.height - 1 downTo top) {
                for (x in bm.width - 1 downTo left) {
                    if (pixels[x + y * bm.width] != 0) {
                        bot = y + 1
                        break@loop
                    }
                }
            }

            // Example: a 100×100 image with content in columns 10–89 and rows 20–79 yields left
            // 10, top 20, right 90 and bot 80, an 80×60 crop.
            Bitmap.createBitmap(bm, left, top, right - left, bot - top)
        }
    }
}
