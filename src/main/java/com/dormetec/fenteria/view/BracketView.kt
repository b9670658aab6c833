/*
 * Draws a tournament bracket as a custom ViewGroup. populateBracket turns the assigned section
 * into one vertical BattleRow child per match, with one inflated team row per team, and tags each
 * child with a MatchViewModel that holds its grid position, match and cell name. onMeasure sizes
 * the view from the widest child, the first child's height and the largest grid indices. onLayout
 * places every child on that grid and rebuilds the text labels, and dispatchDraw paints those
 * labels over the children. Until populateBracket has stored the match list, onLayout places
 * nothing and onMeasure falls back to an empty size.
 */
package com.dormetec.fenteria.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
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
import android.widget.TextView
import bracket.MatchViewModel
import app.ui4.PaintedText
import app.ui4.PaintedTextLabel
import app.ui4.ScheduleLabel
import coil.load
import colors.ColorUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.client.EsportsTournamentStandings
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import androidx.core.view.GestureDetectorCompat
import holders.BattleSlot
import app.ui.BoardGestureListener
import colors.ContextColors
import app.ui3.DensityUtils
import app.ui3.EsportsMatchUtils
import widget.BattleRow
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max

class BracketView : ViewGroup {

    private val inflater = LayoutInflater.from(context)
    /**
     * onTouchEvent offers every touch to this detector first, and only falls back to the default
     * click handling when the detector does not consume it.
     */
    private val gestureHelper = GestureDetectorCompat(context, BoardGestureListener(this, 1))
    /**
     * Applied to the scores of teams that did not win, replacing whatever colour the battle_row
     * layout gives them.
     */
    private val matchTextColor = ContextColors.themeColor(context, R.attr.app_matchTextColor)

    private val textSize = context.resources.getDimensionPixelOffset(R.dimen.ynk_text_size_default)
    /**
     * Base spacing of 16dp. The next three values derive from it, so half is 8dp, double is 32dp
     * and the vertical gap between bracket rows is 64dp.
     */
    private val padding = DensityUtils.dp(16f).toInt()
    private val halfPadding = padding / 2
    private val doublePadding = padding * 2
    private val rowStride = padding * 4

    /**
     * Formats schedule start times as an English month abbreviation, day of month and hour with an
     * AM/PM marker; the result is uppercased before drawing.
     */
    private val dateFormat = SimpleDateFormat("MMM d - ha", Locale.ENGLISH)

    /**
     * Maps a match id to its schedule item. onLayout looks up each match here to decide whether a
     * start-time label is drawn, and hands the item, possibly null, to the cell-name label.
     */
    private var scheduleItemDict = mapOf<String, EsportsScheduleItem>()

    /**
     * Rebuilt on every onLayout pass and drawn by dispatchDraw; it is cleared first so labels
     * never pile up across layouts.
     */
    val labels = ArrayList<PaintedText>()

    private val titlePaint = Paint().apply {
        color = ColorUtils.getColor(context, R.color.textColor)
        textSize = this@BracketView.textSize.toFloat()
        isAntiAlias = true
    }
    /**
     * Copies titlePaint, including anti-aliasing, but uses the small text size and the text colour
     * at alpha 128 of 255, roughly half opacity.
     */
    private val dimTextPaint = Paint(titlePaint).apply {
        textSize = context.resources.getDimension(R.dimen.ynk_text_size_small).toInt().toFloat()
        color = androidx.core.graphics.ColorUtils.setAlphaComponent(ColorUtils.getColor(context, R.color.textColor), 128)
    }

