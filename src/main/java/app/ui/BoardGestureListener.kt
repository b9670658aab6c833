package app.ui

import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import app.ui4.ScheduleLabel
import com.dormetec.fenteria.view.BracketView
import com.dormetec.fenteria.view.PerksView
import com.dormetec.fenteria.view.SkillSequenceView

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
            1 -> super.onDown(e)
            2 -> {
                val x = e.x
                val y = e.y
                val view = target as PerksView
                // Hit tests use whole pixels, so a touch at x = 12.7 is checked as 12. The first
                // slot whose bounds contain the point wins.
                val slot = view.layoutItems.firstOrNull { it.bounds.contains(x.toInt(), y.toInt()) }
                view.selectedPerk = slot
                view.invalidate()
                slot != null
            }
            3 -> (target as SkillSequenceView).editable
            else -> super.onDown(e)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        return when (kind) {
            1 -> super.onFling(e1, e2, velocityX, velocityY)
            2 -> super.onFling(e1, e2, velocityX, velocityY)
            3 -> super.onFling(e1, e2, velocityX, velocityY)
            else -> super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    override fun onLongPress(e: MotionEvent) {
        when (kind) {
            1 -> super.onLongPress(e)
            2 -> {
                super.onLongPress(e)
                val view = target as PerksView
                // Reports the slot that was pressed on down, not the one under the current point.
                // The highlight is cleared either way.
                val slot = view.selectedPerk
                if (slot != null) {
                    view.onPerkLongClickListener?.apply3(slot.textStyle, slot.bounds, slot.lineCount)
                }
                view.selectedPerk = null
                view.invalidate()
            }
            3 -> super.onLongPress(e)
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
            1 -> super.onScroll(e1, e2, distanceX, distanceY)
            2 -> {
                val view = target as PerksView
                // Once a scroll starts, the press highlight is dropped and the scroll is not
                // consumed.
                view.selectedPerk = null
                view.invalidate()
                false
            }
            3 -> super.onScroll(e1, e2, distanceX, distanceY)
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
                for (slot in view.layoutItems) {
                    val bounds = slot.bounds
                    if (!bounds.contains(x.toInt(), y.toInt())) continue
                    view.onPerkClickListener?.apply3(slot.textStyle, bounds, slot.lineCount)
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
                            // skillOrder holds, for each level, the row index of the chosen skill.
                            order[column] = row
                            view.invalidate()
                            handled = true
                        }
                    }
                }
                handled
            }
            else -> super.onSingleTapUp(e)
        }
    }
}
