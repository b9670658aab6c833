/*
 * Turns gesture detector callbacks into actions chosen by kind: kind 0 opens or closes an
 * ImmersiveActivity's showMore panel on a vertical fling. onFling acts only when the overlay is
 * not visible, the vertical speed is above the activity's minFlingVelocity and the fling starts
 * outside the top and bottom edge bands. It then picks the target position from the panel's
 * expanded state and the fling's direction. For kind 0 the other callbacks defer to
 * SimpleOnGestureListener; every other kind returns false or does nothing.
 */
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
 * BoardGestureListener's kind 0, kept here unchanged: another ImmersiveActivity version's fling
 * that opens or closes its showMore panel
 * (binding.overlay, showMore.expanded, animateTo, edgeSize, minFlingVelocity: members the built
 * activity does not have); nothing constructs this kind. Not built.
 */
class BoardGestureListenerOtherCases(
    val target: KeyEvent.Callback,
    val kind: Int
): GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean {
        return when (kind) {
            0 -> super.onDown(e)
            else -> false
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        return when (kind) {
            0 -> {
                var handled = false
                // Both events are needed because the edge checks read where the fling started
                // (e1.y). If either event is null, the fling stays unhandled.
                if (e1 != null && e2 != null) {
                    val activity = target as ImmersiveActivity
                    // Ignore flings that start near the top or bottom edge of the screen.
                    if (activity.binding.overlay.visibility != View.VISIBLE &&
                        Math.abs(velocityY) > activity.minFlingVelocity &&
                        !(activity.edgeSize > e1.y)
                    ) {
                        // Bottom band: with a decor height of 2000 and an edgeSize of 100, a fling
                        // starting below y 1900 is skipped, just as one starting above y 100 is.
                        if (!(activity.decorView.height - activity.edgeSize < e1.y)) {
                            e1.toString()
                            val showMore = activity.binding.showMore
                            val expanded = showMore.expanded
                            // A negative velocityY is an upward fling, which moves an expanded
                            // panel to showMore.top. A downward fling moves a collapsed panel to
                            // 0. Any other pairing of state and direction is left unhandled.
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
            else -> false
        }
    }

    override fun onLongPress(e: MotionEvent) {
        when (kind) {
            0 -> super.onLongPress(e)
            else -> {}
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
            else -> false
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return when (kind) {
            0 -> super.onSingleTapUp(e)
            else -> false
        }
    }
}
