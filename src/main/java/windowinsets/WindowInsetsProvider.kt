/*
 * Wraps the window manager's current insets in an InsetsHolder, passing null as wrap's first
 * argument; currentWindowMetrics needs API level 30 or higher.
 */
package windowinsets

import android.content.Context
import android.view.WindowManager
import compat.getWindowManager
import insets.InsetsHolder

object WindowInsetsProvider {
    fun currentWindowInsets(context: Context): InsetsHolder {
        return InsetsHolder.wrap(
            null, (
                    getWindowManager(context) as WindowManager
                    ).currentWindowMetrics.windowInsets
        )
    }
}
