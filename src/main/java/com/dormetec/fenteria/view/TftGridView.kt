/*
 * Lays out child views as a grid of equal square cells and draws grid lines and a border around
 * them. setGrid flattens the rows into children in row-major order and records the row and column
 * counts that onMeasure and onLayout depend on. onMeasure derives the square cell size from the
 * width and column count, then sets the height from the row count. onLayout places children with
 * the same stride that onDraw uses for the lines.
 */
package com.dormetec.fenteria.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import colors.ContextColors
import colors.ColorUtils
import com.dormetec.fenteria.R
import viewutil.ViewUtils

class TftGridView (
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {
    init {
        // A ViewGroup skips onDraw by default, so without this no lines or border would be
        // painted.
        setWillNotDraw(false)
    }

    private val cellGap = ViewUtils.dpToPx(1f).toInt()
    private val lineWidth = ViewUtils.dpToPx(2f).toInt()
    private val margin = lineWidth / 2f

    private var cells: List<List<View>> = emptyList()
    private var cardSize = 0f
    private var rowCount = 0
    private var columnCount = 0
    private val gridPaint = Paint().apply {
        strokeWidth = lineWidth.toFloat()
        // Grid lines are drawn with a transparent color, so only the border stroke shows.
        color = ColorUtils.getColor(context, android.R.color.transparent)
    }
    private val borderPaint = Paint().apply {
        strokeWidth = lineWidth.toFloat()
        color = ContextColors.contextColorsLegacy(context, R.attr.tftGridBorderColor)
        style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val gridX = lineWidth / 2f
        val gridY = gridX

        // The range is inclusive, so rowCount rows get rowCount + 1 lines at a stride of cardSize
        // + 2 * cellGap.
        for (r in 0..rowCount) {
            val y = gridY + r * (cardSize + cellGap * 2)
            canvas.drawLine(0f, y, width.toFloat(), y, gridPaint)
        }
        for (c in 0..columnCount) {
            val x = gridX + c * (cardSize + cellGap * 2)
            canvas.drawLine(x, 0f, x, height.toFloat(), gridPaint)
        }
        // Border around everything past the first row and column
        if (rowCount > 1 && columnCount > 1) {
            canvas.drawRect(
                cardSize + cellGap * 2,
                cardSize + cellGap * 2,
                width - gridX,
                height - gridY,
                borderPaint
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val childCount = childCount

        var l = margin.toFloat()
        // The start lies one stride above the first row, so the first child's increment lands its
        // top at margin + cellGap.
        var t = -cardSize - cellGap + margin

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // A new row begins every columnCount children, so every row is treated as having as
            // many views as the first.
            if (i % columnCount == 0) {
                l = margin
                t += cardSize + cellGap + cellGap
            }

            val viewLeft = l + cellGap
            val viewTop = t
            child.layout(viewLeft.toInt(), viewTop.toInt(), (viewLeft + cardSize).toInt(), (viewTop + cardSize).toInt())
            // The horizontal stride is cardSize + 2 * cellGap, the same as the vertical stride and
            // the grid line spacing.
            l = viewLeft + (cardSize + cellGap)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = measuredWidth
        // With width 1000, 4 columns, cellGap 3 and margin 3, the result is (1000 - 24 - 6) / 4 =
        // 242.5, truncated to 242.
        cardSize = ((width.toDouble() - cellGap * 2 * columnCount - margin * 2) / columnCount).toInt().toFloat()
        val height = cardSize * rowCount + cellGap * 2 * rowCount + margin * 2
        setMeasuredDimension(width, height.toInt())

        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(
                MeasureSpec.makeMeasureSpec(cardSize.toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cardSize.toInt(), MeasureSpec.EXACTLY)
            )
        }
    }

    fun setGrid(views: List<List<View>>) {
        cells = views
        if (views.isEmpty()) {
            rowCount = 0
            columnCount = 0
        } else {
            rowCount = views.size
            // Only the first row's size sets the column count.
            columnCount = views[0].size
        }
        // Children are added row by row, so the child index maps to row index * columnCount +
        // column.
        removeAllViews()
        for (row in views) {
            for (view in row) {
                addView(view)
            }
        }
    }
}
