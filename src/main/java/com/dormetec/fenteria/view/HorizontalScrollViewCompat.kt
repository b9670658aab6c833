/*
 * Horizontal scroll view whose touch scrolling can be switched off and whose horizontal offset is
 * reported to a listener after each scroll change. With scrollingEnabled false, both touch methods
 * return false, so gestures are neither intercepted nor consumed; scrolls set from code still
 * reach the listener.
 */
package com.dormetec.fenteria.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import app.ui4.IndexListener

@Suppress("unused")
class HorizontalScrollViewCompat(context: Context, attrs: AttributeSet?)
    : HorizontalScrollView(context, attrs) {

    var onScrollChangedListener: IndexListener? = null

    var scrollingEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (scrollingEnabled) {
            super.onInterceptTouchEvent(ev)
        } else false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (scrollingEnabled) {
            super.onTouchEvent(ev)
        } else false
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangedListener?.onPositionChanged(l)
    }

}
