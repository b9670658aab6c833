/*
 * Coordinator layout that receives nested scrolls from its children and also passes them on to its
 * own nested-scrolling parent. Each incoming callback first runs the CoordinatorLayout behaviors
 * through super, then dispatches the same event upward through a NestedScrollingChildHelper, and
 * the two results are combined. The older untyped callbacks forward to the typed ones with type 0,
 * and every helper call uses type 0 as well.
 */
package com.dormetec.fenteria.view

import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * A [CoordinatorLayout] that also passes nested scrolling on to its own ancestors.
 */
class NestedCoordinatorLayout(context: Context, set: AttributeSet?)
    : CoordinatorLayout(context, set, 0), NestedScrollingChild {

    /**
     * Declared before init, so it already exists when the setter call in init reaches it.
     */
    private val nestedScrollHelper = NestedScrollingChildHelper(this)

    init {
        // The helper starts disabled, and while disabled its dispatch calls report nothing
        // consumed, so this switch is what makes the upward relay work.
        isNestedScrollingEnabled = true
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        val accepted = super.onStartNestedScroll(child, target, axes, type)
        // startNestedScroll runs first, so the ancestor is always asked even when a behavior has
        // already accepted; acceptance by either one starts the scroll.
        return startNestedScroll(axes) || accepted
    }

    /**
     * The child-side API is delegated to the helper; the typed pre-scroll and scroll dispatches
     * pass type 0.
     */
    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean)
            = nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float)
            = nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY)

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ) = nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0)

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ) = nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow,
            0)

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        stopNestedScroll()
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int,
            consumed: IntArray, type: Int) {
        // Row 1 receives what the ancestors consume. The ancestors are offered the full dx and dy,
        // not what the behaviors left: dy 30, with the behaviors taking 10 and the parent taking
        // 20, gives consumed[1] = 30.
        val parentConsumed = Array(2) { IntArray(2) }
        super.onNestedPreScroll(target, dx, dy, consumed, type)
        dispatchNestedPreScroll(dx, dy, parentConsumed[1], null)
        consumed[0] += parentConsumed[1][0]
        consumed[1] += parentConsumed[1][1]
    }

    override fun hasNestedScrollingParent() = nestedScrollHelper.hasNestedScrollingParent(0)

    override fun isNestedScrollingEnabled()= nestedScrollHelper.isNestedScrollingEnabled()

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float,
            consumed: Boolean): Boolean {
        val handled = super.onNestedFling(target, velocityX, velocityY, consumed)
        // The behaviors and the ancestors both always get the fling; the result is true if either
        // one handled it.
        val fling = dispatchNestedFling(velocityX, velocityY, consumed)
        return handled || fling
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        val handled = super.onNestedPreFling(target, velocityX, velocityY)
        val preFling = dispatchNestedPreFling(velocityX, velocityY)
        return handled || preFling
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        val parentConsumed = Array(2) { IntArray(2) }
        // Row 0 collects the behaviors' consumption and row 1 the ancestors', and their sums
        // overwrite consumed rather than add to it.
        super.onNestedPreScroll(target, dx, dy, parentConsumed[0], 0)
        dispatchNestedPreScroll(dx, dy, parentConsumed[1], null)
        consumed[0] = parentConsumed[0][0] + parentConsumed[1][0]
        consumed[1] = parentConsumed[0][1] + parentConsumed[1][1]
    }

    override fun onNestedScroll(target: View,
            dxConsumed: Int, dyConsumed: Int,
            dxUnconsumed: Int, dyUnconsumed: Int) {
        super.onNestedScroll(target,
            dxConsumed, dyConsumed,
            dxUnconsumed, dyUnconsumed,
            0)
        // The ancestors receive the child's own consumed and unconsumed amounts, not anything the
        // behaviors took.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        val accepted = onStartNestedScroll(child, target, axes, 0)
        return startNestedScroll(axes) || accepted
    }

    override fun onStopNestedScroll(target: View) {
        onStopNestedScroll(target, 0)
        stopNestedScroll()
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled)
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return nestedScrollHelper.startNestedScroll(axes, 0)
    }

    override fun stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll(0)
    }
}
