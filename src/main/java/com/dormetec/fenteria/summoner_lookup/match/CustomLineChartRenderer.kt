/*
 * Draws a line chart's cubic curve so the part above zero takes team 1's color and the part below
 * takes team 2's, in place of the base renderer's cubic drawing. drawCubicBezier builds the
 * smoothed path in chart values while tracking the lowest and highest y it reaches, then maps
 * those and zero to pixel rows to place a hard color switch in a vertical gradient. A copy of that
 * value-space path is closed into a fill shape and painted with a second gradient before the
 * stroke and a neutral zero line are drawn. One Paint serves all three passes, so each pass sets
 * and resets its style, width, color and shader.
 */
package com.dormetec.fenteria.summoner_lookup.match

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.drawable.Drawable

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.ViewPortHandler

import app.shared.core.util.DisplayUtils

import kotlin.math.max
import kotlin.math.min

class CustomLineChartRenderer(
        chart: LineDataProvider,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler,
        private val team1Color: Int,
        private val team2Color: Int,
        private val neutralColor: Int,
        private val team1FillColorMin: Int,
        private val team1FillColorMax: Int,
        private val team2FillColorMin: Int,
        private val team2FillColorMax: Int
) : LineChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Owned by this renderer rather than the base class; it keeps STROKE style between calls, and
     * the fill pass restores it after switching to FILL.
     */
    private val paint = Paint()
    private val zeroPath = Path()
    private var linearGradient: LinearGradient? = null

    init {
        paint.style = Paint.Style.STROKE
    }

    override fun drawCubicBezier(dataSet: ILineDataSet) {
        val phaseY = mAnimator.phaseY
        val trans = mChart.getTransformer(dataSet.axisDependency)
        mXBounds.set(mChart, dataSet)
        val intensity = dataSet.cubicIntensity
        val path: Path = cubicPath
        path.reset()
        // Both start at 0, so the tracked range always spans the zero line even when every point
        // is above or below it.
        var minY = 0f
        var maxY = 0f
        // With fewer than two visible entries no curve is built, minY and maxY stay 0 and the
        // gradient gets zero height.
        if (mXBounds.range >= 1) {
            var prevDx: Float
            var prevDy: Float
            var curDx: Float
            var curDy: Float

            // A cubic bezier needs 4 points, so start from the two points before the first one
            // and look one point ahead on every step.
            val firstIndex = mXBounds.min + 1
            val lastIndex = mXBounds.min + mXBounds.range
            var prevPrev: Entry?
            var prev: Entry? = dataSet.getEntryForIndex(Math.max(firstIndex - 2, 0))
            var cur: Entry? = dataSet.getEntryForIndex(Math.max(firstIndex - 1, 0))
            var next: Entry? = cur
            // -1 matches no index, so the first step reads its entry fresh; after that the
            // look-ahead entry is reused when the loop reaches its index.
            var nextIndex = -1
            if (cur == null) {
                return
            }
            path.moveTo(cur.x, cur.y * phaseY)
            for (j in firstIndex..lastIndex) {
                prevPrev = prev
                prev = cur
                cur = if (nextIndex == j) next else dataSet.getEntryForIndex(j)
                if (cur == null) {
                    throw IllegalStateException("Required value was null.")
                }
                // At the last entry the look-ahead stays on that entry instead of reading past the
                // data set.
                nextIndex = if (j + 1 < dataSet.getEntryCount()) j + 1 else j
                next = dataSet.getEntryForIndex(nextIndex)
                if (next == null) {
                    throw IllegalStateException("Required value was null.")
                }
                // The first control point continues from prev along prevPrev to cur, and the
                // second comes back from cur along prev to next, each scaled by intensity; only y
                // is scaled by phaseY for the animation.
                prevDx = (cur.x - prevPrev!!.x) * intensity
                prevDy = (cur.y - prevPrev.y) * intensity
                curDx = (next.x - prev!!.x) * intensity
                curDy = (next.y - prev.y) * intensity

                val cpx = prev.x + prevDx
                val cpy =(prev.y + prevDy) * phaseY

                val cpx2 = cur.x - curDx
                val cpy2 = (cur.y - curDy) * phaseY

                // Control points are included because they bound the curve, which can bulge past
                // its data points, and the gradient must cover all of it.
                minY = min(minY, min(cpy, min(cpy2, cur.y * phaseY)))
                maxY = max(maxY, max(cpy, max(cpy2, cur.y * phaseY)))
                path.cubicTo(cpx, cpy, cpx2, cpy2, cur.x, cur.y * phaseY)
            }
        }

        // Pixel y grows downward, so maxY gives the top row and minY the bottom; each pooled point
        // is read before it is recycled.
        val minPoint = trans.getPixelForValues(0f, minY)
        val minPx = minPoint.y.toFloat()
        MPPointD.recycleInstance(minPoint)
        val maxPoint = trans.getPixelForValues(0f, maxY)
        val maxPx = maxPoint.y.toFloat()
        MPPointD.recycleInstance(maxPoint)
        val zeroPoint = trans.getPixelForValues(0f, 0f)
        val zeroPx = zeroPoint.y.toFloat()
        MPPointD.recycleInstance(zeroPoint)

        // Rows are clamped to the canvas. Example: top 100, bottom 300, zero at 150 gives
        // zeroHeight (150 - 100) / 200 = 0.25, so team1Color covers the upper quarter and
        // team2Color the rest with no blend.
        val top = min(max(maxPx, 0f), mBitmapCanvas.height.toFloat())
        val bottom = min(max(minPx, 0f), mBitmapCanvas.height.toFloat())
        val zeroHeight = if (bottom > top) max((zeroPx - top) / (bottom - top), 0f) else 0f
        linearGradient = LinearGradient(0f, top, 0f, bottom,
                intArrayOf(team1Color, team1Color, team2Color, team2Color),
                floatArrayOf(
                        0f,
                        zeroHeight,
                        zeroHeight,
                        1f
                ), Shader.TileMode.CLAMP)

        paint.shader = linearGradient

        // if filled is enabled, close the path
        if (dataSet.isDrawFilledEnabled) {
            cubicFillPath.reset()
            cubicFillPath.addPath(path)

            val c = mBitmapCanvas

            val spp = cubicFillPath

            var fillLinePosition = dataSet.fillFormatter.getFillLinePosition(dataSet, mChart)
            // Top and bottom were clamped to non-negative rows, so the first clause holds and the
            // fill closes along value y = 0.
            if (bottom >= 0 && top >= 0 || bottom <= 0 && top <= 0) {
                // Filled to zero
                fillLinePosition = 0f
            }

            // Runs from the last visible entry down to the fill line and back to the first one,
            // closing the shape under the curve.
            spp.lineTo(dataSet.getEntryForIndex(mXBounds.min + mXBounds.range).x, fillLinePosition)

            spp.lineTo(dataSet.getEntryForIndex(mXBounds.min).x, fillLinePosition)

            spp.close()

            // The copy is converted on its own because addPath took the curve while still in
            // values; path itself is converted later, for the stroke.
            trans.pathValueToPixel(spp)

            val drawable: Drawable? = dataSet.getFillDrawable()

            if (drawable != null) {
                drawFilledPath(c, spp, drawable)
            } else {
                val originalStyle = paint.style
                val origninalColor = paint.color
                val originalShader = paint.shader

                paint.style = Paint.Style.FILL
                // With a shader set the paint color only contributes its alpha, so opaque white
                // leaves the gradient unchanged.
                paint.color = Color.WHITE

                // The fill fades from the Max colors at the top and bottom edges to the Min colors
                // at the zero row.
                linearGradient = LinearGradient(0f, top, 0f, bottom,
                        intArrayOf(team1FillColorMax, team1FillColorMin, team2FillColorMin, team2FillColorMax),
                        floatArrayOf(
                                0f,
                                zeroHeight,
                                zeroHeight,
                                1f
                        ), Shader.TileMode.CLAMP)

                paint.shader = linearGradient

                mBitmapCanvas.drawPath(spp, paint)

                paint.color = origninalColor
                paint.style = originalStyle
                paint.shader = originalShader
            }
        }

        trans.pathValueToPixel(path)


        paint.strokeWidth = DisplayUtils.dpToPx(2f)
        mBitmapCanvas.drawPath(path, paint)
        // 0 puts the width back to a hairline for the next pass.
        paint.strokeWidth = 0f

        zeroPath.reset()
        // The zero line spans the same visible x range, from last entry to first, drawn 1dp thick
        // in neutralColor with the shader cleared.
        zeroPath.moveTo(dataSet.getEntryForIndex(mXBounds.min + mXBounds.range).x, 0f)
        zeroPath.lineTo(dataSet.getEntryForIndex(mXBounds.min).x, 0f)
        trans.pathValueToPixel(zeroPath)
        paint.strokeWidth = DisplayUtils.dpToPx(1f)
        paint.color = neutralColor
        paint.shader = null
        mBitmapCanvas.drawPath(zeroPath, paint)
        paint.strokeWidth = 0f
    }
}
