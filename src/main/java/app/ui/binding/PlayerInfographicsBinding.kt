/*
 * Holds the views of the infographics screen: the progress bar, card and text, the loading view,
 * the list and the pull-to-refresh layout, under a ConstraintLayout root that stays private.
 * Nothing here inflates or looks up views. The root is reached through getRoot for ViewBinding and
 * getView for ViewProvider.
 */
package app.ui.binding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dormetec.fenteria.view.LoadingView
import com.google.android.material.card.MaterialCardView
import view.ViewProvider

/** View binding of layout infographics_fragment.xml (PlayerInfographicsFragment binds it by hand). */
class PlayerInfographicsBinding(
    private val rootView: ConstraintLayout,
    val progressBar: ProgressBar,
    val progressCard: MaterialCardView,
    val progressText: TextView,
    val loadingView: LoadingView,
    val list: RecyclerView,
    val swipeRefreshLayout: SwipeRefreshLayout,
) : ViewBinding, ViewProvider {
    /** The same view under the name ViewStateObserver reads. */
    val swipeRefresh: SwipeRefreshLayout get() = swipeRefreshLayout

    /**
     * The only public way to reach the root as a ConstraintLayout, because rootView itself is
     * private.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Returns the same object as getRoot, typed as a plain View for ViewProvider callers.
     */
    override fun getView(): View = rootView
}
