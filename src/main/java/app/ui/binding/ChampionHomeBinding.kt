/*
 * Gives typed access to the champion home tab's views, including a nested binding for the included
 * build layout. inflate inflates champion_home and hands the root to bind. bind casts the root to
 * FrameLayout and fills every constructor slot through findViewById, with each call's target type
 * inferred from the matching parameter. The outer and nested bindings each expose their own root
 * through getView.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.LoadingView
import view.ViewProvider

/** View binding for champion_home.xml (the champion page's home tab). */
class ChampionHomeBinding(
    val root: FrameLayout,
    val scrollView: NestedScrollView,
    val headerLayout: LinearLayout,
    val dataSourceText: TextView,
    val sourceButton: ImageButton,
    val bannerContainer: FrameLayout,
    val primaryBuildButton: Button,
    val secondaryBuildButton: Button,
    val buildContainer: FrameLayout,
    val buildLayout: ChampionHomeBuildBinding,
    val navButtonPrimary: Button,
    val navButtonSecondary: Button,
    val loadingView: LoadingView
) : ViewProvider {
    override fun getView(): View = root

    /** View binding for champion_home_build.xml, included as build_layout. */
    class ChampionHomeBuildBinding(val root: ConstraintLayout) : ViewProvider {
        override fun getView(): View = root
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChampionHomeBinding {
            val view = inflater.inflate(R.layout.champion_home, parent, false)
            // !! turns a null parent with attachToParent true into a NullPointerException before
            // anything is added.
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ChampionHomeBinding = ChampionHomeBinding(
            view as FrameLayout,
            view.findViewById(R.id.scroll_view),
            view.findViewById(R.id.header_layout),
            view.findViewById(R.id.data_source_text),
            view.findViewById(R.id.source_button),
            view.findViewById(R.id.banner_container),
            view.findViewById(R.id.primary_build_button),
            view.findViewById(R.id.secondary_build_button),
            view.findViewById(R.id.build_container),
            ChampionHomeBuildBinding(view.findViewById(R.id.build_layout)),
            view.findViewById(R.id.nav_button_primary),
            view.findViewById(R.id.nav_button_secondary),
            view.findViewById(R.id.loading_view)
        )
    }
}
