/*
 * Binds the api methods stats screen: a RecyclerView and a SwipeRefreshLayout under a FrameLayout
 * root. inflate inflates the layout detached, attaches it only when a parent is given, and calls
 * bind. bind looks up each ID in turn and reports the last one it tried if a lookup returns null.
 */
package com.dormetec.fenteria.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dormetec.fenteria.R
import view.ViewProvider

/** View binding of R.layout.fragment_api_methods_stats. */
class FragmentApiMethodsStatsBinding(
    val root: FrameLayout,
    val recyclerView: RecyclerView,
    val swipeRefreshLayout: SwipeRefreshLayout,
) : ViewProvider {
    override fun getView(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentApiMethodsStatsBinding {
            // parent only supplies layout params here; attachment follows separately.
            val root = inflater.inflate(R.layout.fragment_api_methods_stats, parent, false)
            // With a null parent, the root stays detached even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FragmentApiMethodsStatsBinding {
            // Set before each lookup, so the catch can name whichever ID failed; the first lookup
            // always replaces the 0 here.
            var missingId = 0
            try {
                missingId = R.id.recycler_view
                // View.findViewById also checks the view itself, so the root carrying this ID
                // would satisfy the lookup.
                val recyclerView = view.findViewById<RecyclerView>(missingId)!!
                missingId = R.id.swipe_refresh_layout
                val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(missingId)!!
                // The cast throws ClassCastException, which the catch below does not handle.
                return FragmentApiMethodsStatsBinding(view as FrameLayout, recyclerView, swipeRefreshLayout)
            } catch (e: NullPointerException) {
                // Any NullPointerException in the try, such as one from !!, becomes this message
                // naming missingId. For example, if recycler_view resolves and
                // swipe_refresh_layout does not, the message names swipe_refresh_layout.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }
}
