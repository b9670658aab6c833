package app.common

import android.view.View
import androidx.fragment.app.Fragment
import app.champions.ChampionInfo2
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import app.util.UiHelpers

/**
 * A tap on a champion's icon (kind 12: a team composition slot): a set slot shows the champion's
 * page as a dialog; an empty slot is tapped like its row (the tap-to-set prompt).
 */
class ChampionInfoClickListener(private val fragment: Fragment, private val kind: Int, private val champion: ChampionInfo2?) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (champion == null) {
            (v.parent as View).performClick()
            return
        }
        val dialog = UiHelpers.newEncyclopediaDialog(EncyclopediaFragment.PageType.Champion, "type")
        dialog.arguments = UiHelpers.bundleWithInt(champion.id, "id").apply {
            putSerializable("type", EncyclopediaFragment.PageType.Champion)
            putString("hint", null)
            putBoolean("isDialog", true)
        }
        dialog.show(fragment.childFragmentManager, "")
    }
}
