/*
 * Draws an image span centered on the text's vertical middle. getSize reports the image's band
 * around that middle plus its width, and draw places the drawable at the same offset.
 */
package app.itemdesc

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class DrawableSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = getDrawable()

        // save/restore keeps the translation from leaking into later drawing on the same canvas.
        canvas.save()

        val paintMetrics = paint.getFontMetricsInt()
        val descent = paintMetrics.descent
        // The image top is baseline + descent - half the text height - half the image height; e.g.
        // y=100, ascent=-20, descent=5 and image height 10 give 100+5-12-5 = 88, with the text
        // half using integer division.
        val transY =
            (y + descent - (descent - paintMetrics.ascent) / 2 - (drawable.getBounds().bottom
                    - drawable.getBounds().top) / 2.0f).toFloat()

        canvas.translate(x, transY)
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fmi: Paint.FontMetricsInt?
    ): Int {
        val d = getDrawable()
        val rect = d.getBounds()

        if (fmi != null) {
            val paintMetrics = paint.getFontMetricsInt()
            // This is the same centering relative to the baseline: with ascent -20, descent 5 and
            // height 10, ascent becomes 12-20-5 = -13 and descent 12-20+5 = -3.
            fmi.ascent = (paintMetrics.descent - paintMetrics.ascent) / 2 + paintMetrics.ascent -
                    (rect.bottom - rect.top) / 2
            fmi.top = fmi.ascent
            fmi.descent = (paintMetrics.descent - paintMetrics.ascent) / 2 + paintMetrics.ascent +
                    (rect.bottom - rect.top) / 2
            fmi.bottom = fmi.descent
        }

        // The reported width is the bounds' right edge, not right minus left.
        return rect.right
    }
}
