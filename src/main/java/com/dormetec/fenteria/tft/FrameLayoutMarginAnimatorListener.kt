/*
 * Drives a FrameLayout's top margin from a ValueAnimator: each frame casts the animated value to
 * Int, stores it in the view's margin params and requests layout.
 */
package com.dormetec.fenteria.tft

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.FrameLayout

class FrameLayoutMarginAnimatorListener(
    @JvmField val view: FrameLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = animation.animatedValue as Int
        view.requestLayout()
    }
}
