/*
 * Acts as a two-argument callback whose meaning is fixed by action: with 0, both arguments are
 * window size classes and the width class picks between a bordered compact layout and a rail
 * layout; with any other value, the second argument is an integer progress copied into the
 * activity.
 */
package app.main

import android.view.ViewGroup
import colors.ContextColors
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.mainactivity.WindowSizeClass
import androidx.core.view.OneShotPreDrawListener

/**
    Updates the layout of the activity when the window size class changes (action 0),
    or stores a new progress value in the activity (any other action).
**/
class LayoutUpdater(private val activity: MainActivity, private val action: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (action) {
            0 -> {
                val widthWindowSizeClass = first as WindowSizeClass
                // The cast only checks the type; a value that is not a WindowSizeClass throws
                // ClassCastException.
                second as WindowSizeClass
                // Compact styling needs both a COMPACT width and a non-null insetsController; if
                // either is missing, the else branch runs.
                if (widthWindowSizeClass == WindowSizeClass.COMPACT && activity.insetsController != null) {
                    activity.binding.adContainer.setBorderEnabled(true)

                    val separatorColor = ContextColors.resolveColor(activity, R.attr.adsBorderColor)

                    activity.binding.separator.setBackgroundColor(separatorColor)

                    val secondaryCoordinator = activity.binding.secondaryCoordinator
                    secondaryCoordinator.layoutParams =
                        (secondaryCoordinator.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            // Drops the start margin so the secondary coordinator sits flush with
                            // its parent's start edge.
                            marginStart = 0
                        }
                } else {
                    activity.binding.adContainer.setBorderEnabled(false)

                    val separatorColor = ContextColors.resolveColor(activity, R.attr.colorSurface)

                    activity.binding.separator.setBackgroundColor(separatorColor)

                    val railNavigation = activity.binding.railNavigation
                    // Insets are applied just before the rail's next draw, after layout has run.
                    OneShotPreDrawListener.add(railNavigation) { activity.applyWindowInsets() }
                }
            }

            else -> {
                first as Int
                val newProgress = second as Int
                if (activity.unusedCounter != newProgress) {
                    activity.unusedCounter = newProgress
                }
            }
        }
    }
}
