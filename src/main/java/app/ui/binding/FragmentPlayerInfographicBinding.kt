package app.ui.binding

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dormetec.fenteria.view.LoadingView
import com.otaliastudios.zoom.ZoomLayout
import view.ViewProvider

/** View binding for fragment_player_infographic.xml (the player infographic's page). */
class FragmentPlayerInfographicBinding(
    val root: ConstraintLayout,
    val playerFavoriteButton: View,
    val progressBar: LoadingView,
    val zoomLayout: ZoomLayout
) : ViewProvider {
    /** The loading view under the name the state observer uses. */
    val loadingView: LoadingView get() = progressBar
    /** The infographic goes into the zoom layout (its one child). */
    val container: ViewGroup get() = zoomLayout

    override fun getView(): View = root
}
