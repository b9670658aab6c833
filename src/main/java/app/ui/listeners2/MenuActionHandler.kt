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

// Options menu of one of several screens; kind selects the screen.
class MenuActionHandler(
    val host: Any,
    val kind: Int,
    val fragment: Any
) : m_2 {

    constructor(fragment: EncyclopediaFragment, context: Context) : this(context, 3, fragment)

    /**
     * Inflates the menu for kind: 0 preview, 1 skins, 2 champion, anything else encyclopedia.
     */
    override fun c(menu: Menu, inflater: MenuInflater) {
        when (kind) {
            0 -> inflater.inflate(R.menu.preview, menu)
            1 -> {
                val mainActivity = host as MainActivity
                // While search is active, the skins menu is not inflated, so the screen shows no
                // options items.
                if (!mainActivity.searchActive) {
                    inflater.inflate(R.menu.fragment_skins, menu)
                }
            }
            2 -> {
                inflater.inflate(R.menu.fragment_champion, menu)
                // The favourite item is stored on the fragment before updateFavouriteIcon runs, so
                // the icon is set on the menu just created.
                val favItem = menu.findItem(R.id.menu_favourite)
                val builds = host as ChampionTabbedFragment
                builds.favouriteMenuItem = favItem
                builds.updateFavouriteIcon()
                val searchItem = menu.findItem(R.id.action_search)
                val searchView = searchItem.actionView as SearchView
                searchView.queryHint = builds.J(R.string.filter_by_name_hint)

                val searchEditFrame = searchView.findViewById<View>(R.id.search_edit_frame)
                val params = searchEditFrame.layoutParams as ViewGroup.MarginLayoutParams
                // Clears the search frame's left margin. Reassigning layoutParams on the next line
                // applies the change.
                params.leftMargin = 0
                searchEditFrame.layoutParams = params

                searchView.setOnQueryTextListener(CallbackAdapter(builds))
                searchItem.setOnActionExpandListener(
                    ChampionSearchExpandListener(builds, searchView, menu, fragment as MainActivity)
                )
            }
            else -> {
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

                val searchItem = menu.findItem(R.id.action_search)
                val searchView = searchItem.actionView as SearchView
                searchView.setOnQueryTextListener(ObjectWrapper(encyclopedia))
                searchItem.setOnActionExpandListener(
                    SearchExpandListener(encyclopedia, host as Context)
                )
                encyclopedia.updateMenuState()
            }
        }
    }

    /**
     * Returns true only when the item was handled. Unmatched ids fall through to the final false
     * so other handlers can process them.
     */
    override fun a(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val id = item.itemId
                if (id == R.id.action_download) {
                    val sdk = Build.VERSION.SDK_INT
                    val preview = fragment as ImageViewerFragment
                    // Below API 33 saving needs the storage permission first
                    if (sdk < Build.VERSION_CODES.TIRAMISU &&
                        b_2.g(host as Context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0
                    ) {
                        // Only the permission request is launched here. The download is not
                        // started in this branch.
                        preview.requestLauncher.a("android.permission.WRITE_EXTERNAL_STORAGE")
                    } else {
                        preview.startDownload()
                    }
                    // The click counts as handled whether the download started or the permission
                    // was requested.
                    return true
                }
            }
            1 -> {
                if (item.itemId == R.id.action_search) {
                    val skins = fragment as SkinsFragment
                    skins.showSearch(true)
                    return true
                }
            }
            2 -> {
                val id = item.itemId
                val builds = host as ChampionTabbedFragment
                if (id == R.id.menu_refresh) {
                    // A delay of 0 queues the refresh on the handler instead of running it inside
                    // the click callback.
                    builds.mMainHandler.postDelayed(
                        TabbedFragmentRefresher(builds, true, false, false),
                        0L
                    )
                } else if (id == R.id.menu_favourite) {
                    // Until favourites are loaded, nothing is toggled and an error dialog tagged
                    // "err" is shown instead.
                    if (builds.getFavouritesManager().loaded) {
                        if (builds.getFavouritesManager().isFavorite(builds.championId)) {
                            val favourites = builds.getFavouritesManager()
                            // remove and add return false when the set is already in the wanted
                            // state, so persisting and notifying listeners happen only on a real
                            // change.
                            if (favourites.favouriteIds.remove(builds.championId)) {
                                favourites.persist()
                                for (listener in favourites.listeners) {
                                    listener.onFavouritesChanged()
                                }
                            }
                        } else {
                            val favourites = builds.getFavouritesManager()
                            if (favourites.favouriteIds.add(builds.championId)) {
                                favourites.persist()
                                for (listener in favourites.listeners) {
                                    listener.onFavouritesChanged()
                                }
                            }
                        }
                    } else {
                        val args = UiHelpers.bundleOfInt(R.string.toast_favourites_not_loaded_yet, "message")
                        val dialog = UiHelpers.newArgsFragment(args)
                        dialog.k1(builds.y(), "err")
                    }
                    // Runs in every branch, including the not-loaded one, so the icon always
                    // matches the stored state.
                    builds.updateFavouriteIcon()
                } else {
                    // Refresh and favourite are the only ids handled for kind 2.
                    return false
                }
                return true
            }
            else -> {
                val id = item.itemId
                val encyclopedia = fragment as EncyclopediaFragment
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
        // Reached for kinds 0 and 1 when the item id does not match.
        return false
    }

    private fun stubMenuE(menu: Menu) {}
    private fun stubMenuF(menu: Menu) {}
    private fun stubMenuG(menu: Menu) {}
    private fun stubMenuH(menu: Menu) {}
    private fun stubMenuI(menu: Menu) {}
    private fun stubMenuJ(menu: Menu) {}
    private fun stubMenuK(menu: Menu) {}
    private fun stubMenuL(menu: Menu) {}

    /**
     * No kind does anything here.
     */
    override fun b(menu: Menu) {
        when (kind) {
            0, 1, 2, 3 -> {}
        }
    }

    /**
     * No kind does anything here.
     */
    override fun d(menu: Menu) {
        when (kind) {
            0, 1, 2, 3 -> {}
        }
    }
}
