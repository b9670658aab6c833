/*
 * Toggles the system bars through the window's insets controller.
 */
package utils

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/** Hides (true) or shows (false) the system bars. */
fun Activity.setFullscreen(fullscreen: Boolean) {
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    // systemBars covers both the status and navigation bars.
    if (fullscreen) controller.hide(WindowInsetsCompat.Type.systemBars()) else controller.show(WindowInsetsCompat.Type.systemBars())
}
