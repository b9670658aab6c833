/*
 * Runs one of two actions for the matchups screen, chosen by the action code. ON_SORT_TYPE_CHANGED
 * maps the chosen sheet item to a sort order, and any other code asks the parent tabbed fragment
 * to reload.
 */
package app.champion.ui

import android.view.View
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment
import app.functions.OneArgFunction

class MatchupsActionHandler(val fragment: MatchupsFragment, val action: Int) : OneArgFunction {
    override fun apply2(x: Any?): Any {
        when (action) {
            ON_SORT_TYPE_CHANGED -> {
                val sheetItem = x as menu.MenuItemInfo
                val f = fragment
                when (sheetItem.id) {
                    // sort_common maps to order 1 and sort_winrate to order 2; any other id
                    // changes nothing.
                    R.id.sort_common -> f.setSortOrder(1)
                    R.id.sort_winrate -> f.setSortOrder(2)
                }
            }
            else -> {
                // The argument must be a View or null, or this cast throws.
                x as View?
                val x = fragment.parentFragment as ChampionTabbedFragment
                x.requestReload()
            }
        }
        return Unit
    }

    companion object {
        const val ON_SORT_TYPE_CHANGED = 0
    }

}
