package insets

import androidx.core.view.WindowInsetsCompat

/** Keeps the last window insets a screen was given. */
class InsetsDelegate {
    var insets: WindowInsetsCompat? = null
}
