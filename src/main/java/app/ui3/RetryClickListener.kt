/*
 * Click action for a LoadingPanel: it switches the panel to progress-only and passes the clicked
 * view to the panel's retryListener. Both mode values do the same.
 */
package app.ui3

import android.view.View
import app.functions.OneArgFunction

class RetryClickListener(
    val owner: LoadingPanel,
    val mode: Int
) : OneArgFunction {
    override fun apply2(target: Any?): Any {
        // The target must be a View, or the cast throws.
        val view = target as View
        when (mode) {
            0 -> {
                owner.applyVisibility(showProgress = true)
                owner.retryListener.apply2(view)
            }
            else -> {
                owner.applyVisibility(showProgress = true)
                owner.retryListener.apply2(view)
            }
        }
        return Unit
    }
}
