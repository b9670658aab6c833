/*
 * Inflates summoner_profile_fragment and binds its app bar, header background, lookup and info
 * containers, progress bar, list, splash image, toolbar, toolbar title and the nested header.
 * inflate inflates without attaching and delegates to bind, which looks each child up with
 * findViewById and wraps the summonerHeader view in its own SummonerProfileHeaderBinding. The
 * header binding holds just that FrameLayout and returns it from getView.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.google.android.material.appbar.AppBarLayout
import view.ViewProvider

/** View binding of R.layout.summoner_profile_fragment. */
class SummonerProfileFragmentBinding(
    val root: FrameLayout,
    val appBar: AppBarLayout,
    val headerBackground: View,
    val lookupContainer: FrameLayout,
    val progressBar: ProgressBar,
    val recyclerView: RecyclerView,
    val splashImage: ImageView,
    val summonerHeader: SummonerProfileHeaderBinding,
    val summonerInfoContainer: FrameLayout,
    val toolbar: Toolbar,
    val toolbarTitle: TextView,
) : ViewProvider {
    /**
     * Returns the outer FrameLayout, not the nested header's root.
     */
    override fun getView(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SummonerProfileFragmentBinding {
            val view = inflater.inflate(R.layout.summoner_profile_fragment, parent, false)
            // The safe call skips adding when parent is null, so attachToParent true with no
            // parent quietly returns an unattached view.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Each findViewById infers its type from the constructor parameter. The root must be a
         * FrameLayout or the cast throws ClassCastException, and the summonerHeader view must be a
         * FrameLayout to fit SummonerProfileHeaderBinding.
         */
        @JvmStatic
        fun bind(view: View): SummonerProfileFragmentBinding = SummonerProfileFragmentBinding(
            view as FrameLayout,
            view.findViewById(R.id.appBar),
            view.findViewById(R.id.headerBackground),
            view.findViewById(R.id.lookupContainer),
            view.findViewById(R.id.progressBar),
            view.findViewById(R.id.recyclerView),
            view.findViewById(R.id.splashImage),
            SummonerProfileHeaderBinding(view.findViewById(R.id.summonerHeader)),
            view.findViewById(R.id.summonerInfoContainer),
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.toolbarTitle),
        )
    }
}

/** View binding of R.layout.summoner_profile_header (the profile's page tabs). */
class SummonerProfileHeaderBinding(val root: FrameLayout) : ViewProvider {
    /**
     * Returns the header's own FrameLayout, the view bind found under R.id.summonerHeader.
     */
    override fun getView(): View = root
}
