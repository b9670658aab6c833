package com.dormetec.fenteria.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.ui.BoardGestureListener
import colors.ContextColors
import com.dormetec.fenteria.R

/**
 * The skill order of a build: one row per skill (Q, W, E, R), one column per level after a label
 * column; the cell of the skill raised at each level is filled. When editable, a tap on a cell
 * sets that level's skill (BoardGestureListener kind 3).
 */
class SkillSequenceView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val skills = listOf("Q", "W", "E", "R")

    /** For each level, the row index of the skill raised; null shows an empty grid. */
    @get:JvmName("skillSequenceValue")
    @set:JvmName("setSkillSequenceValue")
    var skillSequence: IntArray? = null
        set(value) {
            field = value
            invalidate()
        }

    /** The sequence the gesture listener edits; an empty one of 18 levels is made on first use. */
    val skillOrder: IntArray
        get() = skillSequence ?: IntArray(LEVELS) { -1 }.also { skillSequence = it }

    var editable = false
        private set
    private var picker = false
    private var highlightUltimateLevels = false

    var cellSize = 0f

    private val gestureDetector = GestureDetector(context, BoardGestureListener(this, 3))
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextColors.getColor(context, R.color.divider_light)
        style = Paint.Style.STROKE
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextColors.getColor(context, R.attr.colorPrimary) }
    private val ultimatePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextColors.getColor(context, R.color.white50) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextColors.getColor(context, R.color.textColor)
        textAlign = Paint.Align.CENTER
    }

    fun getSkillSequence(): IntArray? = skillSequence

    fun setSkillSequence(sequence: IntArray?) {
        skillSequence = sequence
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    fun setSkillSequencePicker(picker: Boolean) {
        this.picker = picker
    }

    fun setHighLightUltimateLevels(highlight: Boolean) {
        highlightUltimateLevels = highlight
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        cellSize = width / (LEVELS + 1f)
        setMeasuredDimension(width, (cellSize * skills.size).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        textPaint.textSize = cellSize * 0.5f
        val sequence = skillSequence
        for ((row, label) in skills.withIndex()) {
            val top = row * cellSize
            canvas.drawText(label, cellSize / 2, top + cellSize * 0.7f, textPaint)
            for (level in 0 until LEVELS) {
                val left = (level + 1) * cellSize
                if (highlightUltimateLevels && row == skills.size - 1 && level + 1 in ULTIMATE_LEVELS) {
                    canvas.drawRect(left, top, left + cellSize, top + cellSize, ultimatePaint)
                }
                if (sequence != null && level < sequence.size && sequence[level] == row) {
                    canvas.drawRect(left + 2, top + 2, left + cellSize - 2, top + cellSize - 2, fillPaint)
                    canvas.drawText((level + 1).toString(), left + cellSize / 2, top + cellSize * 0.7f, textPaint)
                }
                canvas.drawRect(left, top, left + cellSize, top + cellSize, linePaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean =
        gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)

    companion object {
        const val LEVELS = 18
        val ULTIMATE_LEVELS = setOf(6, 11, 16)
    }
}
