/*
 * Adapts one fragment action to a one-argument callback. The input is cast to the type its case
 * expects, so a mismatched input throws ClassCastException.
 */
package champion

import android.view.View
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champions_screen.ChampionsFragment
import app.functions.OneArgFunction
import menu.MenuItemInfo

class MenuItemClickHandler(
    private val fragment: ChampionsFragment,
    private val what: Int
) : OneArgFunction {

    override fun apply2(input: Any?): Any {
        // what picks the handler: 0 sorts, 1 adds a role filter, 2 adds a faction filter, 3
        // reloads the rotation, and anything else refreshes the empty view.
        when (what) {
            0 -> {
                val item = input as MenuItemInfo
                if (item.id == R.id.sort_one) {
                    // Sort values 1 to 3 match the adapter's columns cases; an item id that
                    // matches none of the three sort items changes nothing.
                    fragment.setSortOrder(1, true)
                } else if (item.id == R.id.sort_two) {
                    fragment.setSortOrder(2, true)
                } else if (item.id == R.id.sort_three) {
                    fragment.setSortOrder(3, true)
                }
            }
            1 -> {
                val item = input as MenuItemInfo
                fragment.applyFilter(RoleFilter(item.id), true)
            }
            2 -> {
                val item = input as MenuItemInfo
                fragment.applyFilter(FactionFilter(item.id), true)
            }
            3 -> {
                // The cast only checks the input, and its value is not used.
                input as View
                fragment.loadChampionRotation(true)
            }
            else -> {
                input as Int
                fragment.updateEmptyView()
            }
        }
        return Unit
    }
}
