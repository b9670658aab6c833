/*
 * Draws a four-row by seven-column grid of pointy-top hexagons over the inflated board child, and
 * lets the user drag champions from a strip of unplaced champion images onto hexes or from one hex
 * to another. onMeasure sizes the hexes from the board's width, sets the board's height, and fills
 * in each cell's centre; dispatchDraw then paints the cells, their champions and the floating drag
 * image. Touches flow from onInterceptTouchEvent, which starts a drag on ACTION_DOWN, to
 * onTouchEvent, which tracks the hovered cell; ACTION_UP or ACTION_CANCEL calls commitDrag, which
 * updates cells and placements and then rebuilds the strip through refreshChampions. The drag,
 * cells and placements state is shared by all of these steps. When the view is not editable,
 * touches go only to the gesture detector.
 */
package com.dormetec.fenteria.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.ui4.DragState
import app.ui4.HexCell
import app.ui4.ViewRecycler
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.tft.TftChampionInfo
import app.functions.OneArgFunction
import app.functions.ThreeArgFunction
import app.ui.BoardGestureListener
import colors.ContextColors
import app.ui3.DensityUtils
import app.ui3.UiUtils
import kotlin.math.cos
import kotlin.math.sin

class TftHexFieldView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var hexClickListener: ThreeArgFunction? = null

    /**
     * Shared by the touch handlers, dispatchDraw and commitDrag; it holds the grabbed champion,
     * where it came from, the hovered cell and the current touch point.
     */
    internal val drag = DragState()
    /**
     * Scratch point reused for each corner while hexPath is rebuilt.
     */
    private val cornerPoint = Point()

    private val strokeWidth = DensityUtils.dpToPx(2f)
    private val championHeight = DensityUtils.dpToPx(40f)
    private val dragSize = DensityUtils.dpToPx(40f)
    private val inset = DensityUtils.dpToPx(1f)

    /**
     * Hexagon outline centred on the origin, rebuilt in each onMeasure; dispatchDraw copies it and
     * shifts the copy to each cell centre.
     */
    private val hexPath = Path()
    /**
     * Holds the horizontal step between adjacent cell centres, which is the full width of one hex:
     * (boardWidth - strokeWidth) / 7.5.
     */
    private var hexHalfWidth: Double = 0.toDouble()
    /**
     * Point-to-point hex height, which equals hexHalfWidth / sin 60°; for example, a step of 100
     * px gives about 115.5 px.
     */
    private var hexHeight: Double = 0.toDouble()

    private val strokePaint: Paint
    private val highlightPaint: Paint

    private var positioningListener: OneArgFunction? = null
    var champions: List<TftChampionInfo> = emptyList()
    /**
     * Maps a champion key to Point(column, row); champions without an entry are shown in the
     * strip.
     */
    var placements = HashMap<String, Point>()
    /**
     * True when every champion has a placement; onMeasure then hides the strip.
     */
    private var noChampions: Boolean = false
    internal var editable: Boolean = false

    private val layouter = ViewRecycler()
    var placeholder = emptyList<Any>()

    /**
     * Indexed as cells[row][column]; every loop in this class assumes 4 rows of 7 cells.
     */
    internal val cells: ArrayList<ArrayList<HexCell>> = ArrayList()
    /**
     * Working copy of hexPath that is moved from cell to cell while drawing.
     */
    private val dragPath = Path()
    private val emptyView: View
    private val championContainer: ViewGroup
    private val boardView: View
    /**
     * Scratch rect for strip hit tests and for saving a drawable's bounds while it is drawn at
     * another size.
     */
    private val hitRect = Rect()
    /**
     * Cell highlighted when no drag is active; an x of -1 means no highlight.
     */
    internal val hoverCell = Point(-1, -1)

    private val gestureDetector: GestureDetector

    init {
        orientation = LinearLayout.VERTICAL
        // ViewGroups skip their own drawing by default; clearing this flag lets the view draw
        // itself.
        setWillNotDraw(false)

        View.inflate(context, R.layout.tft_hex_draft_board, this)

        emptyView = findViewById(R.id.empty)
        championContainer = findViewById(R.id.sloted_champions)
        boardView = findViewById(R.id.board)

        strokePaint = Paint().apply {
            color = ContextColors.getThemeColor(getContext(), R.attr.tftFrameStroke)
            style = Paint.Style.STROKE
            strokeWidth = this@TftHexFieldView.strokeWidth
        }
        highlightPaint = Paint().apply {
            // Highlight fill is the primary dark colour at about half opacity.
            color = ColorUtils.setAlphaComponent(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark), 0x7F)
            style = Paint.Style.FILL
            strokeWidth = this@TftHexFieldView.strokeWidth
        }

        for (i in 0..3) {
            cells.add(ArrayList<HexCell>().apply {
                for (j in 0..6) {
                    add(HexCell())
                }
            })
        }

        // The gesture detector is used only when the view is not editable; long press and double
        // tap are switched off.
        gestureDetector = GestureDetector(context, BoardGestureListener(this@TftHexFieldView, 4)).apply {
            setIsLongpressEnabled(false)
            setOnDoubleTapListener(null)
        }
    }

    /**
     * Acts only when a drag is active, the finger is over a cell and a champion is held. If the
     * target hex is occupied and the drag began in the strip (originHex.x is -1), the occupant
     * loses its placement and returns to the strip. Otherwise the two champions swap, and the
     * occupant moves to the dragged champion's original hex.
     */
    private fun commitDrag() {
        if (drag.active && drag.hover.x >= 0
                && drag.hover.y >= 0
                && drag.champion != null) {
            val hexCell = cells[drag.hover.y][drag.hover.x]
            val onHexChampion = hexCell.champion
            if (onHexChampion != null) {
                if (drag.originHex.x == -1) {
                    placements.remove(onHexChampion.key)
                } else {
                    // Copied so the stored entry does not share the mutable Point held by drag.
                    placements[onHexChampion.key] = Point(drag.originHex)
                    cells[drag.originHex.y][drag.originHex.x].champion = onHexChampion
                }
            }

            placements[drag.champion!!.key] = Point(drag.hover)
            hexCell.champion = drag.champion
        }
        // Runs even when nothing was dropped, so a champion lifted from a hex and released off the
        // board reappears in the strip, because its placement was already removed when the drag
        // started.
        refreshChampions(true)
    }

    internal fun refreshChampions(tellListener: Boolean) {
        // Keeps champions with no entry in placements, in list order.
        val unplacedChamps = champions.mapNotNull { if (placements[it.key] == null) it else null }

        noChampions = unplacedChamps.isEmpty()

        val inflater = LayoutInflater.from(context)
        layouter.adjustChildCount(championContainer, unplacedChamps.size) {
            inflater.inflate(R.layout.slotted_champion, this, false)
        }

        for (i in 0 until championContainer.childCount) {
            // This relies on adjustChildCount leaving exactly one child per unplaced champion.
            val championInfo = unplacedChamps[i]
            val imageView = championContainer.getChildAt(i) as ImageView
            // The tag is read back in onInterceptTouchEvent to learn which champion was grabbed
            // from the strip.
            imageView.tag = championInfo
            UiUtils.loadImageDefault(imageView, championInfo)
        }

        // Needed because onMeasure decides from noChampions whether the strip is visible.
        requestLayout()

        // Callers pass false to rebuild the strip without notifying the positioning listener.
        if (tellListener) {
            positioningListener?.apply2(placements)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first so the hexes, champions and drag image appear on top of the
        // board.
        super.dispatchDraw(canvas)

        with(boardView) {
            // Cell centres are relative to the board, so drawing switches to board coordinates
            // here.
            canvas.translate(left.toFloat(), top.toFloat())
        }

        with(dragPath) {
            set(hexPath)

            // Running total of how far dragPath has been moved from the origin.
            var px = 0f
            var py = 0f

            for (j in 0..3) {
                for (i in 0..6) {
                    val c = cells[j][i]
                    val ax = c.center.x
                    val ay = c.center.y

                    val champion = c.champion

                    // Moves the path by the difference from the previous cell rather than copying
                    // hexPath again; for example, centres (50,58) then (150,58) give shifts of
                    // (50,58) and then (100,0).
                    val dx = ax.toFloat() - px
                    val dy = ay.toFloat() - py
                    offset(dx, dy)
                    px += dx
                    py += dy

                    if (champion != null) {
                        val drawable = champion.getDrawable()
                        if (drawable != null) {
                            val ty = ay - hexHeight / 2
                            val tx = ax - hexHalfWidth / 2
                            with(drawable) {
                                // Saves the drawable's bounds so they can be restored after
                                // drawing it clipped to the hex at hex size.
                                copyBounds(hitRect)
                                canvas.save()
                                canvas.clipPath(dragPath)
                                canvas.translate(tx.toFloat(), ty.toFloat())
                                val uvHeight = hexHeight - hexHalfWidth
                                // The image extends past the hex by inset on each side and further
                                // to the left by half of (hexHeight - hexHalfWidth); the clip
                                // trims it to the hexagon.
                                setBounds((-inset - uvHeight / 2).toInt(), (-inset).toInt(),
                                        (hexHeight + inset).toInt(), (hexHeight + inset).toInt())
                                draw(canvas)
                                canvas.restore()
                                bounds = hitRect
                            }
                        }
                    }

                    canvas.drawPath(dragPath, strokePaint)

                    // During a drag only the hovered drop target is highlighted; otherwise
                    // hoverCell is.
                    if (drag.active) {
                        if (drag.hover.x == i && drag.hover.y == j) {
                            canvas.drawPath(dragPath, highlightPaint)
                        }
                    } else if (hoverCell.x == i && hoverCell.y == j) {
                        canvas.drawPath(dragPath, highlightPaint)
                    }
                }
            }
        }

        // Returns to view coordinates, since the drag image is placed by touch coordinates.
        canvas.translate(-boardView.left.toFloat(), -boardView.top.toFloat())

        if (drag.active) {
            val champion = drag.champion
            if (champion != null) {
                champion.getDrawable()?.let { drawable ->
                    val tx = (drag.touchX - drag.grabOffsetX).toFloat()
                    val ty = (drag.touchY - drag.grabOffsetY).toFloat()
                    with(drawable) {
                        copyBounds(hitRect)
                        canvas.translate(tx, ty)
                        val size = dragSize.toInt()
                        setBounds(0, 0, size, size)
                        draw(canvas)
                        canvas.translate(-tx, -ty)
                        bounds = hitRect
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The strip is shown only when editing and at least one champion is unplaced; its height
        // is fixed at championHeight.
        if (champions.isEmpty() || noChampions || !editable) {
            emptyView.visibility = View.GONE
        } else {
            emptyView.visibility = View.VISIBLE
            championContainer.layoutParams =
                    championContainer.layoutParams.apply { height = championHeight.toInt() }
        }

        // The first measure supplies the board width that the hex sizes derive from.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        with(boardView) {
            val boardWidth = measuredWidth.toFloat()
            hexHalfWidth = (boardWidth - strokeWidth) / 7.5
            hexHeight = hexHalfWidth / 2 / sin(Math.toRadians(60.0)) * 2 * sin(Math.toRadians(90.0))
            measuredHeight
            layoutParams =
                    layoutParams.apply {
                        // The first row takes a full hex height, and each of the three rows below
                        // adds 0.75 of it because rows interlock; with hexHeight at 115.5, this
                        // gives about 375 px plus the stroke.
                        height = (
                                0
                                        + hexHeight
                                        + (hexHeight * 0.75) * 3
                                        + 0
                                        + strokeWidth).toInt()
                    }
        }

        // Measures again so the board's new height takes effect.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Six corners of a pointy-top hexagon centred on the origin
        with(hexPath) {
            reset()
            var px = 0
            var py = 0
            for (i in 0..5) {
                val r = hexHeight.toDouble() / 2
                // Angles of -30, 30, 90 and so on up to 270 degrees put corners at the top and
                // bottom; coordinates are truncated to whole pixels.
                val radian = Math.toRadians(60.0 * i - 30)

                cornerPoint.x = (px + r * cos(radian)).toInt()
                cornerPoint.y = (py + r * sin(radian)).toInt()
                if (i == 0) {
                    moveTo(cornerPoint.x.toFloat(), cornerPoint.y.toFloat())
                } else {
                    lineTo(cornerPoint.x.toFloat(), cornerPoint.y.toFloat())
                }
            }
            close()
        }

        // Starts half a stroke in, so the outer strokes are not cut off at the edge.
        var fx = strokeWidth / 2 + PADDING.toFloat()
        var fy = strokeWidth / 2 + PADDING.toFloat()

        fx += (hexHalfWidth * 1).toFloat()
        fy += (hexHeight * 0.5).toFloat()
        for (j in 0..3) {
            // Alternate rows are shifted by half a hex
            fx += (if (j % 2 == 1) {
                hexHalfWidth * 0.5
            } else {
                -hexHalfWidth * 0.5
            }).toFloat()

            for (i in 0..6) {
                cells[j][i].center.x = fx.toInt()
                cells[j][i].center.y = fy.toInt()
                // The radius is half the step, the inscribed radius of the hex.
                cells[j][i].radius = (hexHalfWidth / 2).toInt()
                fx += hexHalfWidth.toFloat()
            }
            // Rewinds x to the start of the row so the next row's half-step shift applies to the
            // same base.
            fx += -(hexHalfWidth * 7).toFloat()
            fy += (hexHeight * 0.75).toFloat()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Without editing, touches are not stolen from children.
        if (!editable) {
            return false
        }

        val action = ev.actionMasked

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                clearHover()

                val championCount = championContainer.childCount
                var i = 0

                val xi = ev.x.toInt()
                val yi = ev.y.toInt()
                val x = xi - boardView.left.toFloat()
                val y = yi - boardView.top.toFloat()
                // The strip hit test compares x unshifted and y relative to emptyView's top.
                val ry = ev.y.toInt() - emptyView.top

                while (championCount > i) {
                    val deepChild = championContainer.getChildAt(i)
                    deepChild.getHitRect(hitRect)

                    if (hitRect.contains(xi, ry)) {
                        with(drag) {
                            active = true

                            champion = deepChild.tag as TftChampionInfo

                            grabOffsetX = xi - hitRect.left
                            grabOffsetY = ry - hitRect.top

                            touchX = xi
                            touchY = ry

                            // INVISIBLE keeps the slot's space in the strip while the dragged copy
                            // is drawn by dispatchDraw.
                            deepChild.visibility = View.INVISIBLE

                            slottedView = deepChild
                        }

                        // Stops ancestors from intercepting, so a scrolling parent cannot take
                        // over the drag; returning true sends the rest of the gesture to
                        // onTouchEvent.
                        parent?.requestDisallowInterceptTouchEvent(true)
                        invalidate()
                        return true
                    }
                    i++
                }

                for (j in 0..3) {
                    for (k in 0..6) {
                        val hexCell = cells[j][k]
                        if (hexCell.champion != null && hexCell.contains(x, y)) {
                            with(drag) {
                                active = true
                                champion = hexCell.champion
                                // A champion lifted from a hex is held by its centre.
                                grabOffsetY = (dragSize / 2).toInt()
                                grabOffsetX = grabOffsetY

                                touchX = xi
                                touchY = yi

                                originHex.x = k
                                originHex.y = j

                                slottedView = null

                                // The champion leaves the board immediately; commitDrag either
                                // places it again or leaves it unplaced.
                                placements.remove(champion?.key)
                            }

                            hexCell.champion = null

                            parent?.requestDisallowInterceptTouchEvent(true)
                            invalidate()
                            return true
                        }
                    }
                }
                return false
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                commitDrag()
                drag.reset()
                invalidate()
            }
            // Once a drag is active, moves are taken from children.
            MotionEvent.ACTION_MOVE ->
                return drag.active
        }

        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!editable) {
            if (event.action == MotionEvent.ACTION_CANCEL) {
                clearHover()
            }
            // A cancel removes any highlight before the event reaches the gesture detector.
            return gestureDetector.onTouchEvent(event)
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val xi = event.x.toInt()
                val yi = event.y.toInt()

                drag.apply {
                    if (active) {
                        touchX = xi
                        touchY = yi

                        val x = xi - boardView.left.toFloat()
                        val y = yi - boardView.top.toFloat()
                        // Reset first so moving off every cell clears the drop target; if several
                        // cells contain the point, the last one checked wins.
                        hover.x = -1
                        hover.y = -1
                        for (j in 0..3) {
                            for (k in 0..6) {
                                if (cells[j][k].contains(x, y)) {
                                    hover.x = k
                                    hover.y = j
                                }
                            }
                        }

                        invalidate()
                    }
                }

                // Returning false on a down that started no drag means no further events of that
                // gesture arrive here.
                return drag.active
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                commitDrag()
                drag.reset()
                invalidate()
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }

    override fun performClick(): Boolean {
        // Always reports the click as handled.
        super.performClick()
        return true
    }

    fun setOnPositioningChangeListener(listener: OneArgFunction?) {
        positioningListener = listener
    }

    fun setOnHexClickListener(listener: ThreeArgFunction?) {
        hexClickListener = listener
    }

    val onHexClickListener: ThreeArgFunction?
        get() = hexClickListener

    val onPositioningChangeListener: OneArgFunction?
        get() = positioningListener

    internal fun clearHover() {
        // Only x is checked, because both coordinates are cleared together.
        if (hoverCell.x == -1) return

        hoverCell.x = -1
        hoverCell.y = -1
        invalidate()
    }

    fun setIsEditable(editable: Boolean) {
        this.editable = editable
        // The strip's visibility in onMeasure depends on editable.
        requestLayout()
    }

    companion object {
        /**
         * Added to the starting offset of the cell centres.
         */
        const val PADDING = 0
    }
}
