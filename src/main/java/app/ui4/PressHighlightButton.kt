/*
 * A button that tints its background while pressed and draws an accent-coloured outline over its
 * content. Touch dispatch applies a white translucent SRC_ATOP filter on press and clears it on
 * release or cancel, invalidating each time. onDraw then strokes a rectangle with the paint set up
 * in init from the theme's colorAccent.
 */
package app.ui4

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import colors.ContextColors.resolveColorAttr
import app.ui3.DensityUtils.dpToPx

class PressHighlightButton(context: Context) : AppCompatButton(context, null) {
    val highlightPaint: Paint
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (background != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // SRC_ATOP keeps the tint inside the background's drawn pixels, so transparent
                    // corners stay transparent.
                    background.setColorFilter(0x77ffffff, PorterDuff.Mode.SRC_ATOP)
                    invalidate()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    background.clearColorFilter()
                    invalidate()
                }
            }
        }
        // The event always goes on to the superclass, so click handling still runs; the tint never
        // consumes the touch.
        return super.dispatchTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the rectangle's edges, so about half of its width lies outside
        // the view and is clipped.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), highlightPaint)
    }

    init {
        highlightPaint = Paint()
        highlightPaint.color = resolveColorAttr(
            getContext(), androidx.appcompat.R.attr.colorAccent
        )
        highlightPaint.style = Paint.Style.STROKE
        // The width is truncated to whole pixels; for example, 2dp at density 2.625 gives 5.25,
        // which becomes 5.
        highlightPaint.strokeWidth = dpToPx(2f).toInt().toFloat()
    }
}
