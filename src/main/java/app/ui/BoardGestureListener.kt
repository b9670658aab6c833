package app.ui

import android.graphics.Rect
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.callbacks.ClickDispatcher
import app.table.TableCell
import app.ui4.ChampionCell
import app.ui4.ScheduleLabel
import com.dormetec.fenteria.activity.ImmersiveActivity
import com.dormetec.fenteria.view.BracketView
import com.dormetec.fenteria.view.PerksView
import com.dormetec.fenteria.view.ReactiveImageView
import com.dormetec.fenteria.view.SkillSequenceView
import com.dormetec.fenteria.view.TftHexFieldView
import com.dormetec.fenteria.view.TftTraitsTable

/**
 * Gesture listener shared by several views; [kind] selects which [target] it handles.
 */
class BoardGestureListener(
    val target: KeyEvent.Callback,
    val kind: Int
): GestureDetector.SimpleOnGestureListener() {
    /**
     * Returns whether this listener claims the gesture. Kinds 2 and 5 claim it only when the touch
     * lands on a slot or cell, and kind 3 only while the view is editable.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return when (kind) {
            0 -> super.onDown(e)
            1 -> super.onDown(e)
            2 -> {
                val x = e.x
                val y = e.y
                val view = target as PerksView
                // Hit tests use whole pixels, so a touch at x = 12.7 is checked as 12. The first
                // slot whose bounds contain the point wins.
                val slot = view.perkSlots.firstOrNull { it.bounds.contains(x.toInt(), y.toInt()) }
                view.pressedSlot = slot
                view.invalidate()
                slot != null
            }
            3 -> (target as SkillSequenceView).editable
            4 -> {
                val view = target as TftHexFieldView
                // Clears the previous press feedback before the new hit test.
                view.pressFeedback.reset()
                val x = e.x
                val y = e.y
                // The hex field is a fixed grid of 4 rows by 7 columns.
                search@ for (row in 0 until 4) {
                    for (column in 0 until 7) {
                        // The first hex containing the point wins. On a miss, selectedHex keeps
                        // its earlier value and the gesture is still claimed.
                        if (view.hexGrid[row][column].contains(x, y)) {
                            val selected = view.selectedHex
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
                // Any open stack popup closes as soon as a new touch begins.
                table.popup?.dismiss()
                val x = e.x.toInt()
                val y = e.y.toInt()
                var hit: TableCell? = table.traitCells.firstOrNull { (it.bounds as Rect).contains(x, y) }
                // A champion cell under the touch takes precedence over a trait.
                for (cell in table.championCells) {
                    if ((cell.bounds as Rect).contains(x, y)) {
                        hit = cell
                        break
                    }
                }
                table.selectedCell = hit
                table.invalidate()
                hit != null
            }
            else -> super.onDown(e)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        return when (kind) {
            0 -> {
                var handled = false
                if (e1 != null && e2 != null) {
                    val activity = target as ImmersiveActivity
                    // Ignore flings that start near the top or bottom edge of the screen.
                    if (activity.binding.overlay.visibility != View.VISIBLE &&
                        Math.abs(velocityY) > activity.minFlingVelocity &&
                        !(activity.edgeSize > e1.y)
                    ) {
                        // The fling must start at least edgeSize from both edges. With height 2000
                        // and edgeSize 100, e1.y must lie between 100 and 1900.
                        if (!(activity.decorView.height - activity.edgeSize < e1.y)) {
                            e1.toString()
                            val showMore = activity.binding.showMore
                            val expanded = showMore.expanded
                            // A negative velocityY on an expanded panel animates to showMore.top.
                            // A positive one on a collapsed panel animates to 0. Any other fling
                            // is left unhandled.
                            if (expanded && velocityY < 0f) {
                                activity.animateTo(showMore.top)
                                handled = true
                            } else if (!expanded && velocityY > 0f) {
                                activity.animateTo(0)
                                handled = true
                            }
                        }
                    }
                }
                handled
            }
            1 -> super.onFling(e1, e2, velocityX, velocityY)
            2 -> super.onFling(e1, e2, velocityX, velocityY)
            3 -> super.onFling(e1, e2, velocityX, velocityY)
            4 -> super.onFling(e1, e2, velocityX, velocityY)
            5 -> super.onFling(e1, e2, velocityX, velocityY)
            else -> super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    override fun onLongPress(e: MotionEvent) {
        when (kind) {
            0 -> super.onLongPress(e)
            1 -> super.onLongPress(e)
            2 -> {
                super.onLongPress(e)
                val view = target as PerksView
                // Reports the slot that was pressed on down, not the one under the current point.
                // The highlight is cleared either way.
                val slot = view.pressedSlot
                if (slot != null) {
                    view.onPerkLongClickListener?.invoke(slot.perk, slot.bounds, slot.position)
                }
                view.pressedSlot = null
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
        return when (kind) {
            0 -> super.onScroll(e1, e2, distanceX, distanceY)
            1 -> super.onScroll(e1, e2, distanceX, distanceY)
            2 -> {
                val view = target as PerksView
                // Once a scroll starts, the press highlight is dropped and the scroll is not
                // consumed.
                view.pressedSlot = null
                view.invalidate()
                false
            }
            3 -> super.onScroll(e1, e2, distanceX, distanceY)
            4 -> {
                (target as TftHexFieldView).clearSelection()
                false
            }
            5 -> {
                val table = target as TftTraitsTable
                table.selectedCell = null
                table.invalidate()
                false
            }
            else -> super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return when (kind) {
            0 -> super.onSingleTapUp(e)
            1 -> {
                val view = target as BracketView
                // Only ScheduleLabel elements are hit-tested, in the order of elements. A tap on
                // anything else sends no click.
                val label = view.elements.firstOrNull {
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
                for (slot in view.perkSlots) {
                    val bounds = slot.bounds
                    if (!bounds.contains(x.toInt(), y.toInt())) continue
                    view.onPerkClickListener?.invoke(slot.perk, bounds, slot.position)
                    break
                }
                // The view is redrawn while pressedSlot is still set.
                view.invalidate()
                view.pressedSlot = null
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
                            // skillOrder holds, for each level, the row index of the chosen skill.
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
                    val grid = view.hexGrid
                    val selected = view.selectedHex
                    // Uses the hex chosen in onDown, passing column as x and row as y. The
                    // selection is cleared afterwards even when no listener is set.
                    listener.invoke(grid[selected.y][selected.x].content, selected.x, selected.y)
                }
                view.clearSelection()
                true
            }
            5 -> {
                val x = e.x.toInt()
                val y = e.y.toInt()
                val table = target as TftTraitsTable
                // Traits and champions are checked separately, so one tap can fire both a trait
                // click and a champion click.
                for (trait in table.traitCells) {
                    if (!(trait.bounds as Rect).contains(x, y)) continue
                    table.onTraitClickListener?.invoke(trait.trait)
                    break
                }
                for (cell in table.championCells) {
                    if (!(cell.bounds as Rect).contains(x, y)) continue
                    if (cell.stackSize > 1) {
                        // Several champions share this spot: offer them in a popup.
                        table.popup?.dismiss()
                        val bounds = cell.bounds as Rect
                        val overlapping = ArrayList<ChampionCell>()
                        for (other in table.championCells) {
                            // Every champion cell whose bounds meet the tapped cell is offered,
                            // the tapped cell included.
                            if ((other.bounds as Rect).intersect(bounds)) {
                                overlapping.add(other)
                            }
                        }
                        val inflater = LayoutInflater.from(table.context)
                        val group = inflater.inflate(2131559029, null) as ViewGroup
                        for (other in overlapping) {
                            val icon = inflater.inflate(2131559028, group, false) as ReactiveImageView
                            icon.setImageDrawable(other.champion.loadIcon())
                            icon.setOnClickListener(ClickDispatcher(table, 28, other))
                            group.addView(icon)
                        }
                        // Cell bounds are local to the view, so the view's screen offset is added.
                        // The popup opens at the cell's bottom-left: a view at screen y 300 with a
                        // cell bottom of 120 places it at y 420.
                        val location = IntArray(2)
                        table.getLocationOnScreen(location)
                        val window = PopupWindow(group, -2, -2)
                        window.showAtLocation(table, 51, bounds.left + location[0], bounds.bottom + location[1])
                        // Kept so the next touch or stacked tap can dismiss it.
                        table.popup = window
                        // A stacked cell opens the popup instead of calling
                        // onChampionClickListener.
                        break
                    }
                    table.onChampionClickListener?.invoke(cell.champion)
                    break
                }
                // Selection is cleared after every tap, hit or not.
                table.selectedCell = null
                table.invalidate()
                true
            }
            else -> super.onSingleTapUp(e)
        }
    }
}
