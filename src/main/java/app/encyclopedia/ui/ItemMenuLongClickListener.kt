/*
 * Shows the champion_info_item popup menu anchored to the long-pressed view. Menu choices go to a
 * ComponentFactory built from the host, code 10 and that view.
 */
package app.encyclopedia.ui

import android.view.View
import androidx.appcompat.widget.PopupMenu
import ads.ComponentFactory
import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost

class ItemMenuLongClickListener(
    val championInfo: ChampionInfoHost,
    val menuKind: Int
) : View.OnLongClickListener {

    /**
     * Both menuKind branches build the same menu and handler, so kinds 0 and 1 from ItemBinder
     * behave the same. Returning true consumes the long press, so no ordinary click follows it.
     */
    override fun onLongClick(v: View): Boolean {
        when (menuKind) {
            0 -> {
                var popup = PopupMenu(v.context, v)
                popup.inflate(R.menu.champion_info_item)
                var callback = ComponentFactory(championInfo, 10, v)
                popup.setOnMenuItemClickListener(callback)
                popup.show()
                return true
            }
            else -> {
                var popup = PopupMenu(v.context, v)
                popup.inflate(R.menu.champion_info_item)
                var callback = ComponentFactory(championInfo, 10, v)
                popup.setOnMenuItemClickListener(callback)
                popup.show()
                return true
            }
        }
    }
}
