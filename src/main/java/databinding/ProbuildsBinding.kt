/*
 * Inflates the probuilds layout through the companion's inflate, which is static to Java, and
 * wraps its FrameLayout root with the LoadingView and RecyclerView found inside.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.LoadingView
import view.ViewProvider

/** View binding for probuilds.xml. */
class ProbuildsBinding(val root: FrameLayout, val loadingView: LoadingView, val recyclerView: RecyclerView) : ViewProvider {
    override fun getView(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProbuildsBinding {
            val root = inflater.inflate(R.layout.probuilds, parent, false) as FrameLayout
            // A null parent simply skips attaching; parent is only used for layout params when
            // inflating.
            if (attachToParent) parent?.addView(root)
            // findChildViewById checks root's children only, and each !! throws
            // NullPointerException if its ID is absent, so no instance built here holds a missing
            // view.
            return ProbuildsBinding(root, ViewBindings.findChildViewById(root, R.id.loading_view)!!, ViewBindings.findChildViewById(root, R.id.recycler_view)!!)
        }
    }
}
