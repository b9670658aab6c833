/*
 * Inflates profile_image_card and wraps the card with its image and its unselected label. inflate
 * finds both children with findViewById and passes them to the constructor. The root getter and
 * getView return the same card.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dormetec.fenteria.R
import com.google.android.material.card.MaterialCardView
import view.ViewProvider

/** View binding for profile_image_card.xml (a profile picture choice of the infographic dialog). */
class ProfileImageCardBinding(
    val rootView: MaterialCardView,
    val image: ImageView,
    val unselectedText: TextView
) : ViewProvider {
    val root: MaterialCardView get() = rootView

    override fun getView(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProfileImageCardBinding {
            val view = inflater.inflate(R.layout.profile_image_card, parent, false)
            // With attachToParent true, the !! throws NullPointerException if parent is null. With
            // false, a null parent is allowed and the card is left unattached.
            if (attachToParent) parent!!.addView(view)
            // The cast requires the layout's root to be a MaterialCardView, otherwise it throws
            // ClassCastException. The two lookups take their types from the constructor's
            // parameters.
            return ProfileImageCardBinding(view as MaterialCardView, view.findViewById(R.id.profile_image), view.findViewById(R.id.profile_unselected_text))
        }
    }
}
