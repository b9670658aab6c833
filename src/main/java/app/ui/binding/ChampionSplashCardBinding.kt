/*
 * Binds one splash card, a MaterialCardView holding an image. inflate builds the binding directly
 * with no separate bind step.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dormetec.fenteria.R
import com.google.android.material.card.MaterialCardView
import view.ViewProvider

/** View binding for champion_splash_card.xml (a splash choice of the infographic dialog). */
class ChampionSplashCardBinding(
    val rootView: MaterialCardView,
    val image: ImageView
) : ViewProvider {
    /**
     * root is an alias for rootView, and both return the same card.
     */
    val root: MaterialCardView get() = rootView

    override fun getView(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChampionSplashCardBinding {
            val view = inflater.inflate(R.layout.champion_splash_card, parent, false)
            if (attachToParent) parent!!.addView(view)
            // The root must be a MaterialCardView. splash_image must also exist and be an
            // ImageView, since image is a non-null parameter.
            return ChampionSplashCardBinding(view as MaterialCardView, view.findViewById(R.id.splash_image))
        }
    }
}
