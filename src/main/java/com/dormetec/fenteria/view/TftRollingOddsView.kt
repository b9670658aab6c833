/*
 * Draws a table of odds per level: a header with a coloured tier label and an optional count above
 * each column, then one shaded row per level of formatted percentages. onMeasure must run after
 * odds is set, because it computes the row height, column count, label width and column width into
 * fields that onDraw reads. While odds is null nothing is drawn. Setting odds or tierCounts does
 * not itself request a new layout or redraw.
 */
package com.dormetec.fenteria.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.dormetec.fenteria.R
import com.dormetec.fenteria.tft.TftUtil
import app.ui3.DensityUtils
import app.image.ImageUtils
import colors.ColorUtils
import java.text.NumberFormat
import java.util.LinkedHashMap

class TftRollingOddsView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Spacing between columns and between rows, in pixels.
     */
    private val gap = DensityUtils.dpToPx(8f).toInt()
    private var startX = 0f
    private var columnWidth = 0f
    private val textBounds = Rect()
    /**
     * A value of 0.255 formats as 25.5% in an English locale, with at most one fraction digit.
     */
    private val percentFormat = NumberFormat.getPercentInstance().apply { maximumFractionDigits = 1 }

    /**
     * Number of tier columns, derived in onMeasure.
     */
    private var tierCount = 0

    private val tierPaint = Paint().apply {
        textSize = DensityUtils.dpToPx(14f)
        color = ColorUtils.getColor(context, R.color.theme_bg_text_primary)
        textAlign = Paint.Align.CENTER
    }

    private val countPaint = Paint().apply {
        textSize = DensityUtils.dpToPx(12f)
        color = ColorUtils.getColor(context, R.color.theme_bg_text_primary)
        textAlign = Paint.Align.CENTER
    }

    private val levelPaint = Paint().apply {
        textSize = DensityUtils.dpToPx(10f)
        color = ColorUtils.getColor(context, R.color.theme_bg_text_primary)
    }

    private val levelNumberPaint = Paint().apply {
        textSize = DensityUtils.dpToPx(14f)
        color = ColorUtils.getColor(context, R.color.theme_bg_text_primary)
    }

    private val oddsPaint = Paint().apply {
        textSize = DensityUtils.dpToPx(14f)
        color = ColorUtils.getColor(context, R.color.theme_bg_text_primary)
        textAlign = Paint.Align.CENTER
    }

    private val evenRowPaint = Paint().apply {
        color = ImageUtils.withAlpha(ColorUtils.getColor(context, R.color.black_translucent), 0x19)
    }

    private val oddRowPaint = Paint().apply {
        color = ImageUtils.withAlpha(ColorUtils.getColor(context, R.color.black_translucent), 0x33)
    }

    /**
     * Ascent is negative, so descent minus ascent is the full line height, truncated to whole
     * pixels.
     */
    private fun textHeight(paint: Paint): Int {
        val metrics = paint.fontMetrics
        return (metrics.descent - metrics.ascent).toInt()
    }

    /**
     * Outer key is the level and inner key is the column index; values are fractions, so 0.25
     * shows as 25%.
     */
    var odds: Map<Int, Map<Int, Double>>? = null
    var tierCounts: Map<Int, Int>? = null

    private var labelWidth = 0f
    private var rowHeight = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Without odds, the size from super stands and the layout fields keep their old values.
        val odds = odds ?: return
        val width = measuredWidth
        var h = 0f

        rowHeight = maxOf(textHeight(levelNumberPaint).toFloat(), textHeight(oddsPaint).toFloat())

        // Header holds the tier label and the tier count below it
        val textWidth = textHeight(tierPaint) + textHeight(countPaint)
        h += textWidth + gap
        // Rows cover every level from the smallest key to the largest, inclusive, so keys 1, 2 and
        // 9 still give 9 rows.
        h += (rowHeight + gap) * (odds.keys.maxOf { it } - odds.keys.minOf { it } + 1)

        // first() and maxOf throw on empty maps, so odds and every inner map must be non-empty.
        var maxLevel = odds.entries.first().value.entries.maxOf { it.key }
        for (entry in odds) {
            val m = entry.value.entries.maxOf { it.key }
            if (maxLevel < m) maxLevel = m
        }
        // Inner keys 0 to 4 give 5 columns.
        tierCount = maxLevel + 1

        levelPaint.getTextBounds("LV", 0, 2, textBounds)
        labelWidth = textBounds.width().toFloat() + DensityUtils.dpToPx(2f)
        levelNumberPaint.getTextBounds("2", 0, 1, textBounds)
        // The first column starts after the padding, the LV label plus 2dp, the width of one digit
        // and a gap.
        startX = paddingLeft.toFloat() + labelWidth + textBounds.width().toFloat() + gap

        // Remaining width is split evenly between the tier columns
        val endX = width - paddingRight
        // For example, width 1080, no right padding, startX 100, gap 21 and 5 tiers give (1080 -
        // 100 - 105) / 5 = 175 per column.
        columnWidth = (endX - startX - gap * tierCount) / tierCount

        setMeasuredDimension(width, h.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val odds = odds ?: return
        // The y values are text baselines, so each step down adds a full text height.
        var x = startX + gap
        var y = 0f

        val paint = tierPaint

        y += textHeight(paint)

        val cy1 = y

        y += textHeight(countPaint)

        val cy2 = y

        for (i in 0 until tierCount) {
            val tier = i + 1
            val cx = x + columnWidth / 2
            // This changes the colour of tierPaint itself, which keeps the last tier's colour
            // afterwards.
            paint.color = TftUtil.getTierColor(context, tier)
            canvas.drawText("TIER $tier", cx, cy1, paint)
            // tierCounts is keyed by champion cost, which is the tier number shown.
            tierCounts?.get(tier)?.let { count ->
                canvas.drawText(count.toString(), cx, cy2, countPaint)
            }
            x += columnWidth + gap
        }

        // Baseline of the first level row.
        y += gap + rowHeight

        val minLevel = odds.entries.minOf { it.key }
        val maxLevel = odds.entries.maxOf { it.key }

        // One row per level, with alternating background shades
        for (level in minLevel..maxLevel) {
            val tiers = odds[level]
            x = paddingLeft.toFloat() + gap
            // The shade runs from one row height above the baseline to one gap below it.
            canvas.drawRect(paddingLeft.toFloat(), y - rowHeight, (width - paddingRight).toFloat(),
                y + gap, if (level % 2 == 0) evenRowPaint else oddRowPaint)
            canvas.drawText("LV", x, y, levelPaint)
            // The level is shown one higher than its key.
            canvas.drawText((level + 1).toString(), x + labelWidth, y, levelNumberPaint)
            x = startX + gap
            for (tier in 0 until tierCount) {
                // The column index is the inner key, while the header labels that column index +
                // 1.
                val odds = tiers?.get(tier)
                // Missing, zero or negative odds show as a dash.
                val textOdds = if (odds != null && odds > 0) {
                    percentFormat.format(odds)
                } else {
                    "-"
                }
                canvas.drawText(textOdds, x + columnWidth / 2, y, oddsPaint)
                x += columnWidth + gap
            }
            y += gap + rowHeight
        }
    }
}