    /**
     * Source of the bracket; while this is null, populateBracket returns without touching existing
     * children.
     */
    var section: EsportsTournamentStandings.Section? = null
    var onScheduleItemClickListener: ((Any?) -> Unit)? = null
    /**
     * Receives the clicked team object from a team row.
     */
    var onEsportsTeamClickListener: ((Any?) -> Unit)? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        isClickable = true
    }

    /**
     * Flat list of matches from the last populateBracket. onMeasure and onLayout treat null or
     * empty as nothing to show, and onLayout expects exactly one child per entry.
     */
    private var matches: List<EsportsTournamentStandings.Match>? = null

    /**
     * Rebuilds every child from section, discarding earlier rows, listeners and tags, then calls
     * requestLayout so the new children are measured and placed.
     */
    fun populateBracket() {

        val section = this.section ?: return

        // The flat list is stored for measure and layout and used here only for the emptiness
        // test; the children themselves come from walking columns, cells and matches below.
        val matches = section.getFlatCells().also { this.matches = it }
        val opponents = matches.flatMap { it.teams }
        val teamLookup = opponents.associateBy { it.id }
        removeAllViews()

        if (matches.isNotEmpty()) {
            val columns = section.columns ?: emptyList()
            // every cell is laid out as its own column
            var col = 0

            for (column in columns) {

                // Inflated without attaching, so that its name TextView can measure team names
                // with the layout's own text styling.
                val slotTemplate = inflater.inflate(R.layout.battle_row, this, false)
                val legType = slotTemplate.findViewById<ImageView>(R.id.icon)
                val tag = slotTemplate.findViewById<TextView>(R.id.name)
                val result = slotTemplate.findViewById<TextView>(R.id.score)
                val highlight = slotTemplate.findViewById<View>(R.id.frame)

                // Widest team name across all matches, measured unconstrained. Every team row gets
                // this width, so names and scores line up across the whole bracket; with no
                // matches or no teams it falls back to 0.
                val maxTeamNameWidth = matches.maxOfOrNull { match ->
                    match.teams.maxOfOrNull { team ->
                        tag.text = team.name
                        tag.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        tag.measuredWidth
                    } ?: 0
                } ?: 0

                for (cell in column.cells) {

                    for ((rank, match) in cell.matches.withIndex()) {

                        // One vertical row per match with one team row per team, so a two-team
                        // match becomes a child with two stacked team rows.
                        val row = BattleRow(context, null, 0)
                        row.orientation = LinearLayout.VERTICAL
                        val role = EsportsMatchUtils.normalizationPattern
                        // Scores appear only once the match is completed; until then every team
                        // shows a dash.
                        val hasWinner = match.state == EsportsTournamentStandings.State.Completed

                        for (team in match.teams) {
                            val layout = inflater.inflate(R.layout.battle_row, row, false)
                            val holder = BattleSlot(6, false)
                            holder.teamIcon = layout.findViewById<ImageView>(R.id.icon)
                            holder.teamName = layout.findViewById<TextView>(R.id.name)
                            holder.teamScore = layout.findViewById<TextView>(R.id.score)
                            holder.battleItemContainer = layout.findViewById<View>(R.id.frame)
                            (holder.teamName as TextView).setWidth(maxTeamNameWidth)

                            // A team named TBD gets the tinted placeholder icon instead of having
                            // its image loaded through Coil.
                            if (team.name == "TBD") {
                                val teamIcon: ImageView = holder.teamIcon as ImageView
                                val pattern = EsportsMatchUtils.normalizationPattern
                                teamIcon.load(EsportsMatchUtils.tintedIcon(context))
                            } else {
                                (holder.teamIcon as ImageView).load(team.image)
                            }
                            (holder.teamName as TextView).text = team.name

                            if (hasWinner && team.result != null) {
                                (holder.teamScore as TextView).text = team.result!!.gameWins.toString()
                            } else {
                                (holder.teamScore as TextView).text = "-"
                            }

                            // only the winning team keeps its highlighted score
                            if (team.result?.outcome != EsportsTournamentStandings.Outcome.Win) {
                                (holder.battleItemContainer as View).background = null
                                (holder.teamScore as TextView).background = null
                                (holder.teamScore as TextView).setTextColor(matchTextColor)
                            }

                            // A click on a team row passes the team object itself to
                            // onEsportsTeamClickListener; nothing happens while that listener is
                            // null.
                            layout.setOnClickListener {
                                onEsportsTeamClickListener?.invoke(team)
                            }

                            // The holder sits on the team row's plain tag, separate from the
                            // R.id.VE tag used on the match row.
                            layout.tag = holder
                            row.addView(layout)
                        }

                        val divisionName = cell.name

                        // onMeasure and onLayout read this back from the R.id.VE tag with a hard
                        // cast, so a child without it would make them throw. rank is the match's
                        // index within its cell.
                        val params = MatchViewModel(rank, col, match, divisionName)
                        row.setTag(R.id.VE, params)
                        addView(row)
                    }
                    // col advances once per cell, not once per column, so each cell gets its own
                    // index even when a column holds several cells.
                    col++
                }
            }
        }

        requestLayout()
    }

    /**
     * A gesture the detector consumes ends here; anything else goes to the default View handling,
     * which performs the clicking enabled in the constructor.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (gestureHelper.onTouchEvent(event)) {
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val matches = matches ?: return
        // Throws IllegalStateException when the number of children differs from the flattened
        // match list.
        check(childCount == matches.size) {
            "childCount == matches?.size failed: $childCount == ${this.matches?.size}"
        }
        labels.clear()

        var maxChildWidth = 0

        // Every child is placed at the widest child's width, so all columns share one width.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            maxChildWidth = max(child.measuredWidth, maxChildWidth)
        }

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.getTag(R.id.VE) as MatchViewModel

            // lp.score picks the horizontal slot and lp.cellIndex the vertical one. With padding
            // 32px, maxChildWidth 300, row height 200 and rowStride 128, score 2 and cellIndex 1
            // give x = 32 + 2 * 332 = 696 and y = 64 + 328 * 1 = 392.
            val x = padding + lp.score * (maxChildWidth + padding)
            val y = doublePadding + (child.measuredHeight + rowStride) * lp.cellIndex

            child.layout(x, y, x + maxChildWidth, y + child.measuredHeight)

            val match = scheduleItemDict[lp.match.id]

            // this match has an ID present in our schedule, show its start time below it
            if (match != null) {
                // The start-time label's baseline sits one default text size below the child's
                // bottom edge, inside the rowStride gap.
                labels.add(
                    PaintedTextLabel(
                        dimTextPaint,
                        dateFormat.format(match.startTime).uppercase(Locale.getDefault()),
                        Point(x, y + child.measuredHeight + textSize)
                    )
                )
            }

            // the cell name is drawn half a padding above the match
            val positionUnderline = y - halfPadding


            // The cell-name label's Rect runs from one title text size above the baseline down to
            // y, the child's top, across the child's width. The label also carries the schedule
            // item, which may be null.
            labels.add(
                ScheduleLabel(
                    titlePaint,
                    lp.divisionName.uppercase(Locale.getDefault()),
                    Point(x, positionUnderline),
                    Rect(
                        x,
                        (positionUnderline - titlePaint.textSize).toInt(),
                        x + maxChildWidth,
                        positionUnderline + halfPadding
                    ),
                    match
                )
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With nothing to show, MeasureSpec.UNSPECIFIED, whose value is 0, serves as the desired
        // size, so the view measures 0 by 0 unless the parent demands an exact size.
        if (matches.isNullOrEmpty()) {
            setMeasuredDimension(
                View.resolveSizeAndState(
                    View.MeasureSpec.UNSPECIFIED,
                    widthMeasureSpec,
                    0
                ),
                View.resolveSizeAndState(
                    View.MeasureSpec.UNSPECIFIED,
                    heightMeasureSpec,
                    0
                )
            )
            return
        }

        var maxRank = 0
        var maxScore = 0

        // Children are measured with unconstrained specs so each row takes its natural size.
        // measureChildWithMargins needs MarginLayoutParams, which checkLayoutParams requires and
        // generateDefaultLayoutParams supplies.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.getTag(R.id.VE) as MatchViewModel
            maxRank = max(maxRank, lp.cellIndex)
            maxScore = max(maxScore, lp.score)
            measureChildWithMargins(
                child,
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                0,
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                0
            )
        }

        // Height assumes every row is as tall as the first child. It adds the rows, double padding
        // at top and bottom, and per gap one rowStride plus one title-and-date line; with row
        // height 200, maxRank 2, padding 32 and rowStride 128 that is 600 + 384 plus twice both
        // text sizes.
        val battleItems = getChildAt(0).measuredHeight * (maxRank + 1)
        val scheduleAndPadding = (doublePadding * 2) + (rowStride * maxRank)
        val scheduleText = ((titlePaint.textSize + dimTextPaint.textSize) * maxRank).toInt()
        val verticalSpace = battleItems + scheduleAndPadding + scheduleText

        var maxChildWidth = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            maxChildWidth = max(maxChildWidth, child.measuredWidth)
        }

        // Matches onLayout's x formula plus trailing padding: with maxScore 2, maxChildWidth 300
        // and padding 32, 3 * 332 + 32 = 1028, which is the last column's right edge of 996 plus
        // 32.
        val horizontalSpace = ((1 + maxScore) * (maxChildWidth + padding)) + padding

        // The parent's specs are ignored here; the view always reports the bracket's full computed
        // size.
        setMeasuredDimension(
            View.MeasureSpec.makeMeasureSpec(horizontalSpace, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(verticalSpace, View.MeasureSpec.EXACTLY)
        )
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams =
        MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams): LayoutParams = LayoutParams(p)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

    override fun checkLayoutParams(p: LayoutParams): Boolean = p is MarginLayoutParams

    /**
     * Replacing the schedule rebuilds the whole bracket, so section must already be set for this
     * to have any effect.
     */
    fun setScheduleItemDict(data: Map<String, EsportsScheduleItem>) {
        scheduleItemDict = data

        populateBracket()
    }

    /**
     * Labels are drawn after the children, at the positions computed in the last onLayout, so they
     * paint over any child they overlap.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        for (label in labels) {
            canvas.drawText(
                /* text = */ label.text,
                /* x = */ label.position.x.toFloat(),
                /* y = */ label.position.y.toFloat(),
                /* paint = */ label.paint
            )
        }
    }
}
