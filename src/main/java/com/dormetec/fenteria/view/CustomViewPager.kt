/*
 * A ViewPager whose swiping can be switched off through pagingEnabled.
 */
package com.dormetec.fenteria.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {

    var pagingEnabled = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * While paging is disabled, super is never called and false is returned, so no page drag
     * starts and touches are left to children.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return pagingEnabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return pagingEnabled && super.onTouchEvent(event)
    }
}
