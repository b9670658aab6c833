/*
 * Draws a selection marker under a horizontal row of ImageView children, either as a line one
 * child wide or as a small dot, and tints the selected child with the paint color while dimming
 * the others. A ViewPager registered through setup drives it: scroll callbacks move the marker
 * continuously, page selection changes which child is highlighted, and selectPosition can also be
 * called directly to slide or fade the marker to a child. Slot width and view height are taken in
 * onLayout, so marker positions are zero until a layout pass has run. Nothing is drawn until
 * setVisible(true), and changing the indicator type while visible runs a 250 ms morph between line
 * and dot.
 */
package com.dormetec.fenteria.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.dormetec.fenteria.R
import app.shared.core.util.DisplayUtils
import java.util.Locale
import androidx.core.widget.ImageViewCompat
import colors.ContextColors

class DialogTagIndicator(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), ViewPager.OnPageChangeListener {
    /**
     * Gates all indicator drawing in dispatchDraw and decides whether setIndicatorType animates or
     * switches at once.
     */
    private var visible = false

    private var indicatorType = INDICATOR_TYPE_LINE

    // 0 draws the full line, 1 shrinks the line away so only the dot remains
    private var typeProgress = 0f

    private var scrollState = 0
    private var viewPager: ViewPager? = null
    private var paint = Paint()
    private var selectedIndex = -1
    /**
     * The value -999f means the marker has never been placed, which makes selectPosition fade it
     * in rather than slide it from this position.
     */
    private var indicatorPosition = -999f
    private var animator: ValueAnimator? = null
    private var typeAnimator: ValueAnimator? = null
    /**
     * Width of one child slot: the view's width divided by the child count, set in onLayout.
     */
    private var tabWidth = 0
    private var indicatorThickness = 0
    private var height = 0
    private var dotRadius = 0

    init {
        paint.color = ContextColors.resolveThemeColor(context, R.attr.colorPrimary)
        indicatorThickness = DisplayUtils.dpToPx(4f).toInt()
        setWillNotDraw(false)
        dotRadius = DisplayUtils.dpToPx(2f).toInt()
    }

    private fun setSelectedNoPosition(selected: Int) {
        selectedIndex = selected

        updateChildColors()

        invalidate()
    }

    /**
     * The fractional page moves the marker smoothly; for example, page 1 scrolled halfway toward
     * page 2 gives 1.5, and with 100 px slots the marker sits at x = 150.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicatorPosition = getPositionX(position + positionOffset)

        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {
        scrollState = state
    }

    /**
     * If there is no pager or it is not visible, the marker moves through an animated
     * selectPosition; otherwise only the highlighted child changes, and onPageScrolled keeps
     * setting the position.
     */
    override fun onPageSelected(position: Int) {
        val vp = viewPager
        if (vp == null || vp.visibility != View.VISIBLE)
            selectPosition(position, true)
        else
            setSelectedNoPosition(position)

        invalidate()
    }

    /**
     * In right-to-left layouts the slot order is mirrored; with 4 children, position 1 becomes 4 -
     * 1 - 1 = 2, giving x = 2 * tabWidth, and fractional positions mirror the same way.
     */
    fun getPositionX(position: Float): Float {
        var position = position
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            position = childCount - position - 1
        }

        return tabWidth * position
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        if (!visible) return

        val x = indicatorPosition.toInt()

