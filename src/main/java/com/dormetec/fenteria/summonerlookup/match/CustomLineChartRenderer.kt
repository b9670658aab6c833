/*
 * Draws a line data set as a cubic Bézier curve whose stroke and fill switch color at value zero,
 * then draws a thin neutral line along zero. drawCubicBezier builds cubicPath in value space and
 * tracks the lowest and highest y the path reaches. It turns those values and zero into pixels and
 * builds a hard-stop gradient from them. The fill, the curve and the zero line are then drawn in
 * that order onto mBitmapCanvas. All three share one Paint, so each draw sets the width, color and
 * shader it needs, and the fill restores the style, color and shader it changes.
 */
package com.dormetec.fenteria.summonerlookup.match

import utils.dpToPx
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The fill colors come in a Min and Max pair per team: the Min color sits at the zero line and the
 * Max color at the far end of the gradient.
 */
class CustomLineChartRenderer(chart: LineChart, animator: ChartAnimator, handler: ViewPortHandler,
    private val team1Color: Int, private val team2Color: Int, private val neutralColor: Int,
    private val team1FillColorMin: Int, private val team1FillColorMax: Int,
    private val team2FillColorMin: Int, private val team2FillColorMax: Int)
    : LineChartRenderer(chart, animator, handler) {

    private val paint = Paint()
    /**
     * Holds the last gradient built; after a drawable-less fill it is the fill gradient, even
     * though the paint's shader is put back to the line gradient.
     */
    private var linearGradient: LinearGradient? = null

    private val zeroPath = Path()

    init {
        paint.style = Paint.Style.STROKE
    }

    override fun drawCubicBezier(dataSet: ILineDataSet) {
        val phaseY = mAnimator.phaseY
        val trans = mChart.getTransformer(dataSet.getAxisDependency())

        // This indexed set computes the visible index window (min and range) of this data set for
        // the chart; the loop, the fill edges and the zero line all use it.
        mXBounds[mChart] = dataSet

        // the path for the cubic-spline

        val intensity = dataSet.cubicIntensity
        cubicPath.reset()

        // Both start at zero, so the tracked y range always contains zero and the zero stop lies
        // inside the gradient span.
        var axisMin = 0f
        var axisMax = 0f

        // A range of at least 1 means two or more visible entries; otherwise cubicPath stays
        // empty.
        if (mXBounds.range >= 1) {
            // prevPrev is the entry just before the window, or the first entry itself when the
            // window starts at index 0.
            var prevPrev = dataSet.getEntryForIndex(Math.max(mXBounds.min - 1, 0))
            var cur: Entry = dataSet.getEntryForIndex(Math.max(mXBounds.min, 0)) ?: return

            // let the spline start
            cubicPath.moveTo(cur.x, cur.y * phaseY)

            var prev: Entry = cur

            var nextIndex = -1

            for (j in (mXBounds.min + 1)..(mXBounds.range + mXBounds.min)) {
                // cur already holds the entry at j when it was fetched as the previous next entry
                if (nextIndex != j) {
                    cur = checkNotNull(dataSet.getEntryForIndex(j))
                }

                // At the last entry, next is the entry itself, so the final tangent uses only prev
                // and cur.
                nextIndex = if (j + 1 < dataSet.entryCount) j + 1 else j
                val next: Entry = checkNotNull(dataSet.getEntryForIndex(nextIndex))

                // Example with intensity 0.2, prevPrev.y 0, prev.y 2, cur.y 4 and next.y 6: prevDy
                // = 0.8 and curDy = 0.8, so the control ys are 2.8 and 3.2.
                val prevDx = (cur.x - prevPrev.x) * intensity
                val prevDy = (cur.y - prevPrev.y) * intensity
                val curDx = (next.x - prev.x) * intensity
                val curDy = (next.y - prev.y) * intensity

                // Y values are scaled by the animation phase, so while animating, the curve grows
                // out from zero.
                val controlPointY1 = (prev.y + prevDy) * phaseY
                val controlPointY2 = (cur.y - curDy) * phaseY
                val endPointY = cur.y * phaseY

                // Control points are included as well as end points because a cubic Bézier stays
                // inside the hull of its control points, so these extremes bound the whole drawn
                // curve.
                axisMin = minOf(controlPointY1, controlPointY2, endPointY, axisMin)
                axisMax = maxOf(controlPointY1, controlPointY2, endPointY, axisMax)

                cubicPath.cubicTo(
                        // first control point
                        prev.x + prevDx, controlPointY1,

                        // second control point
                        cur.x - curDx, controlPointY2,

                        // end point
                        cur.x, endPointY
                )

                prevPrev = prev
                prev = cur
                cur = next
            }
        }

        // Each lookup borrows a pooled MPPointD, which is recycled as soon as its y is read.
        val axisMinPx = trans.getPixelForValues(0f, axisMin).let {
            val result = it.y.toFloat()
            MPPointD.recycleInstance(it)
            result
        }
        val axisMaxPx = trans.getPixelForValues(0f, axisMax).let {
            val result = it.y.toFloat()
            MPPointD.recycleInstance(it)
            result
        }
        val zeroPx = trans.getPixelForValues(0f, 0f).let {
            val result = it.y.toFloat()
            MPPointD.recycleInstance(it)
            result
        }

        // axisMinPxClamped comes from the pixel of axisMax, and axisMaxPxClamped from that of
        // axisMin. Both are clamped into 0..canvas height, and the gradients run from the first to
        // the second.
        val axisMinPxClamped: Float = maxOf(axisMaxPx, 0f)
            .let { maxValue -> minOf(maxValue, mBitmapCanvas.height.toFloat()) }
        val axisMaxPxClamped: Float = maxOf(axisMinPx, 0f)
            .let { maxValue -> minOf(maxValue, mBitmapCanvas.height.toFloat()) }
        // This is zero's fraction along that span; for a span of 100..300 px with zero at 200 px
        // it gives 0.5. It is floored at 0 and is 0 when the span is empty or reversed.
        val zeroPosition = if (axisMaxPxClamped > axisMinPxClamped) maxOf((zeroPx - axisMinPxClamped) / (axisMaxPxClamped - axisMinPxClamped), 0f) else 0f
        // Two stops at zeroPosition make a hard switch instead of a blend: team1Color on the first
        // side of zero, team2Color on the other.
        linearGradient = LinearGradient(0f, axisMinPxClamped, 0f, axisMaxPxClamped, intArrayOf(
                team1Color, team1Color, team2Color, team2Color
        ), floatArrayOf(0f, zeroPosition, zeroPosition, 1f), Shader.TileMode.CLAMP)
        paint.shader = linearGradient

        if (dataSet.isDrawFilledEnabled) {
            // Copy this path that can be used multiple times.
            cubicFillPath.reset()
            // The copy is taken while cubicPath is still in value space. It is closed by a segment
            // along fillMin from the last visible entry's x back to the first.
            cubicFillPath.addPath(cubicPath)
            val fillToZero = axisMaxPxClamped >= 0f && axisMinPxClamped >= 0f ||
                    axisMaxPxClamped <= 0f && axisMinPxClamped <= 0f
            var fillMin = dataSet.fillFormatter.getFillLinePosition(dataSet, mChart)
            if (fillToZero) {
                fillMin = 0f
            }
            cubicFillPath.lineTo(dataSet.getEntryForIndex(mXBounds.min + mXBounds.range).x, fillMin)
            cubicFillPath.lineTo(dataSet.getEntryForIndex(mXBounds.min).x, fillMin)
            cubicFillPath.close()
            trans.pathValueToPixel(cubicFillPath)
            val drawable = dataSet.fillDrawable
            if (drawable != null) {
                drawFilledPath(mBitmapCanvas, cubicFillPath, drawable)
            } else {
                // The paint state is saved because the curve stroke below still needs STROKE style
                // and the line gradient.
                val prevStyle = paint.style
                val prevColor = paint.color
                val prevShader = paint.shader
                paint.style = Paint.Style.FILL
                paint.color = Color.WHITE
                // Fill colors run from each team's Max at the ends to its Min at zero, with the
                // same hard switch at zeroPosition.
                val linearGradient = LinearGradient(0f, axisMinPxClamped, 0f, axisMaxPxClamped, intArrayOf(
                        team1FillColorMax, team1FillColorMin, team2FillColorMin, team2FillColorMax
                ), floatArrayOf(0f, zeroPosition, zeroPosition, 1f), Shader.TileMode.CLAMP)
                this.linearGradient = linearGradient
                paint.shader = linearGradient
                mBitmapCanvas.drawPath(cubicFillPath, paint)
                paint.color = prevColor
                paint.style = prevStyle
                paint.shader = prevShader
            }
        }
        // The curve is converted to pixels only now; converting before the fill copied it would
        // make the fill path convert twice.
        trans.pathValueToPixel(cubicPath)
        paint.strokeWidth = (2f).dpToPx
        mBitmapCanvas.drawPath(cubicPath, paint)
        paint.strokeWidth = 0f
        zeroPath.reset()
        // The zero line spans the visible x range at value 0 and is drawn with no shader, so it
        // shows plain neutralColor.
        zeroPath.moveTo(dataSet.getEntryForIndex(mXBounds.min + mXBounds.range).x, 0f)
        zeroPath.lineTo(dataSet.getEntryForIndex(mXBounds.min).x, 0f)
        trans.pathValueToPixel(zeroPath)
        paint.strokeWidth = (1f).dpToPx
        paint.color = neutralColor
        paint.shader = null
        mBitmapCanvas.drawPath(zeroPath, paint)
        paint.strokeWidth = 0f
    }
}
