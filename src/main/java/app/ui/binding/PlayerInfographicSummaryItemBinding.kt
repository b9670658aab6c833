/*
 * Holds the views of one year's card in the player infographics list: the MaterialCardView root,
 * an image, and the year and date texts. The caller supplies every view. getRoot satisfies
 * ViewBinding and getView satisfies ViewProvider, and both return the card.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import view.ViewProvider

/** View binding of layout player_infographic_summary_item.xml (one year of the infographics list). */
class PlayerInfographicSummaryItemBinding(
    val rootView: MaterialCardView,
    val image: ImageView,
    val yearText: TextView,
    val dateText: TextView,
) : ViewBinding, ViewProvider {
    /**
     * The return type is narrowed to MaterialCardView, so callers get card-specific API without a
     * cast.
     */
    override fun getRoot(): MaterialCardView = rootView

    override fun getView(): View = rootView
}