        when (indicatorType) {
            INDICATOR_TYPE_LINE -> {
                canvas.drawRect(
                        x.toFloat(),
                        (height - indicatorThickness).toFloat(),
                        (x + tabWidth).toFloat(),
                        height.toFloat(),
                        paint
                )
            }

            // The dot is centered in the slot horizontally and sits vertically in the middle of
            // the band the line would occupy.
            INDICATOR_TYPE_DOT -> {
                canvas.drawCircle(
                        (tabWidth / 2 + x).toFloat(),
                        (height - indicatorThickness / 2).toFloat(),
                        dotRadius.toFloat(),
                        paint
                )
            }

            // The line shrinks equally from both ends around the dot; with tabWidth 100 and
            // progress 0.5, fx is 25 and the line spans x+25 to x+75, and at progress 1 it has
            // zero width.
            INDICATOR_TYPE_TRANSITIONING -> {
                val fx = (typeProgress * tabWidth / 2).toInt()
                canvas.drawCircle(
                        (tabWidth / 2 + x).toFloat(),
                        (height - indicatorThickness / 2).toFloat(),
                        dotRadius.toFloat(),
                        paint
                )

                canvas.drawRect(
                        (x + fx).toFloat(),
                        (height - indicatorThickness).toFloat(),
                        (x + tabWidth - fx).toFloat(),
                        height.toFloat(),
                        paint
                )
            }
        }
    }

    /**
     * Each child's alpha records its current state, so the tint is only reapplied when a child
     * changes between selected and unselected. Every child must be an ImageView, or the cast
     * throws.
     */
    fun updateChildColors() {
        val childCount = childCount
        val inactive = ContextColors.resolveThemeColor(context, R.attr.colorOnSurface)
        val active = paint.color

        for (i in 0 until childCount) {
            val child = getChildAt(i) as ImageView
            if (i != selectedIndex && child.alpha != ALPHA_INACTIVE) {
                child.alpha = ALPHA_INACTIVE
                ImageViewCompat.setImageTintList(child, ColorStateList.valueOf(inactive))
            } else if (i == selectedIndex && child.alpha != ALPHA_ACTIVE) {
                child.alpha = ALPHA_ACTIVE
                ImageViewCompat.setImageTintList(child, ColorStateList.valueOf(active))
            }
        }
    }

    /**
     * Selecting the position that is already selected does nothing: no animation, no recoloring.
     */
    fun selectPosition(position: Int, animate: Boolean) {
        if (selectedIndex == position) return

        // Cancelling a running slide fires its end listener, which snaps indicatorPosition to the
        // old target; the new slide then starts from there.
        animator?.cancel()

        selectedIndex = position
        if (animate) {
            // While the indicator still has its start value, it fades in over 250 ms instead of sliding.
            if (indicatorPosition == -999f) {
                indicatorPosition = getPositionX(position.toFloat())
                val vaa = ValueAnimator.ofFloat(0f, 1f)
                vaa.addUpdateListener { animation ->
                    val a = animation.animatedValue as Float
                    paint.alpha = (a * 255).toInt()
                    invalidate()
                }
                vaa.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        paint.alpha = 255
                        invalidate()
                    }
                })
                vaa.duration = 250
                vaa.start()
                animator = vaa
            } else {
                // Slides from the current x to the target slot, slowing toward the end.
                val tabUnderlineTransitionAnimator = ValueAnimator.ofFloat(indicatorPosition, getPositionX(position.toFloat()))
                tabUnderlineTransitionAnimator.interpolator = DecelerateInterpolator()
                tabUnderlineTransitionAnimator.addUpdateListener { animation ->
                    indicatorPosition = animation.animatedValue as Float
                    invalidate()
                }
                tabUnderlineTransitionAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Ends exactly on the target, including when the slide is cancelled
                        // partway.
                        indicatorPosition = getPositionX(position.toFloat())
                        invalidate()
                    }
                })
                tabUnderlineTransitionAnimator.duration = 250
                tabUnderlineTransitionAnimator.start()
                animator = tabUnderlineTransitionAnimator
            }
        } else {
            // Jumps to the slot without changing paint alpha, so a first placement here shows at
            // full opacity.
            indicatorPosition = getPositionX(position.toFloat())
        }

        updateChildColors()

        invalidate()
    }

    /**
     * All children start dimmed, and the layout direction follows the default locale so that
     * getPositionX mirrors for right-to-left languages.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.alpha = ALPHA_INACTIVE
        }

        layoutDirection =
                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL)
                    View.LAYOUT_DIRECTION_RTL
                else
                    View.LAYOUT_DIRECTION_LTR
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Integer division drops the remainder; for example, 310 px over 3 children gives slots of
        // 103 px.
        tabWidth = (r - l) / childCount
        height = getHeight()

        invalidate()
    }

    /**
     * The selected child is tinted directly because updateChildColors skips children whose alpha
     * is already at the active value.
     */
    fun setAccentColor(color: Int) {
        paint.color = color
        (getChildAt(selectedIndex) as? ImageView)?.let { ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(color)) }
        updateChildColors()
    }

    fun setIndicatorType(value: Int) {
        // Cancelling runs the running transition's end listener, which settles indicatorType first.
        typeAnimator?.cancel()
        val oldType = indicatorType
        if (oldType == value) return

        // While hidden, the type changes at once, since no morph would be seen.
        if (!visible) {
            indicatorType = value
            return
        }

        // During the morph both shapes are drawn; progress runs from 0 to 1 when going from line
        // to dot, and from 1 to 0 when going from dot to line.
        indicatorType = INDICATOR_TYPE_TRANSITIONING

        val vaa = ValueAnimator.ofFloat(
                when (oldType) {
                    INDICATOR_TYPE_DOT -> 1f
                    else -> 0f
                },
                when (oldType) {
                    INDICATOR_TYPE_DOT -> 0f
                    else -> 1f
                }
        )
        vaa.addUpdateListener { animation ->
            val f = animation.animatedValue as Float
            typeProgress = f
            invalidate()
        }
        vaa.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Only here does the requested type replace the transitioning state.
                indicatorType = value
                invalidate()
            }
        })
        vaa.duration = 250
        vaa.start()
        typeAnimator = vaa
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
        invalidate()
    }

    /**
     * Registers for pager callbacks, then places the marker on the current page without animation;
     * visibility is left unchanged.
     */
    fun setup(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(this)

        this.viewPager = viewPager

        selectPosition(viewPager.currentItem, false)
    }

    companion object {
        val TAG = DialogTagIndicator::class.java.simpleName

        private val ALPHA_INACTIVE = 0.5f
        private val ALPHA_ACTIVE = 1f

        val INDICATOR_TYPE_LINE = 1
        val INDICATOR_TYPE_DOT = 2

        /**
         * Used only while the line and dot morph into each other, never as a requested type.
         */
        private val INDICATOR_TYPE_TRANSITIONING = 1000
    }
}
