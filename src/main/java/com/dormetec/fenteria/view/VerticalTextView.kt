/*
 * Shows text turned a quarter turn. It is measured with the two specs swapped and the result
 * transposed, and onDraw rotates the canvas before drawing the text layout itself, without calling
 * super.onDraw.
 */
package com.dormetec.fenteria.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class VerticalTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    /**
     * true turns the text clockwise so it reads top to bottom; false turns it counter-clockwise so
     * it reads bottom to top.
     */
    var topDown = false
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        paint.color = currentTextColor
        paint.drawableState = drawableState

        canvas.save()

        if (topDown) {
            // After moving the origin to the right edge, a 90° turn makes the text run down from
            // the top.
            canvas.translate(width.toFloat(), 0f)
            canvas.rotate(90f)
        } else {
            canvas.translate(0f, height.toFloat())
            canvas.rotate(-90f)
        }

        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        layout.draw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The text is laid out as if horizontal, in the rotated space, and its size is then
        // swapped to fit the view's real orientation.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }
}
