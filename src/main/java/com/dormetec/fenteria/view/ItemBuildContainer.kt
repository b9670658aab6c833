/*
 * Lays out its visible children in one left-to-right row with a fixed gap between them, sizing
 * them either equally or by their own widths. The gap and a maximum child width come from XML
 * attributes read in init. onMeasure picks one of three paths from the width spec mode and whether
 * the first child declares a positive width, and it stores each child's measured size. onLayout
 * then places the children purely from those measured widths plus the gap.
 */
package com.dormetec.fenteria.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.dormetec.fenteria.R
import kotlin.math.max
import kotlin.math.min

/**
 * A special layout managed meant to hold a bunch of child layouts (of equal width) next to
 * each other. The width of each child is equivalent to the width of this view divided by
 * the number of visible children.
 */
class ItemBuildContainer(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs) {

    private var childSpacing = 0
    private var maxChildWidth = Int.MAX_VALUE

    /**
     * Index 1 of the styleable array is read as the gap and index 0 as the width cap; without
     * attributes the gap stays 0 and the cap stays unbounded.
     */
    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.ItemBuildContainer, 0, 0)
            childSpacing = a.getDimensionPixelSize(1, 0)
            maxChildWidth = a.getDimensionPixelSize(0, Int.MAX_VALUE)
            a.recycle()
        }
    }

    /**
     * Ignores l, t, r, b and padding: each visible child starts at the previous child's right edge
     * plus childSpacing and is aligned to the top, so GONE children take neither space nor a gap.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount

        var x = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            child.layout(x, 0, x + child.measuredWidth, child.measuredHeight)

            x += child.measuredWidth + childSpacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childCount = childCount

        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // Only the first child's layout params decide the mode; MATCH_PARENT and WRAP_CONTENT are
        // negative, and 0 also counts as not fixed.
        val childrenHaveFixedWidth = getChildAt(0).layoutParams.width > 0

        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        var width = 0
        var height = 0

        if (widthSpecMode == MeasureSpec.EXACTLY) {
            if (!childrenHaveFixedWidth) {
                val totalNonChildWidth = (childCount - 1) * childSpacing

                var visibleChildren = 0
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    if (child.visibility != View.GONE) {
                        visibleChildren++
                    }
                }

                // calculate and assign the child width
                val childWidth = min((widthSpecSize - totalNonChildWidth)
                        / max(visibleChildren, 1), maxChildWidth)

                // Example: a 1000 px exact width, three visible children and a 20 px gap give
                // (1000 - 40) / 3 = 320 each and a width of 1000; with a 250 px cap each child
                // gets 250 and the width shrinks to 790. Integer division drops remainders, and
                // max(…, 1) keeps an all-GONE row from dividing by zero.
                width = visibleChildren * childWidth + totalNonChildWidth

                for (i in 0 until childCount) {
                    val child = getChildAt(i)

                    if (child.visibility != View.GONE) {
                        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
                        // The height is unconstrained, so each child reports its natural height
                        // and the tallest one sets this view's height.
                        val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
                        height = max(height, child.measuredHeight)
                    }
                }
            } else {
                width = widthSpecSize
                for (i in 0 until childCount) {
                    val child = getChildAt(i)

                    if (child.visibility != View.GONE) {
                        measureChild(child, widthMeasureSpec, heightMeasureSpec)
                        height = max(height, child.measuredHeight)
                    }
                }
            }
        } else if (childrenHaveFixedWidth) {
            // Starting one gap below zero leaves n-1 gaps for n children: two 100 px children with
            // a 10 px gap give -10 + 110 + 110 = 210.
            width = -childSpacing

            for (i in 0 until childCount) {
                val child = getChildAt(i)

                if (child.visibility != View.GONE) {
                    measureChild(child, widthMeasureSpec, heightMeasureSpec)

                    width += child.measuredWidth + childSpacing
                    height = max(height, child.measuredHeight)
                }
            }
        } else {
            // children without a fixed width can only be sized against an exact width
            setMeasuredDimension(0, 0)
            return
        }

        if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = min(width, widthSpecSize)
        }

        // Only AT_MOST caps the sizes; an EXACTLY height spec is not applied, so the height stays
        // that of the tallest child.
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            height = min(height, heightSpecSize)
        }

        setMeasuredDimension(width, height)
    }
}
