package ads

import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.shared.core.util.DisplayUtils
import app.ui.binding.ChampionLoreItemExpandedBinding
import app.ui.binding.LinearDualTextBinding
import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost

/**
 * Menu-item callbacks of the champion page's long-press popups, chosen by [kind]:
 * 9 and 11 copy the lore text of the collapsed or expanded lore row (target: a Context, value: the
 * row's binding); 10 copies the ability video address a skill button carries as its tag (target:
 * the ChampionInfoHost, value: the button).
 */
class ComponentFactory(private val target: Any, private val kind: Int, private val value: Any?) :
    PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            9 -> {
                if (item.itemId != R.id.champion_info_copy_text) return false
                DisplayUtils.copyText(target as Context, (value as LinearDualTextBinding).labelView.text.toString())
            }
            10 -> {
                if (item.itemId != R.id.champion_info_copy_link) return false
                DisplayUtils.copyText((target as ChampionInfoHost).context, (value as View).tag as String)
            }
            else -> {
                if (item.itemId != R.id.champion_info_copy_text) return false
                DisplayUtils.copyText(target as Context, (value as ChampionLoreItemExpandedBinding).text.text.toString())
            }
        }
        return true
    }
}
