package databinding

import android.view.View
import android.widget.FrameLayout
import view.ViewProvider

/** The backgrounds drawn behind the system bars below Android 8.1. */
class SystemBarsBinding(val root: FrameLayout, val navigationBarBackground: View, val statusBarBackground: View) : ViewProvider {
    override fun getView(): View = root
}
