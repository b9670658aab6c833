/*
 * Holds a CoordinatorLayout root with a FrameLayout and a RecyclerView, all passed in by the
 * caller; getView returns the root.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import view.ViewProvider

/** View binding of R.layout.fragment_dev. */
class FragmentDevBinding(val root: CoordinatorLayout, val frameLayout: FrameLayout, val recyclerView: RecyclerView) : ViewProvider {
    override fun getView(): View = root
}
