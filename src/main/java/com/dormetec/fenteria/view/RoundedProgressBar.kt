/*
 * Draws a rounded gray track over the full width and a primary-colored rounded fill over the
 * fraction set by setProgress, redrawing on each change.
 */
package com.dormetec.fenteria.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import colors.ContextColors
import com.dormetec.fenteria.R

/** A horizontal bar with round ends, filled to a fraction (0..1) of its width. */
class RoundedProgressBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var progress = 0f
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextColors.getColor(context, R.color.black50) }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextColors.getColor(context, R.attr.colorPrimary) }
    private val rect = RectF()

    init {
        // FrameLayout, as a ViewGroup, skips onDraw unless this flag is cleared.
        setWillNotDraw(false)
    }

    fun setProgress(fraction: Float) {
        progress = fraction
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val r = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, r, r, track)
        // Out-of-range values are clamped only here: with width 200 and progress 0.5 the fill ends
        // at 100, and progress 1.7 fills all 200.
        rect.right = width * progress.coerceIn(0f, 1f)
        canvas.drawRoundRect(rect, r, r, fill)
    }
}
