/*
 * Draws an image cropped into a circle, with an optional fill disc, a ring border, a loading icon,
 * a touch ripple and a corner marker. Every image setter funnels into loadBitmap, which turns the
 * current drawable into sourceBitmap. updateLayout then derives the shader, paints, radii,
 * rectangles and corner paths from that bitmap, the view size, padding, borderWidth and inset.
 * onDraw only reads this prepared state, so any field that affects geometry must be followed by
 * updateLayout. The ready and needsUpdate flags let layout requests made before init completes be
 * replayed once init has run.
 */
package com.dormetec.fenteria.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.dormetec.fenteria.R

import app.common.core.outline.CircleImageOutlineProvider
import app.shared.core.util.DisplayUtils

class CircleImageView : AppCompatImageView {

    /**
     * A fixed true, so the ripple branches below are the ones taken, and the pressed flag and
     * pressedPaint only matter if this changes.
     */
    private val rippleEnabled = true
    private var shader: BitmapShader? = null
    /** Bitmap width  */
    private var bitmapWidth: Int = 0
    /** Bitmap height  */
    private var bitmapHeight: Int = 0
    /** Radius of the inner (content) circle  */
    private var fillRadius: Float = 0f
    /** Radius of the border circle  */
    private var borderRadius: Float = 0f
    /** Color filter  */
    private var colorFilterValue: ColorFilter? = null

    /**
     * Stays false until init runs; updateLayout checks it and only records a request in
     * needsUpdate before then.
     */
    private var ready: Boolean = false
    private var needsUpdate: Boolean = false
    /**
     * When true, the content circle is not shrunk by the border width, so the border stroke
     * overlaps the image edge.
     */
    private var borderInside: Boolean = false

    /**
     * The square the image, fill and pressed overlay are centered in; derived from borderRect
     * minus the border width and the inset.
     */
    private val contentRect = RectF()

    private val imagePaint = Paint()
    private val borderPaint = Paint()
    private val fillPaint = Paint()

    private var borderColor = Color.BLACK

    /**
     * The largest centered square inside the padding, from calculateBounds; the border and the
     * ripple bounds use it.
     */
    private val borderRect = RectF()
    /** Position Matrix  */
    private val shaderMatrix = Matrix()

    /**
     * Has no equality check, so every assignment re-runs the layout. A positive value shrinks the
     * content circle; a negative one grows contentRect and is then added back to fillRadius.
     */
    var inset: Int = 0
        set(newInset) {
            field = newInset
            updateLayout()
        }

    // icon shown while loading
    private val loadingIcon: Drawable = ContextCompat.getDrawable(context, 2131230903)!!.mutate()
    private var loading: Boolean = false
    /**
     * When true, onDraw falls back to plain ImageView drawing; changing it reloads the bitmap,
     * which clears sourceBitmap in that mode.
     */
    private var disableCircularTransformation: Boolean = false
        set(disable) {
            if (field == disable) {
                return
            }

            field = disable

            loadBitmap()
        }
    private var rippleDrawable: Drawable?
    private var pressed: Boolean = false

    private val pressedPaint: Paint

    private val textPaint: Paint

    private val overlayPaint: Paint
    private val accentPaint: Paint
    private val whitePaint: Paint

    private val cornerPath = Path()
    private val cornerMarkPath = Path()
    private var free: Boolean = false
    private var cornerSize: Float = 0.toFloat()
    /**
     * Changes the ring stroke width and also shrinks the content circle unless borderInside is
     * set, so a full re-layout is needed.
     */
    var borderWidth: Int = 0
        set(borderWidth) {
            if (field == borderWidth) {
                return
            }

            field = borderWidth
            updateLayout()
        }

    /**
     * Only the paint and a redraw are needed here, because the fill radius does not depend on the
     * color. A value of 0 makes onDraw skip the fill circle.
     */
    var fillColor: Int = 0
        set(fillColor) {
            if (fillColor == field) {
                return
            }

            field = fillColor
            fillPaint.color = fillColor
            invalidate()
        }

    private var sourceBitmap: Bitmap? = null
    private var circlePath = Path()
    /**
     * onMeasure sets both measuredSize and size to the clamped square side; onDraw centers the
     * loading icon with size.
     */
    private var measuredSize: Int = 0
    private var size: Int = 0

    constructor(context: Context) : super(context, null)

