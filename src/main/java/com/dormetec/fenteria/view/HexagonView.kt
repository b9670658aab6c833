/*
 * Draws the image clipped to a hexagon with vertices at top and bottom, over a filled hexagon that
 * shows as a border. onMeasure rebuilds both paths centred in the view: the outer one has a radius
 * of half the height, and the inner one is 5 px smaller. onDraw fills the outer path with the
 * theme colour, then clips to the inner path while the ImageView draws.
 */
package com.dormetec.fenteria.view

import com.dormetec.fenteria.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.sqrt
import colors.ContextColors

/**
 * Custom view for displaying a hexagonal image.
 */
class HexagonView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
    private var radius = 0f
    private var viewWidth = 0f
    private var viewHeight = 0f

    private val outerPath = Path()
    private val innerPath = Path()

    private val fillPaint: Paint

    init {
        fillPaint = Paint()
        fillPaint.color = ContextColors.getThemeColor(
            getContext(),
            R.attr.hexagonFillColor
        )
        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        // First - fill the outside
        canvas.drawPath(outerPath, fillPaint)

        // Next - clip to the inside
        canvas.save()
        canvas.clipPath(innerPath)

        // Draw the image
        super.onDraw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Uses the spec sizes rather than the measured dimensions, so the hexagon follows the size
        // offered by the parent.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        viewHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()

        radius = viewHeight / 2

        // Half-width of a hexagon with vertices at top and bottom. For example, height 200 gives
        // radius 100 and half-width ≈ 86.6, so the hexagon is about 173 px wide.
        val width = (radius * sqrt(3.0) / 2).toFloat()

        val cx = viewWidth / 2
        val cy = viewHeight / 2

        outerPath.reset()
        innerPath.reset()

        // Declare path for outside
        outerPath.moveTo(cx, cy + radius)
        outerPath.lineTo(cx - width, cy + radius / 2)
        outerPath.lineTo(cx - width, cy - radius / 2)
        outerPath.lineTo(cx, cy - radius)
        outerPath.lineTo(cx + width, cy - radius / 2)
        outerPath.lineTo(cx + width, cy + radius / 2)
        outerPath.moveTo(cx, cy + radius)

        // Declare path for inside
        val r2 = radius - 5
        val width2 = (r2 * sqrt(3.0) / 2).toFloat()

        innerPath.moveTo(cx, cy + r2)
        innerPath.lineTo(cx - width2, cy + r2 / 2)
        innerPath.lineTo(cx - width2, cy - r2 / 2)
        innerPath.lineTo(cx, cy - r2)
        innerPath.lineTo(cx + width2, cy - r2 / 2)
        innerPath.lineTo(cx + width2, cy + r2 / 2)
        innerPath.moveTo(cx, cy + r2)

        invalidate()
    }

    /**
     * Replaces the theme colour, and invalidate redraws the border with it.
     */
    fun setHexagonColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }
}
