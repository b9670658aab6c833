package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dormetec.fenteria.player.infographic.PentakillChampionItemInflater
import com.dormetec.fenteria.view.ChampionImageView
import view.ViewProvider

/** View binding for player_infographic_pentakill_item.xml (a champion and its pentakill count). */
class EsportsPlayerInfographicPentakillChampionItemBinding(
    val root: ConstraintLayout,
    val icon: ChampionImageView,
    val championNameTv: TextView,
    val occurrencesTv: TextView
) : ViewProvider {
    override fun getView(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            PentakillChampionItemInflater(inflater, parent, attachToParent)
    }
}