    /**
     * Reads border width, border color, inside flag, fill color and inset by index from
     * R.styleable.CircleImageView. This body runs after init, so ready is already true and the
     * borderWidth and inset setters lay out at once.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, 0,
                0)

        borderWidth = a.getDimensionPixelSize(2, 0)
        borderColor = a.getColor(0, Color.BLACK)
        borderInside = a.getBoolean(1, false)
        fillColor = a.getColor(3, 0)

        inset = a.getDimensionPixelSize(4, 0)
        a.recycle()
    }

    /**
     * Kotlin runs this block after the property initializers and before the secondary constructor
     * body.
     */
    init {
        super.setScaleType(DEFAULT_SCALE_TYPE)
        ready = true

        var colorList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white97))

        // The oval mask keeps the ripple inside a circle; ripple bounds are only given later in
        // updateLayout, and the callback lets the ripple request redraws through
        // invalidateDrawable.
        val ripple = RippleDrawable(colorList, null, ShapeDrawable(OvalShape()))
        rippleDrawable = ripple
        ripple.callback = this
        outlineProvider = CircleImageOutlineProvider(this)

        pressedPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.white50)
        }

        textPaint = Paint().apply {
            textAlign = Paint.Align.CENTER
            textSize = DisplayUtils.dpToPx(12f).toFloat()
        }

        overlayPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.black50)
        }

        val overlayPadding = DisplayUtils.dpToPx(5f).toFloat()
        val overlaySize = DisplayUtils.dpToPx(7f).toFloat()

        val textBounds = Rect()
        textPaint.getTextBounds("ABC", 0, 3, textBounds)
        val textHeightOffset = textBounds.height() / -2f

        accentPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.style_green)
        }

        whitePaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.white)
        }

        //force update layout
        if (needsUpdate) {
            updateLayout()
            needsUpdate = false
        }
    }

    /**
     * With animate, borderColor jumps to the target at once, so a repeated call with the same
     * color returns early even mid-animation, while the paints follow the animator over 300 ms.
     * The border, text and accent paints always share one color.
     */
    fun setBorderColor(newColor: Int, animate: Boolean = false) {
        if (borderColor == newColor) return

        if (animate) {
            val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), borderColor, newColor)
            colorAnimation.addUpdateListener { animator ->
                borderPaint.color = animator.animatedValue as Int
                textPaint.color = animator.animatedValue as Int
                accentPaint.color = animator.animatedValue as Int
                invalidate()
            }
            colorAnimation.setObjectValues(borderColor, newColor)
            colorAnimation.duration = 300.toLong()
            colorAnimation.start()
            borderColor = newColor
        } else {
            borderColor = newColor
            borderPaint.color = newColor
            textPaint.color = borderColor
            accentPaint.color = borderColor
            invalidate()
        }
    }

    /**
     * Only the field is set here; the paints pick the color up on the next updateLayout.
     */
    fun setBorderColorResource(@ColorRes borderColorRes: Int) {
        borderColor = ContextCompat.getColor(context, borderColorRes)
    }

    fun setFillColorResource(@ColorRes fillColorRes: Int) {
        fillColor = ContextCompat.getColor(context, fillColorRes)
    }

    /**
     * The scale type is fixed: setScaleType ignores requests and the shader matrix does its own
     * center-crop scaling.
     */
    override fun getScaleType(): ImageView.ScaleType {
        return DEFAULT_SCALE_TYPE
    }

    override fun setScaleType(scaleType: ImageView.ScaleType) {}

    /**
     * Throws IllegalArgumentException when asked to enable adjustViewBounds; false is accepted and
     * ignored.
     */
    override fun setAdjustViewBounds(adjustViewBounds: Boolean) {
        require(!adjustViewBounds) { "adjustViewBounds not supported." }
    }

    /**
     * Layers are drawn bottom to top: corner triangle, fill, image or loading icon, pressed
     * overlay or ripple, border ring, corner mark. Nothing is drawn with no bitmap unless loading.
     */
    override fun onDraw(canvas: Canvas) {
        if (disableCircularTransformation) {
            super.onDraw(canvas)
            return
        }

        if (sourceBitmap == null && !loading) {
            return
        }

        if (free) {
            canvas.drawPath(cornerPath, accentPaint)
        }

        if (fillColor != 0)
            canvas.drawCircle(contentRect.centerX(), contentRect.centerY(), fillRadius, fillPaint)

        // The loading icon replaces the image and is centered in a size by size square at its
        // intrinsic size.
        if (loading) {
            val left = (size - loadingIcon.intrinsicWidth) / 2
            val top = (size - loadingIcon.intrinsicHeight) / 2

            loadingIcon.setBounds(left, top, left + loadingIcon.intrinsicWidth,
                    top + loadingIcon.intrinsicHeight)
            loadingIcon.draw(canvas)
        } else if (sourceBitmap != null) {
            canvas.drawCircle(this.contentRect.centerX(), this.contentRect.centerY(), fillRadius, this.imagePaint)
        }

        if (pressed) {
            canvas.drawCircle(this.contentRect.centerX(), this.contentRect.centerY(), fillRadius, this.pressedPaint)
        } else if (rippleEnabled && isAttachedToWindow) {
            rippleDrawable!!.draw(canvas)
        }

        if (borderWidth > 0)
            canvas.drawCircle(this.borderRect.centerX(), this.borderRect.centerY(), this.borderRadius, this.borderPaint)

        if (free) {
            canvas.drawPath(cornerMarkPath, whitePaint)
        }
    }

    /**
     * Makes the view square using the measured width, capped at maxWidth, and ignores the measured
     * height.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var theSize = measuredWidth

        val maxSize = maxWidth
        if (theSize > maxSize) {
            theSize = maxSize
        }

        measuredSize = theSize
        size = theSize
        setMeasuredDimension(theSize, theSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        updateLayout()
    }

    /**
     * Each image setter lets ImageView store the drawable first, then rebuilds sourceBitmap from
     * it.
     */
    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)
        loadBitmap()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        loadBitmap()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        loadBitmap()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        loadBitmap()
    }

    override fun getColorFilter(): ColorFilter? {
        return colorFilterValue
    }

    /**
     * The filter is kept in a separate field and applied only to imagePaint, so getColorFilter
     * returns this value; passing the same instance again does nothing.
     */
    override fun setColorFilter(cf: ColorFilter) {
        if (cf === colorFilterValue) {
            return
        }
        colorFilterValue = cf
        imagePaint.colorFilter = colorFilterValue
        invalidate()
    }

    /**
     * A BitmapDrawable supplies its bitmap directly. A ColorDrawable is rendered into a 2 by 2
     * bitmap, and any other drawable at its intrinsic size. If createBitmap throws, for example
     * for a drawable without an intrinsic size, sourceBitmap ends up null and nothing but the fill
     * and border is drawn.
     */
    private fun loadBitmap() {
        if (disableCircularTransformation) {
            sourceBitmap = null
        } else {
            // Setting an image ends any loading state.
            setLoading(false)
            val drawable = drawable

            var bm: Bitmap? = null
            if (drawable != null) {
                if (drawable is BitmapDrawable) {
                    bm = drawable.bitmap
                } else {
                    try {
                        val bitmap = if (drawable is ColorDrawable) {
                            Bitmap.createBitmap(2, 2, BITMAP_CONFIG)
                        } else {
                            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight,
                                    BITMAP_CONFIG)
                        }

                        val canvas = Canvas(bitmap)
                        drawable.setBounds(0, 0, canvas.width, canvas.height)
                        drawable.draw(canvas)
                        bm = bitmap
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            sourceBitmap = bm
        }
        updateLayout()
    }

    /**
     * Creates the shader that draws the bitmap in the circle.
     */
    private fun updateLayout() {
        if (!ready) {
            needsUpdate = true
            return
        }

        if (width == 0 && height == 0) {
            return
        }

        // With a null sourceBitmap the previous shader is kept, but onDraw then skips the image
        // circle.
        if (sourceBitmap != null) {
            bitmapHeight = sourceBitmap!!.height
            bitmapWidth = sourceBitmap!!.width
            shader = BitmapShader(sourceBitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        imagePaint.isAntiAlias = true
        imagePaint.shader = shader
        borderPaint.style = Paint.Style.STROKE
        borderPaint.isAntiAlias = true
        borderPaint.color = borderColor
        borderPaint.strokeWidth = borderWidth.toFloat()
        textPaint.color = borderColor
        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true
        fillPaint.color = fillColor

        borderRect.set(calculateBounds())
        // Half the stroke lies on each side of the path, so subtracting borderWidth keeps the
        // whole ring inside borderRect.
        borderRadius = ((borderRect.height() - borderWidth) / 2.0f).coerceAtMost((borderRect.width() - borderWidth) / 2.0f)

        contentRect.set(borderRect)
        if (!borderInside && borderWidth > 0) {
            val borderOffset = borderWidth - 1f
            contentRect.inset(borderOffset, borderOffset)
        }

        contentRect.inset(inset - 1f, inset - 1f)
        fillRadius = (contentRect.height() / 2.0f).coerceAtMost(
                contentRect.width() / 2.0f) + if (inset < 0) inset.toFloat() else 0f

        if (rippleEnabled) {
            rippleDrawable?.setBounds(borderRect.left.toInt(), borderRect.top.toInt(), borderRect.right.toInt(), borderRect.bottom.toInt())
        }

        circlePath = Path()
        circlePath.addCircle(contentRect.centerX(), contentRect.centerY(), borderRadius, Path.Direction.CW)

        // The corner triangle has both legs equal to half the view width and sits in the top right
        // corner: for width 100 it runs from (100,0) down to (100,50) and across to (50,0).
        cornerSize = width / 2f

        val cornerWidth = width

        cornerPath.rewind()
        cornerPath.moveTo(cornerWidth.toFloat(), 0f)
        cornerPath.lineTo(cornerWidth.toFloat(), cornerSize)
        cornerPath.lineTo(cornerWidth - cornerSize, 0f)
        cornerPath.close()

        // Two bars one section wide, 3.5 and 1 section tall, with a one-section gap between them.
        // For width 100, section is 2.5, and the offset moves them to about x 90.4 and y 6.25.
        val sectionSize = cornerSize / 20f
        val cornerMarkHeight = sectionSize * 3.5f
        cornerMarkPath.rewind()
        cornerMarkPath.moveTo(0f, 0f)
        cornerMarkPath.lineTo(sectionSize, 0f)
        cornerMarkPath.lineTo(sectionSize, cornerMarkHeight)
        cornerMarkPath.lineTo(0f, cornerMarkHeight)
        cornerMarkPath.close()
        cornerMarkPath.moveTo(0f, cornerMarkHeight + sectionSize)
        cornerMarkPath.lineTo(sectionSize, cornerMarkHeight + sectionSize)
        cornerMarkPath.lineTo(sectionSize, cornerMarkHeight + sectionSize * 2)
        cornerMarkPath.lineTo(0f, cornerMarkHeight + sectionSize * 2)
        cornerMarkPath.close()
        cornerMarkPath.offset(cornerWidth - sectionSize - cornerSize / 7f, cornerSize / 8f)

        imagePaint.colorFilter = colorFilterValue

        if (sourceBitmap != null) {
            shaderMatrix.set(null)

            val scale: Float
            var dx = 0f
            var dy = 0f

            // Center-crop: the side that would otherwise leave a gap is scaled to fill
            // contentRect, and the excess is split evenly. For a 200 by 100 bitmap in a 96 square,
            // scale is 0.96, dx is (96 - 192) / 2 = -48, and the rounded shift (-47.5).toInt() =
            // -47 is added to contentRect.left.
            if (bitmapWidth * contentRect.height() > contentRect.width() * bitmapHeight) {
                scale = contentRect.height() / bitmapHeight.toFloat()
                dx = (contentRect.width() - bitmapWidth * scale) * 0.5f
            } else {
                scale = contentRect.width() / bitmapWidth.toFloat()
                dy = (contentRect.height() - bitmapHeight * scale) * 0.5f
            }

            shaderMatrix.setScale(scale, scale)
            shaderMatrix.postTranslate((dx + 0.5f).toInt() + contentRect.left,
                    (dy + 0.5f).toInt() + contentRect.top)


            if (shader != null) {
                shader!!.setLocalMatrix(shaderMatrix)
            }
        }

        invalidate()
    }

    /**
     * Touch feedback is given only when clickable and showing a drawable; the event is always
     * passed on to the base class afterwards.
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
     * Keeps the ripple's state in step with the view's own drawable state and redraws only when
     * the ripple reports a change.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()

        if (!rippleEnabled) return

        val dr = rippleDrawable

        if (dr != null && dr.isStateful) {
            if (dr.setState(drawableState)) {
                invalidateDrawable(dr)
            }
        }
    }

    /**
     * The ripple is not the image drawable, so it is routed to a full invalidate instead of the
     * base class handling.
     */
    override fun invalidateDrawable(dr: Drawable) {
        if (dr === rippleDrawable) {
            invalidate()
        } else {
            super.invalidateDrawable(dr)
        }
    }

    /**
     * When free, a marker is drawn in the upper right corner of this view.
     */
    fun setFree(isFree: Boolean) {
        free = isFree
        invalidate()
    }

    /**
     * Re-runs the layout, which also redraws; loadBitmap calls this with false on every image
     * change.
     */
    fun setLoading(isLoading: Boolean) {
        loading = isLoading
        updateLayout()
    }

    /**
     * Returns the largest square that fits inside the padding, centered on the free axis. For 120
     * by 100 with no padding, the side is 100 and left is 10.
     */
    private fun calculateBounds(): RectF {
        val availableWidth = this.width - this.paddingLeft - this.paddingRight
        val availableHeight = this.height - this.paddingTop - this.paddingBottom

        val sideLength = if (availableWidth < availableHeight)
            availableWidth
        else
            availableHeight

        val left = paddingLeft + (availableWidth - sideLength) / 2f
        val top = paddingTop + (availableHeight - sideLength) / 2f

        return RectF(left, top, left + sideLength, top + sideLength)
    }

    companion object {
        private val DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP
        private val BITMAP_CONFIG = Bitmap.Config.ARGB_8888
    }
}
