/*
 * Routes gesture callbacks to one of five views, picked by kind: 1 bracket, 2 perks, 3 skill
 * sequence, 4 hex field and 5 traits table; any other kind falls back to the defaults. For most
 * views onDown hit-tests the touch and stores the result in the view (selectedPerk, hoverCell or
 * highlighted). onSingleTapUp fires the view's click listener, and onScroll wipes the stored
 * selection so a drag leaves no highlight. Each acting branch casts target to its view type, so
 * kind and target must be paired or the cast throws. Flings always get the default handling, and
 * long presses act only for kind 2.
 */
package app.ui

import android.graphics.Rect
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.PopupWindow
import app.callbacks.ClickDispatcher
import app.media.AbstractAnnotationLoader
import app.ui4.TraitRectangle
import viewdata.ChampionCell
import app.ui4.ScheduleLabel
import com.dormetec.fenteria.view.BracketView
import com.dormetec.fenteria.view.PerksView
import com.dormetec.fenteria.view.ReactiveImageView
import com.dormetec.fenteria.view.SkillSequenceView
import com.dormetec.fenteria.view.TftHexFieldView
import com.dormetec.fenteria.view.TftTraitsTable
import com.dormetec.fenteria.R

/**
 * Gesture listener shared by several views; [kind] selects which [target] it handles.
 */
