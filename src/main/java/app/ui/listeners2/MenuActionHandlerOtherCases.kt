/*
 * Builds and answers the options menu of two screens, chosen by kind: kind 1 is a skins screen and
 * any other kind is an encyclopedia screen. c inflates the menu and, for the encyclopedia, stores
 * its items on the fragment and wires up search. a handles item clicks, setting group or sort
 * modes on the view model and then refreshing the menu. The host is cast to MainActivity for kind
 * 1 and to Context otherwise, and the fragment to the matching fragment class, so a mismatched
 * kind throws ClassCastException.
 */
package app.ui.listeners2

import I9.b_2
import U.m_2
import android.content.Context
import android.os.Build
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import app.champion.ui.ChampionSearchExpandListener
import app.champion.ui.TabbedFragmentRefresher
import app.encyclopedia.SearchExpandListener
import app.wrapper.ObjectWrapper
import app.bridge.CallbackAdapter
import app.util.UiHelpers
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.previews.ImageViewerFragment
import com.dormetec.fenteria.skins.SkinsFragment

// MenuActionHandler's kinds 1 (skins) and the default (the encyclopedia), kept here unchanged (the
// built menu provider keeps the preview's kind 0; kind 2 is app.champion.ui.ChampionMenuProvider);
// not built: see not-built.txt.
class MenuActionHandlerOtherCases(
    val host: Any,
    val kind: Int,
    val fragment: Any
) : m_2 {

    /**
     * For kind 1 only the host is read here, never the fragment.
     */
    override fun c(menu: Menu, inflater: MenuInflater) {
        when (kind) {
            1 -> {
                val mainActivity = host as MainActivity
                // While search is active, the skins menu is not inflated, so the screen shows no
                // options items.
                if (!mainActivity.searchActive) {
                    inflater.inflate(R.menu.fragment_skins, menu)
                }
            }
            else -> {
                // Inflation has to happen before the findItem calls below, because findItem
                // returns null for ids the menu does not hold.
                inflater.inflate(R.menu.fragment_encyclopedia, menu)
                val encyclopedia = fragment as EncyclopediaFragment
                // Every menu item is stored on the fragment and the listeners are attached before
                // updateMenuState runs at the end.
                encyclopedia.menuFilter = menu.findItem(R.id.menu_filter)
                encyclopedia.menuSortDefault = menu.findItem(R.id.menu_sort_default)
                encyclopedia.menuSortAlternate = menu.findItem(R.id.menu_sort_alternate)
                encyclopedia.menuGroupToggle = menu.findItem(R.id.menu_group_toggle)
                encyclopedia.menuGroupNone = menu.findItem(R.id.menu_group_none)
                encyclopedia.menuGroupSecond = menu.findItem(R.id.menu_group_second)
                encyclopedia.menuGroupThird = menu.findItem(R.id.menu_group_third)
                encyclopedia.menuGroupFourth = menu.findItem(R.id.menu_group_fourth)

                // The action view is cast to the AppCompat SearchView, so the menu resource must
                // declare that class or this cast throws.
                val searchItem = menu.findItem(R.id.action_search)
                val searchView = searchItem.actionView as SearchView
                // Query text events go to an ObjectWrapper built around the encyclopedia fragment.
                searchView.setOnQueryTextListener(ObjectWrapper(encyclopedia))
                // The expand listener takes the host as a Context, so for any kind other than 1
                // the host must be a Context.
                searchItem.setOnActionExpandListener(
                    SearchExpandListener(encyclopedia, host as Context)
                )
                // Runs last, after every item field above is set and both listeners are attached.
                encyclopedia.updateMenuState()
            }
        }
    }

    /**
     * Returns true only when the click was handled. For kind 1, only the search item is handled,
     * and it opens the skins search through showSearch(true).
     */
    override fun a(item: MenuItem): Boolean {
        when (kind) {
            1 -> {
                if (item.itemId == R.id.action_search) {
                    val skins = fragment as SkinsFragment
                    skins.showSearch(true)
                    return true
                }
            }
            else -> {
                val id = item.itemId
                val encyclopedia = fragment as EncyclopediaFragment
                // For example, tapping menu_group_third sets groupMode to 3 and then refreshes the
                // menu. Unknown ids return false, so the click goes on to other handlers.
                return when (id) {
                    R.id.menu_group_none -> {
                        // groupMode values: none 1, second 2, third 3, fourth 4. sortMode values:
                        // default 1, alternate 2. Each change is followed by updateMenuState.
                        encyclopedia.getViewModel().groupMode = 1
                        encyclopedia.updateMenuState()
                        true
                    }
                    R.id.menu_group_second -> {
                        encyclopedia.getViewModel().groupMode = 2
                        encyclopedia.updateMenuState()
                        true
                    }
                    R.id.menu_group_third -> {
                        encyclopedia.getViewModel().groupMode = 3
                        encyclopedia.updateMenuState()
                        true
                    }
                    R.id.menu_group_fourth -> {
                        encyclopedia.getViewModel().groupMode = 4
                        encyclopedia.updateMenuState()
                        true
                    }
                    R.id.menu_sort_default -> {
                        encyclopedia.getViewModel().sortMode = 1
                        encyclopedia.updateMenuState()
                        true
                    }
                    R.id.menu_sort_alternate -> {
                        encyclopedia.getViewModel().sortMode = 2
                        encyclopedia.updateMenuState()
                        true
                    }
                    else -> false
                }
            }
        }
        // Reached only for kind 1 when the clicked item is not the search item.
        return false
    }
}
