/*
 * Static forwarders, callable from Java, for view binding lookups, window inset fitting and dp
 * conversion.
 */
package viewutil

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBindings
import app.ui3.DensityUtils

/** View lookups and window helpers. */
object ViewUtils {
    @JvmStatic
    fun findChild(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    /**
     * With false the content draws behind the system bars and must handle the insets itself.
     */
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) =
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)

    @JvmStatic
    fun dpToPx(dp: Float): Float = DensityUtils.dpToPx(dp)
}
