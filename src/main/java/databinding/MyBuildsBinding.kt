/*
 * Groups views the caller has already found, with the nested SingleViewBinding in emptyView, and
 * returns root from getView.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import view.ViewProvider

/** View binding for champion_my_builds.xml. */
class MyBuildsBinding(val root: FrameLayout, val emptyView: SingleViewBinding, val frame: FrameLayout, val recyclerView: RecyclerView) : ViewProvider {
    override fun getView(): View = root
}
