/*
 * An image view that draws its image scaled about the view center by a factor read from XML and
 * shows a rectangular ripple on touch. onSizeChanged keeps the ripple bounds and the stored view
 * size current. onDraw applies the scale only around the base class drawing, so the ripple always
 * covers the unscaled view. Touch events are turned into ripple state before being passed on.
 */
package com.dormetec.fenteria.view

import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.dormetec.fenteria.R

import app.common.core.outline.CustomImageOutlineProvider

class CustomImageView : ReactiveImageView {

    private var rippleDrawable: Drawable?
    private var pressedPaint: Paint
    private var pressed: Boolean = false
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private val bounds = RectF()
    /**
     * A fixed true, so touches drive the ripple, and pressed and pressedPaint only matter if this
     * changes.
     */
    private val rippleEnabled = true
    private var scale: Float = 0.toFloat()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        scaleType = DEFAULT_SCALE_TYPE

        val ripple =
                RippleDrawable(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white50)), null, ShapeDrawable(RectShape()))
        // The view has no size yet, so these are zero bounds; onSizeChanged sets the real ones.
        ripple.setBounds(0, 0, viewWidth, viewHeight)
        ripple.callback = this
        rippleDrawable = ripple

        outlineProvider = CustomImageOutlineProvider(this)

        pressedPaint = Paint()
        pressedPaint.color = ContextCompat.getColor(context, R.color.white50)

        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView, 0, 0)
        // The image is drawn scaled by this factor about the view center. The default of 1 leaves
        // it unscaled.
        scale = a.getFloat(0, 1f)
        a.recycle()
    }

    /**
     * Feedback is given only when clickable and showing a drawable; on down the ripple hotspot
     * follows the finger.
     */
    @TargetApi(21)
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (isClickable && drawable != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (rippleEnabled) {
                        rippleDrawable?.setHotspot(event.x, event.y)
                        rippleDrawable?.state = intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled)
                    } else {
                        pressed = true
                    }

                    invalidate()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (rippleEnabled) {
                        rippleDrawable?.state = intArrayOf()
                    } else {
                        pressed = false
                    }
                    invalidate()
                }
            }
        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * The ripple is not the image drawable, so it gets a full invalidate instead of the base class
     * handling.
     */
    override fun invalidateDrawable(dr: Drawable) {
        if (dr === rippleDrawable) {
            invalidate()
        } else {
            super.invalidateDrawable(dr)
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        viewWidth = width
        viewHeight = height

        rippleDrawable?.setBounds(0, 0, width, height)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // The pivot uses integer halves, so a width of 101 scales about x 50; restore keeps the
        // overlays below unscaled.
        canvas.scale(scale, scale, (viewWidth / 2).toFloat(), (viewHeight / 2).toFloat())
        super.onDraw(canvas)
        canvas.restore()

        if (pressed) {
            canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, pressedPaint)
        } else if (rippleEnabled) {
            rippleDrawable?.draw(canvas)
        }
    }

    companion object {
        private val DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP
    }
}
