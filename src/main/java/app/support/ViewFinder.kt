/*
 * Offers ViewBindings.findChildViewById under several names, one of them generic, and forwards
 * window-inset and drawable-wrapping calls to the androidx compat helpers. It holds no state.
 */
package app.support

import android.graphics.drawable.Drawable
import android.view.View
import android.view.Window
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBindings

/** View lookups for the view-binding classes. */
object ViewFinder {
    /**
     * The caller picks T, while the other lookups return a plain View. Every lookup returns null
     * when no child has the id.
     */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun find(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChildView(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findView(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findOptionalView(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) =
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)

    /** A drawable that can be tinted on every API level. */
    @JvmStatic
    fun wrap(drawable: Drawable): Drawable = DrawableCompat.wrap(drawable)
}
