/*
 * Forwards child view lookups to ViewBindings, in a typed and an untyped form.
 */
package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** View lookups for hand-made bindings. */
object ViewLookup {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChild(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)
}
