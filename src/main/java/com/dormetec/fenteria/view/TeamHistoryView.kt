/*
 * Turns a list of dated team histories into a horizontal timeline chart and draws it. Setting
 * teamHistoryData spans whole calendar years, builds one year label per year boundary, and groups
 * histories by name into rows whose segments are fractions of that span. The result is stored in
 * chartData, whose setter requests a new layout and a redraw. onMeasure sizes the height to the
 * number of rows, and onDraw paints each row's segments and labels, then vertical year grid lines
 * with two-digit year text below them.
 */
package com.dormetec.fenteria.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import colors.ColorUtils
import com.dormetec.fenteria.R
import app.ui3.DensityUtils
import java.util.Calendar
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import teamhistory.ChartData
import teamhistory.LabelRow
import teamhistory.LoadState
import app.ui4.TeamHistoryData
import viewutil.ViewUtils

class TeamHistoryView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val linePaint = Paint().apply {
        strokeWidth = ViewUtils.dpToPx(4f)
        color = ColorUtils.getColor(context, R.color.oldPrimaryColor)
    }
    val gridPaint = Paint().apply {
        strokeWidth = ViewUtils.dpToPx(1f)
        color = ColorUtils.getColor(context, R.color.periwinkle_grey_70)
    }
    private val boldTextPaint = Paint().apply {
        textSize = DensityUtils.displayMetrics.scaledDensity * 16f
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        color = ColorUtils.getColor(context, R.color.oldDarkBackColorNew)
    }
    private val textPaint = Paint().apply {
        textSize = 20f * DensityUtils.displayMetrics.scaledDensity
        color = ColorUtils.getColor(context, R.color.oldDarkBackColorNew)
    }
    private val dataTopOffset = DensityUtils.dpToPx(24f)
    private val lineSpacing = DensityUtils.dpToPx(16f)
    val smallGap = DensityUtils.dpToPx(2f)
    private val labelGap = DensityUtils.dpToPx(4f)
    /**
     * Vertical stride between rows: room for the label text under the line, the line stroke, the
     * gap between them and spacing to the next row.
     */
    private val lineHeight: Float
        get() = textPaint.textSize + linePaint.strokeWidth + lineSpacing + smallGap

    var chartData = ChartData(emptyList(), listOf())
        set(value) {
            field = value
            // The measured height depends on the number of rows, so a new layout pass is needed as
            // well as a redraw. A layout pass alone does not redraw when the size stays the same.
            requestLayout()
            invalidate()
        }

    /**
     * Rebuilds chartData from the histories. The first history is taken as the earliest start and
     * the last as the latest end.
     */
    var teamHistoryData: TeamHistoryData? = null
        set(value) {
            field = value

            // Null or empty input returns early, so the chart already shown stays as it was.
            if (value == null || value.teamHistories.isEmpty()) return

            val histories = value.teamHistories

            val calendar = Calendar.getInstance()
            calendar.time = histories.first().startDate
            val startYear = calendar[Calendar.YEAR]

            calendar.time = histories.last().endDate
            // One is added so the range ends at 1 January of the year after the last end date and
            // the last year is fully covered.
            val endYear = calendar[Calendar.YEAR] + 1

            val startTime = LocalDateTime.of(LocalDate.ofYearDay(startYear, 1), LocalTime.MIDNIGHT)
            val endTime = LocalDateTime.of(LocalDate.ofYearDay(endYear, 1), LocalTime.MIDNIGHT)
            val duration = Duration.between(startTime, endTime).abs().seconds
            // For 2019 to 2022 this is 365 + 366 + 365 = 1096 days, the denominator for every
            // segment fraction.
            val totalDays = duration / 86400 // seconds to days

            // One label per year boundary, the last one at the right edge
            val step = 1.0 / (endYear - startYear)
            // For startYear 2019 and endYear 2022, step is 1/3, giving labels "19", "20", "21" and
            // "22" at positions 0, 0.333, 0.667 and 1.0.
            val labels = (startYear..endYear).map { year ->
                LabelRow(
                    position = step * (year - startYear),
                    value = year,
                    text = year.toString().takeLast(2)
                )
            }

            // Histories with the same name end up in one row with several segments, and rows
            // follow the order in which each name first appears.
            val loadStatesById = mutableMapOf<String, LoadState>()

            // Segments are stored as start/end fractions of the whole year range
            histories.forEach { history ->
                val epochDays1 = Duration.between(startTime, LocalDateTime.ofInstant(Instant.ofEpochMilli(history.startDate.time), ZoneOffset.UTC)).abs().seconds / 86400
                // Length of the history in whole days, so the segment ends at epochDays1 +
                // epochDays2.
                val epochDays2 = Duration.between(Instant.ofEpochMilli(history.startDate.time), Instant.ofEpochMilli(history.endDate.time)).abs().seconds / 86400

                val id = history.name

                val loadState = loadStatesById[id] ?: LoadState(emptyList(), history.name)
                // A history starting on day 365 and lasting 366 days in a 1096-day span becomes
                // (0.333, 0.667).
                val segment = Pair(epochDays1.toDouble() / totalDays, (epochDays1 + epochDays2).toDouble() / totalDays)
                loadStatesById[id] = LoadState(loadState.segments + segment, loadState.label)
            }

            chartData = ChartData(loadStatesById.values.toList(), labels)
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val data = chartData

        data.rows.forEachIndexed { index, loadState ->
            loadState.segments.forEach { segment ->
                val x1 = segment.first * width
                val x2 = segment.second * width
                // Rows are stacked from dataTopOffset, one lineHeight per row index.
                val y = dataTopOffset + index * lineHeight

                canvas.drawLine(x1.toFloat(), y, x2.toFloat(), y, linePaint)
                // The label starts at the segment's left end, with its baseline below the stroke
                // by half the stroke, smallGap and one text height.
                canvas.drawText(loadState.label, x1.toFloat(), y + (linePaint.strokeWidth / 2) + smallGap + textPaint.textSize, textPaint)
            }
        }

        val labelY = dataTopOffset + data.rows.size * lineHeight

        data.labels.forEach { label ->
            val xRatio = label.position
            // Scaling by width minus the stroke and then adding half the stroke keeps the line at
            // position 1.0 fully inside the view.
            val x = ((width - gridPaint.strokeWidth) * xRatio).toFloat()
            canvas.drawLine(x + (gridPaint.strokeWidth / 2), 0f, x + (gridPaint.strokeWidth / 2), labelY, gridPaint)
            canvas.drawText(label.text, x + (gridPaint.strokeWidth / 2), labelY + boldTextPaint.textSize + labelGap, boldTextPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = measuredWidth
        // Only the measured width from super is kept. The height holds the top offset, every row,
        // and the year labels with their gap, plus padding.
        setMeasuredDimension(width, paddingTop + paddingBottom + dataTopOffset.toInt() + (chartData.rows.size * lineHeight).toInt() + (boldTextPaint.textSize + labelGap).toInt())
    }
}
