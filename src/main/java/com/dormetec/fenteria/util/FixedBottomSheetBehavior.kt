/*
 * Extends BottomSheetBehavior so that a NullPointerException thrown by the base touch interception
 * is caught and reported as not intercepted.
 */
package com.dormetec.fenteria.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class FixedBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    public constructor() : super()

    public override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        // The base behavior can throw a NullPointerException here; treat it as not intercepted
        val intercepted = try {
            super.onInterceptTouchEvent(parent, child, event)
        } catch (ex: NullPointerException) {
            // Only NullPointerException is caught; any other exception still propagates to the
            // CoordinatorLayout.
            false
        }

        return intercepted
    }

    /**
     * Two-argument constructor so the behavior can be declared from XML layout attributes.
     */
    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
