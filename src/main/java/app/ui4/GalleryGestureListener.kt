/*
 * Pans a GalleryImageView from touch. A fling starts a one-second decelerating animation, run by
 * FlingUpdateListener, and stores it in view.scaleAnimator. A drag moves the translation at once;
 * when translateBy returns false and the scale is near its minimum, it moves the base offset.
 */
package app.ui4

import android.animation.ValueAnimator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import com.dormetec.fenteria.view.GalleryImageView
import kotlin.jvm.internal.Ref

class GalleryGestureListener(val view: GalleryImageView) : GestureDetector.OnGestureListener {
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // && binds tighter than ||, so the fling is dropped when there is no start event, when
        // neither axis moved over 50 px, when neither speed is over 500 px/s, or while a gesture
        // is active.
        if (e1 == null || Math.abs(e1.x - e2.x) <= 50.0f 
            && Math.abs(e1.y - e2.y) <= 50.0f 
            || Math.abs(velocityX) <= 500.0f 
            && Math.abs(velocityY) <= 500.0f 
            || view.isGestureActive) {
            return false
        }
        // A rightward fling at 2000 px/s gives panX = -400, so FlingUpdateListener adds 400 /
        // scale to translateX over the animation.
        val panX = 0.2f * -velocityX
        val panY = 0.2f * -velocityY
        val lastFraction = Ref.FloatRef()
        // The animator held in scaleAnimator is cancelled so that two animators do not move the
        // view together.
        view.scaleAnimator?.cancel()
        val animation = ValueAnimator.ofFloat(0.0f, 1.0f)
        animation.duration = 1000L
        animation.interpolator = DecelerateInterpolator(2.0f)
        animation.addUpdateListener(FlingUpdateListener(lastFraction, view, panX, panY))
        animation.start()
        view.scaleAnimator = animation
        return true
    }

    override fun onDown(e: MotionEvent): Boolean = false

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        val outOfBounds = view.translateBy(view.translateX - distanceX / view.scale, view.translateY - distanceY / view.scale)
        if (outOfBounds) view.updateMatrix()
        if (outOfBounds) return true
        val scale = view.scale
        val currentScale = scale.toDouble()
        val minScale = view.minScale.toDouble()
        // Near the minimum zoom, scrolling moves the base offset instead
        if (currentScale > minScale - 0.01 && currentScale <= minScale + 0.01) {
            view.baseOffsetX -= distanceX / scale
            view.baseOffsetY -= distanceY / scale
            view.updateMatrix()
        }
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean = false
}
