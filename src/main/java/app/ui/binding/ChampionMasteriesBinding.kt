package app.ui.binding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import view.ViewProvider

/** View binding for item_build_other_arrow.xml (an other-builds row); kind is the adapter's row kind. */
class ChampionMasteriesBinding(
    val card: MaterialCardView,
    val title: TextView,
    val icon: ImageView,
    val actionButton: ImageButton,
    val rateText: TextView,
    val kind: Int
) : ViewProvider {
    override fun getView(): View = card
}
