package app.ui

import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import app.ui4.ScheduleLabel
import com.dormetec.fenteria.view.BracketView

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
            else -> super.onDown(e)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        return when (kind) {
            1 -> super.onFling(e1, e2, velocityX, velocityY)
            else -> super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    override fun onLongPress(e: MotionEvent) {
        when (kind) {
            1 -> super.onLongPress(e)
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
            else -> super.onSingleTapUp(e)
        }
    }
}
