package sizing

import android.view.View

/**
 * Sets the view's layout width; true when it changed. Only reassigns on change, since setting
 * layoutParams requests a new layout. (The same helper stands in app.data2.DatabaseProvider's
 * companion, a switchboard that stays out of the build.)
 */
fun setViewWidth(view: View, width: Int): Boolean {
    val layoutParams = view.layoutParams
    return if (layoutParams.width != width) {
        layoutParams.width = width
        view.layoutParams = layoutParams
        true
    } else {
        false
    }
}
