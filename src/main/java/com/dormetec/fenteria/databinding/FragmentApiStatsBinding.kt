/*
 * Binds the api stats screen, whose root view is itself a ViewPager2. bind resolves view_pager and
 * returns it alongside the root.
 */
package com.dormetec.fenteria.databinding

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.dormetec.fenteria.R
import view.ViewProvider

/** View binding of R.layout.fragment_api_stats: the pager is the root. */
class FragmentApiStatsBinding(val root: ViewPager2, val viewPager: ViewPager2) : ViewProvider {
    override fun getView(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentApiStatsBinding {
            // View.findViewById checks the view's own ID first, so when the root has ID
            // view_pager, viewPager and root are the same object.
            val viewPager = view.findViewById<ViewPager2>(R.id.view_pager)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_pager))
            return FragmentApiStatsBinding(view as ViewPager2, viewPager)
        }
    }
}
