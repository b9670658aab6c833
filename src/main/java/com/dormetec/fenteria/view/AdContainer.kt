/*
 * Hosts one ad view in a frame that draws a centered label and optional top and bottom border
 * strips, and reports where taps on it land. attachAdView swaps in the ad, tags it with the
 * ad_view id and sets the container height from the ad's declared size, or wraps content when no
 * usable size is known. onMeasure records the measured size that onDraw uses for the label and
 * border positions. onInterceptTouchEvent only watches the gesture: it stores where the touch went
 * down and passes that point, plus the ad's bounds, to onAdClickListener when the finger lifts.
 */
package com.dormetec.fenteria.view

import app.image.ImageUtils
import app.ui3.DensityUtils
import colors.ColorUtils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout

import com.dormetec.fenteria.R

import kotlin.math.abs

import com.google.android.gms.ads.BaseAdView

/**
 * The caller must install onAdClickListener; nothing else consumes the tap coordinates here.
 */
class AdContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var startX = 0f
    var startY = 0f
    var touchCancelled = false
    var onAdClickListener: ((Int, Int, Rect?) -> Unit)? = null
    private var viewWidth = 0f
    private var viewHeight = 0f
    private val borderPaint = Paint()
    private val borderWidth: Float
    private val textPaint: Paint
    val text: String = context.getString(R.string.advertisement)
    private var borderEnabled = true
    /**
     * Filled in init from the system's scaled slop, so the distance threshold follows screen
     * density.
     */
    var touchSlop = 0

    init {
        textPaint = Paint()
        textPaint.color = ColorUtils.getColor(getContext(), R.color.generic_text_medium)
        textPaint.textSize = DensityUtils.toPx(12f)
        textPaint.textAlign = Paint.Align.CENTER
        borderWidth = resources.getDimensionPixelSize(R.dimen.ad_border_width).toFloat()
        // ViewGroups skip onDraw by default, so without this the label and borders would never
        // appear.
        setWillNotDraw(false)
        val conf = ViewConfiguration.get(getContext())
        touchSlop = conf.scaledTouchSlop
        borderPaint.color = ColorUtils.getColor(getContext(), R.color.card_frame)
        borderPaint.style = Paint.Style.FILL
        ImageUtils.setContext(getContext())
    }

    fun setBorderEnabled(value: Boolean) {
        borderEnabled = value
        invalidate()
    }

    fun attachAdView(v: View) {
        // Re-attaching the view already in place is a no-op, so the ad is not torn down and
        // re-added.
        if (findViewById<View?>(R.id.ad_view) === v) return

        // Any earlier ad carries the same id, so it is removed before the new one takes that id;
        // later calls find it by that id.
        removeView(findViewById(R.id.ad_view))
        v.id = R.id.ad_view
        addView(v)

        // The container must already have layout params, because both branches read and overwrite
        // them.
        if (v !is BaseAdView) {
            val lp = layoutParams
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = lp
            return
        }

        val size = v.getAdSize()
        if (size != null) {
            val adHeight = size.height
            // Non-positive ad heights let the container wrap its content
            if (adHeight == -2 || adHeight <= 0) {
                val lp = this.layoutParams
                lp.height = LayoutParams.WRAP_CONTENT
                this.layoutParams = lp
            } else {
                // The ad height is in dp and is converted to pixels, with padding added; e.g. 50
                // at density 3 gives 150 px plus top and bottom padding.
                val height =
                    paddingTop + DensityUtils.toPx(adHeight).toInt() + paddingBottom
                val lp = this.layoutParams
                lp.height = height
                this.layoutParams = lp
            }
        } else {
            val lp = this.layoutParams
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.layoutParams = lp
        }
    }

    /**
     * A ViewGroup draws its own content before its children, so the label sits behind the ad and
     * shows only where the ad leaves space.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val xPos: Float = (viewWidth / 2)
        // Shifting by the average of descent and ascent centers the glyphs vertically; e.g. ascent
        // -28 and descent 8 put the baseline 10 px below the middle.
        val yPos = (measuredHeight / 2) - ((textPaint.descent() + textPaint.ascent()) / 2)

        canvas.drawText(text, xPos, yPos, textPaint)

        if (borderEnabled) {
            // Both strips are filled rectangles of borderWidth height, along the top edge and the
            // bottom edge.
            canvas.drawRect(0f, 0f, viewWidth, borderWidth, borderPaint)
            canvas.drawRect(0f, viewHeight - borderWidth, viewWidth, viewHeight, borderPaint)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.onInterceptTouchEvent(ev)


        val x = ev.x
        val y = ev.y
        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                var child: Rect? = null
                if (getChildCount() > 0) {
                    val cv = getChildAt(0)
                    child = Rect(cv.left, cv.top, cv.right, cv.bottom)
                }
                // The listener gets the ACTION_DOWN position, not the lift position, and the first
                // child's bounds in this container's coordinates, or null with no child.
                onAdClickListener?.invoke(startX.toInt(), startY.toInt(), child)
                touchCancelled = false
            }

            MotionEvent.ACTION_CANCEL -> touchCancelled = false

            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
            }

            // Movement past touchSlop on either axis counts; e.g. with a slop of 24 px, a 30 px
            // horizontal drift sets touchCancelled.
            MotionEvent.ACTION_MOVE -> if (abs((startX - ev.x).toDouble()) > touchSlop ||
                abs((startY - ev.y).toDouble()) > touchSlop
            ) {
                touchCancelled = true
            }
        }


        // Returning the default result lets the ad keep receiving every event.
        return super.onInterceptTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val oldWidth = this.viewWidth
        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()

        // Only a width change forces a redraw, though the height is stored too.
        if (oldWidth != viewWidth) {
            invalidate()
        }
    }
}
