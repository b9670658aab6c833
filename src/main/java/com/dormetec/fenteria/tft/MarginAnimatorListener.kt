/*
 * Animates a top margin: each frame writes the animator's Int value into the held params and
 * requests layout, so those params must be the ones the FrameLayout uses.
 */
package com.dormetec.fenteria.tft

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.FrameLayout

class MarginAnimatorListener(
    @JvmField val params: ViewGroup.MarginLayoutParams,
    @JvmField val layout: FrameLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        params.topMargin = animation.animatedValue as Int
        layout.requestLayout()
    }
}
