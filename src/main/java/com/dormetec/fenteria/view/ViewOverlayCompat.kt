/*
 * Paints snapshot bitmaps where their source views currently are, copying each view's alpha and
 * scale. After them it draws every drawable in the list, then schedules another frame, so it
 * redraws on every animation frame. Callers fill entries and drawables directly; the next frame
 * picks up any change without a further invalidate call.
 */
package com.dormetec.fenteria.view

import app.ui4.ViewSnapshot

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

class ViewOverlayCompat(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val entries = ArrayList<ViewSnapshot>()
    val drawables = ArrayList<Drawable>()

    private val destRect: RectF = RectF()

    override fun onDraw(canvas: Canvas) {
        for (s in entries) {
            val bmp = s.bitmap
            val view = s.view

            val alpha = (255 * view.alpha).toInt()
            val p = paint
            p.alpha = alpha

            // Scaling happens about the bitmap's centre. For a 100 px bitmap with view.x 50 and
            // scaleX 0.5, the centre is 100, the width is 50, and it spans 75 to 125.
            val cx = view.x + bmp.width / 2f
            val cy = view.y + bmp.height / 2f
            val w = bmp.width * view.scaleX
            val h = bmp.height * view.scaleY

            val rect = destRect
            rect.left = cx - w / 2
            rect.right = cx + w / 2
            rect.top = cy - h / 2
            rect.bottom = cy + h / 2

            canvas.drawBitmap(bmp, null, rect, p)
        }

        // Drawables are drawn at whatever bounds they already have.
        for (d in drawables) {
            d.draw(canvas)
        }

        postInvalidateOnAnimation()
    }
}
