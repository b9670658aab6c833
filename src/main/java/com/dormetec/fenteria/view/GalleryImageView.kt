/*
 * Shows an image that can be zoomed and panned by driving the ImageView's matrix. The state is a
 * translation in unscaled image pixels plus one uniform scale; updateMatrix translates and then
 * scales, so a screen point equals (image point + translation + base offset) * scale. onMeasure
 * fits the drawable once per new drawable, which sets the minimum scale and a maximum of four
 * times it. translateBy clamps the translation so the image edges stay inside the view, and
 * centerIfSmaller centres the image on any axis where it is smaller than the view. onTouchEvent
 * passes events to gesture and scale detectors and handles a double-tap-and-drag zoom itself
 * through zoomAt, or calls zoomTap when the double tap ends without that drag.
 */
package com.dormetec.fenteria.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import app.ui.AnimationUpdater
import com.google.android.material.imageview.ShapeableImageView
import com.dormetec.fenteria.previews.ImageCallback
import app.ui4.GalleryGestureListener
import app.ui4.GalleryScaleListener
import app.ui4.GalleryTapListener
import app.ui4.PanAnimationListener
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import app.util3.MathUtils
import app.ui3.DensityUtils

class GalleryImageView(context: Context, attrs: AttributeSet?) :
    ShapeableImageView(context, attrs) {
    /**
     * Cleared on ACTION_UP and ACTION_CANCEL.
     */
    internal var isGestureActive = false
    /**
     * Reused; updateMatrix resets it and rebuilds it from scratch each time.
     */
    private val matrix: Matrix

    private val scaleDetector: ScaleGestureDetector
    private val gestureDetector: GestureDetector

    /**
     * Set to the fit scale in onMeasure; it stays 0 until the first drawable is fitted.
     */
    internal var minScale = 0f
    /**
     * Stays 3 until the first fit replaces it with four times the fit scale.
     */
    private var maxScale = 3f
    internal var scale = 1f

    var callback: ImageCallback? = null

    /**
     * While true, ACTION_MOVE drives the drag zoom; ACTION_UP or ACTION_CANCEL clears it and may
     * call zoomTap.
     */
    internal var isDoubleTapping = false

    private val matrixValues = FloatArray(9)

    /**
     * View-pixel point the drag zoom scales around; it is converted to image pixels on each move.
     */
    internal val downPoint = PointF(0f, 0f)

    /**
     * In image pixels before scaling; when the image is larger than the view, the clamp in
     * translateBy keeps these between view/scale - image size and 0.
     */
    internal var translateX = 0f
    internal var translateY = 0f

    /**
     * Added to the translation in updateMatrix, but not clamped by translateBy.
     */
    internal var baseOffsetX = 0f
    internal var baseOffsetY = 0f

    /**
     * Only y is used; it holds the previous move's y so the next move can tell which way the
     * finger went.
     */
    internal val lastPoint = PointF(0f, 0f)
    /**
     * A value of -1 makes the next move take its own distance as the reference.
     */
    internal var baseDistance = 0f
    private var needsFit = true

    internal var hasScaled = false

    private var imageWidth = 0f
    private var imageHeight = 0f

    private val focusPoint = PointF(0f, 0f)

    /**
     * Adding 20 dp to every drag distance keeps the reference distance above zero, even when the
     * finger has not moved from downPoint.
     */
    private val zoomThreshold = DensityUtils.dpToPx(20f)

    internal var scaleAnimator: ValueAnimator? = null

    init {
        matrix = Matrix()

        scaleDetector = ScaleGestureDetector(
            context,
            GalleryScaleListener(this)
        )
        // ScaleGestureDetector's own double-tap-and-drag zoom is turned off, because onTouchEvent
        // implements that gesture itself.
        scaleDetector.isQuickScaleEnabled = false

        gestureDetector = GestureDetector(
            getContext(),
            GalleryGestureListener(this)
        )
        gestureDetector.setOnDoubleTapListener(
            GalleryTapListener(this)
        )

        // setImageMatrix only affects drawing while the scale type is MATRIX.
        setScaleType(ImageView.ScaleType.MATRIX)
    }

    /**
     * Results are divided by scale because the translation is applied before scaling. For example,
     * a view 1000 tall showing an image 800 tall at scale 1 gives translateY = 100.
     */
    private fun centerIfSmaller() {
        val imgWidth = imageWidth * scale
        val imgHeight = imageHeight * scale

        val viewWidth: Float = measuredWidth.toFloat()
        val viewHeight: Float = measuredHeight.toFloat()
        val offsetY = (viewHeight - imgHeight) / 2
        if (imgHeight < viewHeight) {
            translateY = (offsetY / scale)
        }

        if (imgWidth < viewWidth) {
            val offsetX = (viewWidth - imgWidth) / 2
            translateX = (offsetX / scale)
        }
    }

    /**
     * Sets an absolute translation rather than adding to it. For example, width 1000, scale 2 and
     * image width 800 allow x from 500 - 800 = -300 up to 0, so 50 becomes 0 and -400 becomes
     * -300. Returns whether either axis changed.
     */
    internal fun translateBy(x: Float, y: Float): Boolean {
        val oldTransX = translateX
        val oldTransY = translateY

        translateX = x

        translateX = max(
            min(
                translateX,
                0f
            ),
            width
            / scale - imageWidth
        )
        translateY = y
        translateY = max(
            min(
                translateY,
                0f
            ),
            height / scale
                    - imageHeight
        )

        centerIfSmaller()

        return (oldTransX != translateX || oldTransY != translateY)
    }

    /**
     * postScale after postTranslate means the translation is in image pixels and is scaled along
     * with the image.
     */
    internal fun updateMatrix() {
        matrix.reset()
        matrix.postTranslate(translateX + baseOffsetX, translateY + baseOffsetY)
        matrix.postScale(scale, scale)
        setImageMatrix(matrix)
    }

    /**
     * The focus is in image pixels, and the new translation keeps it at the same screen spot
     * before clamping. For example, an old scale of 1, a new scale of 2, focus 100 and translation
     * 0 give translation -50, and (100 - 50) * 2 = 100. A request clamped to the current scale
     * leaves the matrix untouched.
     */
    internal fun zoomAt(focusX: Float, focusY: Float, newScale: Float) {
        val viewWidth: Float = getWidth().toFloat()
        val viewHeight: Float = getHeight().toFloat()

        val oldScale = scale
        val mbs: Float = max(
            min(newScale, maxScale),
            minScale
        )

        scale = mbs
        if (scale == oldScale) return

        val xObj = (focusX / imageWidth) * (imageWidth * scale - imageWidth * oldScale)
        val yObj = (focusY / imageHeight) * (imageHeight * scale - imageHeight * oldScale)

        val dx = (-translateX * oldScale + xObj) / scale
        val dy = (-translateY * oldScale + yObj) / scale

        translateBy(-dx, -dy)

        updateMatrix()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (getDrawable() == null) {
            return
        }

        // Whichever side is relatively longer is fitted. For example, a 2000x1000 image in a
        // 1000x1000 view has ratio 2 > 1, so scale = 0.5, minScale = 0.5 and maxScale = 2.
        if (needsFit) {
            getDrawable()?.let {
                getImageMatrix().getValues(matrixValues)
                // map intrinsic bounds to view bounds
                if (it.intrinsicWidth.toFloat()
                    / it.intrinsicHeight > getMeasuredWidth()
                        .toFloat() / getMeasuredHeight()
                ) {
                    scale = getMeasuredWidth()
                        .toFloat() / it.intrinsicWidth
                    minScale = scale
                } else {
                    scale = getMeasuredHeight()
                        .toFloat() / it.intrinsicHeight
                    minScale = scale
                }
                maxScale = scale * 4

                imageWidth = it.intrinsicWidth.toFloat()
                imageHeight = it.intrinsicHeight.toFloat()
                needsFit = false
            }
        }

        // The current translation is clamped again on every measure, so a resized view never shows
        // space past the image edges.
        translateBy(translateX - 0, translateY - 0)
        centerIfSmaller()

        updateMatrix()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both detectors always receive the event
        val gestureConsumed = gestureDetector.onTouchEvent(event)
        val scaleConsumed = scaleDetector.onTouchEvent(event)
        val consumed = gestureConsumed || scaleConsumed

        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val animator = ValueAnimator.ofFloat(1f, 0f)
                animator.duration = 250 //ms
                animator.addUpdateListener(AnimationUpdater(this, 3))
                animator.start()

                // A double tap released without any drag zoom becomes a tap zoom at the release
                // point.
                if (isDoubleTapping) {
                    isDoubleTapping = false
                    if (!hasScaled) {
                        zoomTap(event.x, event.y)
                    }
                }

                isGestureActive = false
            }

            MotionEvent.ACTION_DOWN -> {
                // Cancel ongoing scale animation when starting a new touch gesture
                scaleAnimator?.cancel()
            }

            MotionEvent.ACTION_MOVE -> if (isDoubleTapping) {
                // For example, with zoomThreshold 60 px and a finger 50 px from downPoint, the
                // distance is 160. Against a previous 150, rel = |1 - 160/150| * 0.5 ≈ 0.033,
                // which passes 0.03 and starts scaling.
                var distance = zoomThreshold + abs(downPoint.y - event.y) * 2
                if (baseDistance == -1f) {
                    baseDistance = distance
                }

                val directionUp = event.y > lastPoint.y
                lastPoint[0f] = event.y

                var rel: Float = (abs(1 - (distance / baseDistance))) * .5f
                if (rel > 0.03f || hasScaled) {
                    hasScaled = true
                    if (baseDistance > 0) {
                        // When y grew since the last move, the scale is multiplied by 1 + rel,
                        // otherwise by 1 - rel, and then clamped to the minimum and maximum.
                        if (directionUp) {
                            rel = 1 + rel
                        } else {
                            rel = 1 - rel
                        }
                    } else {
                        rel = 1f
                    }
                    var s: Float = scale * rel
                    s = MathUtils.min(
                        maxScale,
                        s
                    )
                    s = MathUtils.max(
                        minScale,
                        s
                    )

                    // Converts the view-pixel down point to image pixels with screen / scale -
                    // translation, which inverts the matrix built in updateMatrix.
                    val focusX = downPoint.x / scale - translateX
                    val focusY = downPoint.y / scale - translateY

                    focusPoint[focusX] = focusY

                    zoomAt(focusPoint.x, focusPoint.y, s)
                }
                // The reference moves on every move, so rel measures the change since the last
                // move, not since the drag began.
                baseDistance = distance
            }
        }

        return if (consumed) true else super.onTouchEvent(event)
    }

    private fun zoomTap(x: Float, y: Float) {
        // A mutable float box shared with the listener, so the animation steps can keep progress
        // between frames.
        val progress = Ref.FloatRef()
        val target: Float

        val focusX = x / scale - translateX
        val focusY = y / scale - translateY

        // The target is the current scale while it is below maxScale - 0.1; otherwise it is the
        // difference minScale - scale. The listener gets it with the focus in image pixels.
        if (scale < maxScale - 0.1f) {
            target = scale
        } else {
            target = minScale - scale
        }

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 250 //ms
        animator.addUpdateListener(PanAnimationListener(this, focusX, focusY, progress, target))
        animator.start()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // Set before super, so the measure triggered by the new drawable refits scale, limits and
        // image size.
        needsFit = true
        super.setImageDrawable(drawable)
    }

    override fun setScaleType(scaleType: ImageView.ScaleType?) {
        super.setScaleType(scaleType)
    }

    companion object {
        const val INITIAL_STATE: Int = 0
    }
}
