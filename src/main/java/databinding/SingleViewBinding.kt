package databinding

import android.view.View
import view.ViewProvider

/** View binding of a layout whose only bound view is its root. */
class SingleViewBinding(val root: View, val kind: Int = 0) : ViewProvider {
    override fun getView(): View = root
}
