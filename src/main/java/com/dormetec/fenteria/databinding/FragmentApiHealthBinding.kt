/*
 * Holds the api health screen's FrameLayout root, swipe refresh layout and two text views. It has
 * no inflate or bind, so callers supply the views directly.
 */
package com.dormetec.fenteria.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import view.ViewProvider

/** View binding of R.layout.fragment_api_health. */
class FragmentApiHealthBinding(
    val root: FrameLayout,
    val leagueCacheHitRate: TextView,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val upTime: TextView,
) : ViewProvider {
    override fun getView(): View = root
}
