/*
 * A CoordinatorLayout behavior that depends on Snackbars. Whenever a Snackbar's layout changes, it
 * shifts the Snackbar up by the combined heights of the visible app bar and bottom app bar found
 * inside the child view.
 */
package com.dormetec.fenteria.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dormetec.fenteria.R
import com.google.android.material.snackbar.Snackbar

@Keep()
class MoveUpwardBehavior : CoordinatorLayout.Behavior<View> {
    public override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is Snackbar.SnackbarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency is Snackbar.SnackbarLayout) {
            // Bars are searched within child, including child itself; a bar that is missing or not
            // VISIBLE adds nothing.
            val ab = child.findViewById<View>(R.id.appbar)
            val bav = child.findViewById<View>(R.id.bottom_app_bar)
            // Starts at 0 and subtracts each visible bar's height in pixels, so a negative value
            // moves the Snackbar up; an app bar of 56 and a bottom bar of 48 give -104.
            var bHeight = 0.0f
            if (ab != null && ab.visibility == View.VISIBLE) {
                bHeight -= ab.height
            }

            if (bav != null && bav.visibility == View.VISIBLE) {
                bHeight -= bav.height
            }

            dependency.setTranslationY(bHeight)
            return true
        }

        return false
    }

    public override fun onDependentViewRemoved(parent: CoordinatorLayout, child: View, dependency: View) {
        val isSnackbar = dependency is Snackbar.SnackbarLayout
    }

    public constructor() : super()

    /**
     * context and attrs are not passed on; this constructor only lets the behavior be declared in
     * XML.
     */
    public constructor(context: Context, attrs: AttributeSet) : super()

    public companion object {
        private const val TAG: String = "MoveUpwardBehavior"
    }
}