class BoardGestureListener(
    val target: KeyEvent.Callback,
    val kind: Int
): GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean {
        return when (kind) {
            1 -> super.onDown(e)
            2 -> {
                val x = e.x
                val y = e.y
                val view = target as PerksView
                // Coordinates are truncated to ints for the hit test. A miss stores null, which
                // clears any earlier selection and makes onDown return false.
                val slot = view.layoutItems.firstOrNull { it.bounds.contains(x.toInt(), y.toInt()) }
                view.selectedPerk = slot
                view.invalidate()
                slot != null
            }
            // No hit test happens here; the down is claimed exactly when the sequence is editable.
            3 -> (target as SkillSequenceView).editable
            4 -> {
                val view = target as TftHexFieldView
                view.drag.reset()
                val x = e.x
                val y = e.y
                // The hex field is a fixed grid of 4 rows by 7 columns.
                search@ for (row in 0 until 4) {
                    for (column in 0 until 7) {
                        // The first hex containing the point wins. On a miss, hoverCell keeps
                        // its earlier value and the gesture is still claimed.
                        if (view.cells[row][column].contains(x, y)) {
                            // hoverCell is changed in place, with x taking the column and y the
                            // row; a touch inside the hex at row 2, column 5 leaves it at (5, 2).
                            val selected = view.hoverCell
                            selected.x = column
                            selected.y = row
                            view.invalidate()
                            break@search
                        }
                    }
                }
                true
            }
            5 -> {
                val table = target as TftTraitsTable
                // Any popup left by an earlier tap on a stacked cell is closed as soon as a new
                // touch starts.
                table.popup?.dismiss()
                val x = e.x.toInt()
                val y = e.y.toInt()
                // The trait lookup gives the fallback value, and a champion cell found by the loop
                // below replaces it; either kind of cell can end up in highlighted.
                var hit: AbstractAnnotationLoader? = table.allCells.firstOrNull { it.rect.contains(x, y) }
                // A champion cell under the touch takes precedence over a trait.
                for (cell in table.championCells) {
                    if (cell.rect.contains(x, y)) {
                        hit = cell
                        break
                    }
                }
                table.highlighted = hit
                table.invalidate()
                hit != null
            }
            else -> super.onDown(e)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        return when (kind) {
            1 -> super.onFling(e1, e2, velocityX, velocityY)
            2 -> super.onFling(e1, e2, velocityX, velocityY)
            3 -> super.onFling(e1, e2, velocityX, velocityY)
            4 -> super.onFling(e1, e2, velocityX, velocityY)
            5 -> super.onFling(e1, e2, velocityX, velocityY)
            else -> super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    /**
     * Only kind 2 acts: it passes the perk that onDown selected to the long-click listener and
     * then clears the selection.
     */
    override fun onLongPress(e: MotionEvent) {
        when (kind) {
            1 -> super.onLongPress(e)
            2 -> {
                super.onLongPress(e)
                val view = target as PerksView
                val slot = view.selectedPerk
                if (slot != null) {
                    view.onPerkLongClickListener?.apply3(slot.lineCount, slot.bounds, slot.textStyle)
                }
                view.selectedPerk = null
                view.invalidate()
            }
            3 -> super.onLongPress(e)
            4 -> super.onLongPress(e)
            5 -> super.onLongPress(e)
            else -> super.onLongPress(e)
        }
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Kinds 2, 4 and 5 drop their stored selection and return false, so the scroll is not
        // claimed.
        return when (kind) {
            1 -> super.onScroll(e1, e2, distanceX, distanceY)
            2 -> {
                val view = target as PerksView
                view.selectedPerk = null
                view.invalidate()
                false
            }
            3 -> super.onScroll(e1, e2, distanceX, distanceY)
            4 -> {
                (target as TftHexFieldView).clearHover()
                false
            }
            5 -> {
                val table = target as TftTraitsTable
                table.highlighted = null
                table.invalidate()
                false
            }
            else -> super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return when (kind) {
            1 -> {
                val view = target as BracketView
                // Only ScheduleLabel elements are hit-tested, in the order of labels. A tap on
                // anything else sends no click.
                val label = view.labels.firstOrNull {
                    it is ScheduleLabel && it.bounds.contains(e.x.toInt(), e.y.toInt())
                } as? ScheduleLabel
                val item = label?.scheduleItem
                if (item != null) {
                    view.onScheduleItemClickListener?.invoke(item)
                }
                super.onSingleTapUp(e)
            }
            2 -> {
                val x = e.x
                val y = e.y
                val view = target as PerksView
                // The slot is looked up again from the lift point instead of reusing selectedPerk,
                // and only the first slot containing that point reaches the click listener.
                for (slot in view.layoutItems) {
                    val bounds = slot.bounds
                    if (!bounds.contains(x.toInt(), y.toInt())) continue
                    view.onPerkClickListener?.apply3(slot.lineCount, bounds, slot.textStyle)
                    break
                }
                // The view is redrawn while selectedPerk is still set.
                view.invalidate()
                view.selectedPerk = null
                true
            }
            3 -> {
                var handled = false
                val view = target as SkillSequenceView
                if (view.editable) {
                    val cellSize = view.cellSize
                    // Rows are skills, columns (after the label column) are levels.
                    val row = (e.y / cellSize).toInt()
                    val column = (e.x / cellSize).toInt() - 1
                    if (column >= 0) {
                        val order = view.skillOrder
                        if (column < order.size && row >= 0 && row < view.skills.size) {
                            order[column] = row
                            view.invalidate()
                            handled = true
                        }
                    }
                }
                handled
            }
            4 -> {
                val view = target as TftHexFieldView
                val listener = view.onHexClickListener
                if (listener != null) {
                    val grid = view.cells
                    val selected = view.hoverCell
                    // The listener fires only when the hex stored by onDown is within the grid and
                    // also contains the lift point, so lifting over a different hex sends nothing.
                    // It receives that hex's champion, then the column and the row.
                    if (selected.y in grid.indices && selected.x in grid[selected.y].indices &&
                        grid[selected.y][selected.x].contains(e.x, e.y)
                    ) {
                        listener.apply3(grid[selected.y][selected.x].champion, selected.x, selected.y)
                    }
                }
                // The hover is cleared and the tap claimed whether or not the listener ran.
                view.clearHover()
                true
            }
            5 -> {
                val x = e.x.toInt()
                val y = e.y.toInt()
                val table = target as TftTraitsTable
                // The first trait containing the point goes to the trait listener, cast to
                // TraitRectangle to reach its traitInfo. The champion loop below runs as well, so
                // one tap can reach both listeners.
                for (trait in table.allCells) {
                    if (!trait.rect.contains(x, y)) continue
                    table.onTraitClickListener?.invoke((trait as TraitRectangle).traitInfo)
                    break
                }
                for (cell in table.championCells) {
                    if (!cell.rect.contains(x, y)) continue
                    // A cell with count above 1 opens a popup instead of calling the champion
                    // listener.
                    if (cell.count > 1) {
                        // Several champions share this spot: offer them in a popup.
                        table.popup?.dismiss()
                        val bounds = cell.rect
                        val overlapping = ArrayList<ChampionCell>()
                        for (other in table.championCells) {
                            // The rect is copied because Rect.intersect shrinks the rect it is
                            // called on. The tapped cell overlaps itself, so it is always in the
                            // list.
                            if (Rect(other.rect).intersect(bounds)) {
                                overlapping.add(other)
                            }
                        }
                        val inflater = LayoutInflater.from(table.context)
                        val group = inflater.inflate(R.layout.tft_stacked_champions, null) as ViewGroup
                        for (other in overlapping) {
                            val icon = inflater.inflate(R.layout.tft_stacked_champion_icon, group, false) as ReactiveImageView
                            icon.setImageDrawable(other.champion.getDrawable())
                            icon.setOnClickListener(ClickDispatcher(table, 28, other))
                            group.addView(icon)
                        }
                        val location = IntArray(2)
                        table.getLocationOnScreen(location)
                        val window = PopupWindow(group, -2, -2)
                        // The popup is anchored at the cell's bottom-left corner, moved into
                        // screen coordinates by the table's on-screen position; with the table at
                        // (0, 300) and a cell with left 40 and bottom 120, it lands at (40, 420).
                        window.showAtLocation(table, 51, bounds.left + location[0], bounds.bottom + location[1])
                        // Stored so the next down or stacked tap can close it.
                        table.popup = window
                        break
                    }
                    table.onChampionClickListener?.invoke(cell.champion)
                    break
                }
                // Any highlight from onDown is cleared after every tap, whether or not it hit.
                table.highlighted = null
                table.invalidate()
                true
            }
            else -> super.onSingleTapUp(e)
        }
    }
}
