/*
 * Draws a trait grid: class icons sit in a label strip across the top, origin icons in a strip
 * down the left, and champion portraits fill the cell where a champion's origin row meets its
 * class column. setData sorts and stores the traits and the champion map, asks for layout and a
 * redraw, and starts a background job. onMeasure turns the view width into a square cell size and
 * builds the rectangle lists that onDraw paints and the gesture listener can read. Touches go only
 * to the GestureDetector, and the lifecycle's destroy event stops the coroutine scope.
 */
package com.dormetec.fenteria.view

import app.ui.listeners.ChampionSummarySorter

import app.media.AbstractAnnotationLoader

import app.ui.BoardGestureListener
import colors.ContextColors

import app.ui3.DensityUtils

import viewdata.ChampionCell
import app.ui4.TraitRectangle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftTraitInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TftTraitsTable(context: Context, attrs: AttributeSet) : View(context, attrs),
    LifecycleObserver {
    private val gap = DensityUtils.dpToPx(2f)
    private val labelSize = DensityUtils.dpToPx(24f)
    private val inset = DensityUtils.dpToPx(8f)

    /**
     * Side length of one square grid cell in pixels; it stays 0 until onMeasure has run.
     */
    var cellSize = 0f

    private var origins = listOf<TftTraitInfo>()
    private var classes = listOf<TftTraitInfo>()
    private var data: Map<String, Map<String, List<TftChampionInfo>>> = mapOf()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Two Rects reused on every draw, one to hold a drawable's own bounds and one for the bounds
     * it is drawn at, so onDraw allocates none.
     */
    private val savedBounds = Rect()
    private val targetBounds = Rect()

    private val strokeWidth = DensityUtils.dpToPx(1f).toInt()

    /**
     * Y and x where the grid starts, just past the top and left label strips; both are set in
     * onMeasure.
     */
    private var rowTop = 0f
    private var columnLeft = 0f

    private var originCells = listOf<TraitRectangle>()
    private var classCells = listOf<TraitRectangle>()
    /**
     * Origin cells first, then class cells; rebuilt on each measure.
     */
    var allCells = listOf<TraitRectangle>()
    var championCells = listOf<ChampionCell>()

    private val gridPaint = Paint().apply {
        strokeWidth = this@TftTraitsTable.strokeWidth.toFloat()
        color = ContextColors.getColor(context, R.color.tft_panel_stroke)
    }

    private val borderPaint = Paint().apply {
        strokeWidth = this@TftTraitsTable.strokeWidth.toFloat()
        color = ContextColors.getColor(context, R.attr.divider_grey)
        style = Paint.Style.STROKE
    }

    private val highlightPaint = Paint().apply {
        // Accent colour at about half opacity, so a highlighted cell stays visible beneath it.
        color = androidx.core.graphics.ColorUtils.setAlphaComponent(ContextColors.getColor(context, R.color.accentColor), 0x7f)
        style = Paint.Style.FILL
    }

    private val gestureDetector = GestureDetector(context, BoardGestureListener(this, 5))

    var onTraitClickListener: ((TftTraitInfo) -> Unit)? = null
    var onChampionClickListener: ((TftChampionInfo) -> Unit)? = null

    var highlighted: AbstractAnnotationLoader? = null
    private var job: Job? = null
    var popup: PopupWindow? = null

    init {
        gestureDetector.setIsLongpressEnabled(false)
    }

    /**
     * Shrinks this rect to a square; the flags center it along its longer side.
     */
    private fun Rect.makeSquare(
        container: TftTraitsTable,
        preferBottom: Boolean = false,
        preferLeft: Boolean = false
    ) {
        // In the taller branch, preferBottom moves the rect down by half the spare height before
        // trimming it; in the wider branch, preferLeft moves it right by half the spare width. For
        // example, a 180x48 rect gives size 48, is offset by 66, and then right = left + 48.
        val size = width().coerceAtMost(height())

        if (width() < height()) {
            if (preferBottom) {
                offset(0, (height() - size) / 2)
                bottom = top + size
            }
            bottom = top + size
        } else {
            if (preferLeft) {
                offset((width() - size) / 2, 0)
            }
            right = left + size
        }
    }

    fun setData(
        lifecycle: Lifecycle,
        origins: List<TftTraitInfo>,
        classes: List<TftTraitInfo>,
        data: LinkedHashMap<String, Map<String, List<TftChampionInfo>>>,
    ) {
        // Removing the observer first means repeated setData calls never register this view twice.
        lifecycle.removeObserver(this)
        lifecycle.addObserver(this)

        this.origins = origins.sortedWith(ChampionSummarySorter(21))
        this.classes = classes.sortedWith(ChampionSummarySorter(22))
        this.data = data

        requestLayout()
        invalidate()

        // Cancelling the earlier job keeps a slower run with stale data from finishing after a
        // newer one.
        job?.cancel()
        job = scope.launch {
            withContext(Dispatchers.IO) {
                computeChampionCells(
                    data,
                    origins,
                    classes,
                    this@TftTraitsTable
                )
            }
            // invalidate must run on the UI thread, so the job switches back to Main after the IO
            // work.
            withContext(Dispatchers.Main) {
                invalidate()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // A cancelled scope stays cancelled, so a setData call after destroy launches a job that
        // never runs.
        scope.cancel()
        popup?.dismiss()
    }

    /**
     * super is not called, so the view's own onTouchEvent and listeners never see these events;
     * the GestureDetector's result alone decides whether the touch is consumed. A cancelled
     * gesture clears the highlight.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_CANCEL) {
            highlighted = null
            invalidate()
        }
        return gestureDetector.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        val rows = origins.size
        val columns = classes.size
        val bottom = height.toFloat() - paddingBottom
        val right = width.toFloat() - paddingRight
        // Integer half of the stroke, for example 3/2 = 1. Pulling the border's right and bottom
        // edges in by this much keeps the stroke inside the view.
        val halfStroke = strokeWidth / 2

        var y = rowTop
        val g = gridPaint
        val h = cellSize

        val gap = gap

        // One line at the top of each row and one at the left of each column; the border rectangle
        // below closes the right and bottom edges.
        for (i in origins.indices) {
            canvas.drawLine(columnLeft, y, right, y, g)
            y += h + gap
        }

        var x = columnLeft

        for (i in classes.indices) {
            canvas.drawLine(x, rowTop, x, bottom, g)
            x += h + gap
        }

        if (rows > 0 && columns > 0) {
            canvas.drawRect(
                columnLeft,
                rowTop,
                right - halfStroke,
                bottom - halfStroke,
                borderPaint
            )
        }

        val inset = inset
        val tbounds = targetBounds
        val sbounds = savedBounds

        for (kolom in classCells) {
            val drawable = kolom.traitInfo.getDrawable() ?: continue
            // The tint is cleared and the saved bounds are put back after drawing, so the drawable
            // keeps no filter or bounds from this pass.
            drawable.setColorFilter(ContextColors.getColor(context, R.attr.primaryColor), PorterDuff.Mode.MULTIPLY)
            drawable.copyBounds(sbounds)

            val r = kolom.rect

            // Class icons lose inset/2 on each side and a full inset at the bottom, so they sit
            // apart from the grid edge below them, before being squared.
            tbounds.set(
                (r.left + inset / 2).toInt(),
                r.top,
                (r.right - inset / 2).toInt(),
                (r.bottom - inset).toInt()
            )
            tbounds.makeSquare(this, preferLeft = true)
            drawable.bounds = tbounds
            drawable.draw(canvas)
            drawable.bounds = sbounds
            drawable.clearColorFilter()
        }

        for (rij in originCells) {
            val drawable = rij.traitInfo.getDrawable() ?: continue
            drawable.setColorFilter(ContextColors.getColor(context, R.attr.primaryColor), PorterDuff.Mode.MULTIPLY)
            drawable.copyBounds(sbounds)

            val r = rij.rect

            // Origin icons lose inset/2 at top and bottom and a full inset on the right, so they
            // sit apart from the grid edge beside them.
            tbounds.set(
                r.left,
                (r.top + inset / 2).toInt(),
                (r.right - inset).toInt(),
                (r.bottom - inset / 2).toInt()
            )
            tbounds.makeSquare(this, preferBottom = true)
            drawable.bounds = tbounds
            drawable.draw(canvas)
            drawable.bounds = sbounds
            drawable.clearColorFilter()
        }

        for (traitChampionMatch in championCells) {
            val champion = traitChampionMatch.champion
            val rect = traitChampionMatch.rect
            val left = rect.left.toFloat()
            val top = rect.top.toFloat()
            val width = rect.width()

            val drawable = champion.getDrawable() ?: continue

            // Champions that share a cell share one rect; each draws its whole portrait but is
            // clipped to its own slice. With 3 champions in a 195 px cell, the slices start at 0,
            // 65 and 130.
            val innerWidth = width / traitChampionMatch.count
            val innerLeft = left + traitChampionMatch.index * innerWidth

            canvas.save()
            canvas.clipRect(innerLeft, top, innerLeft + innerWidth, rect.bottom.toFloat())

            drawable.copyBounds(sbounds)
            drawable.bounds = rect

            drawable.draw(canvas)

            drawable.bounds = sbounds
            canvas.restore()
        }

        highlighted?.apply {
            canvas.drawRect(rect as Rect, highlightPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var width = measuredWidth

        val rows = origins.size
        val columns = classes.size
        rowTop = paddingTop + labelSize
        columnLeft = paddingLeft + labelSize

        val g = gap
        // The label strip, padding and one gap per column come out of the width before it is
        // split. With width 1080, columnLeft 72, gap 6 and 5 columns: (1080 - 72 - 30) / 5 =
        // 195.6.
        cellSize = (width - columnLeft - paddingRight - columns * g) / columns

        // Height follows from the row count; with rowTop 72 and 4 rows it is 72 + 4 * 201.6 =
        // 878.4, truncated to 878.
        var desiredHeight =
            rowTop + rows * (cellSize + g) + paddingBottom
        setMeasuredDimension(width, desiredHeight.toInt())

        var top = rowTop
        var left = 0f

        // Each cell is shifted by half a gap, so it sits centred between grid lines.
        var half = g / 2

        left += columnLeft + half
        top += half

        var rect: Rect
        var tri: TraitRectangle

        classCells = classes.map { c ->
            rect = Rect(left.toInt(), paddingTop, (left + cellSize).toInt(), rowTop.toInt())
            tri = TraitRectangle(rect, c)

            left += cellSize + gap
            tri
        }

        originCells = origins.map { o ->
            rect = Rect(paddingLeft, top.toInt(), columnLeft.toInt(), (top + cellSize).toInt())
            tri = TraitRectangle(rect, o)

            top += cellSize + g
            tri
        }

        allCells = originCells + classCells

        val cells = mutableListOf<ChampionCell>()
        top = rowTop + half
        left = columnLeft + half

        for (rij in origins) {
            for (kolom in classes) {
                val champions = data[rij.key]?.get(kolom.key)

                champions?.forEachIndexed { i, champion ->
                    val innerRect = Rect(
                        left.toInt(),
                        top.toInt(),
                        (left + cellSize).toInt(),
                        (top + cellSize).toInt()
                    )
                    cells.add(ChampionCell(innerRect, champion, i, champions.size))
                }
                // The column position advances even for empty cells, which keeps later champions
                // under the right class.
                left += cellSize + gap
            }
            left = columnLeft + half
            top += cellSize + gap
        }

        championCells = cells
    }

    companion object {
        const val ZERO: Int = 0x00000000
    }
}
