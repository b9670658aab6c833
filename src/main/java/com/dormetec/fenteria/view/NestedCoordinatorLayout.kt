package com.dormetec.fenteria.view

import U.n_2
import U.o_2
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * A [CoordinatorLayout] that also passes nested scrolling on to its own ancestors.
 */
class NestedCoordinatorLayout(context: Context, set: AttributeSet?)
    : CoordinatorLayout(context, set, 0), n_2 {

    private val nestedScrollHelper = o_2(this)

    init {
        // Enabled so that this layout forwards scroll events to its own nested scrolling parent.
        isNestedScrollingEnabled = true
    }

    override fun b(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.b(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
    }

    override fun c(child: View, target: View, axes: Int, type: Int): Boolean {
        val accepted = super.c(child, target, axes, type)
        // startNestedScroll runs before the ||, so ancestors are started even when this layout
        // already accepted.
        return startNestedScroll(axes) || accepted
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean)
            = nestedScrollHelper.a(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float)
            = nestedScrollHelper.b(velocityX, velocityY)

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ) = nestedScrollHelper.c(dx, dy, 0, consumed, offsetInWindow)

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ) = nestedScrollHelper.d(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow,
            0, null)

    override fun e(target: View, type: Int) {
        super.e(target, type)
        stopNestedScroll()
    }

    override fun f(target: View, dx: Int, dy: Int,
            consumed: IntArray, type: Int) {
        // Only row 1 is used. It receives the ancestors' share, which is added on top of what
        // super wrote into consumed.
        val parentConsumed = Array(2) { IntArray(2) }
        super.f(target, dx, dy, consumed, type)
        dispatchNestedPreScroll(dx, dy, parentConsumed[1], null)
        consumed[0] += parentConsumed[1][0]
        consumed[1] += parentConsumed[1][1]
    }

    override fun hasNestedScrollingParent() = nestedScrollHelper.f(0)

    override fun isNestedScrollingEnabled()= nestedScrollHelper.d

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float,
            consumed: Boolean): Boolean {
        val handled = super.onNestedFling(target, velocityX, velocityY, consumed)
        // Both results are computed before combining, so ancestors receive the fling even if this
        // layout handled it.
        val fling = dispatchNestedFling(velocityX, velocityY, consumed)
        return handled || fling
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        val handled = super.onNestedPreFling(target, velocityX, velocityY)
        val preFling = dispatchNestedPreFling(velocityX, velocityY)
        return handled || preFling
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        // Row 0 collects this layout's own consumption and row 1 the ancestors'. Ancestors are
        // offered the full dx and dy. For example, 30px here and 10px above give consumed[1] = 40.
        val parentConsumed = Array(2) { IntArray(2) }
        f(target, dx, dy, parentConsumed[0], 0)
        dispatchNestedPreScroll(dx, dy, parentConsumed[1], null)
        consumed[0] = parentConsumed[0][0] + parentConsumed[1][0]
        consumed[1] = parentConsumed[0][1] + parentConsumed[1][1]
    }

    override fun onNestedScroll(target: View,
            dxConsumed: Int, dyConsumed: Int,
            dxUnconsumed: Int, dyUnconsumed: Int) {
        b(target,
            dxConsumed, dyConsumed,
            dxUnconsumed, dyUnconsumed,
            0)
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        val accepted = c(child, target, axes, 0)
        return startNestedScroll(axes) || accepted
    }

    override fun onStopNestedScroll(target: View) {
        e(target, 0)
        stopNestedScroll()
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedScrollHelper.g(enabled)
    }

    /**
     * Type 0 is passed on every helper call in this class.
     */
    override fun startNestedScroll(axes: Int): Boolean {
        return nestedScrollHelper.h(axes, 0)
    }

    override fun stopNestedScroll() {
        nestedScrollHelper.i(0)
    }
}
