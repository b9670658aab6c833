/*
 * Handles a click on a build menu view in one of two ways, chosen by mode. Mode 0 opens a popup
 * menu whose item clicks go to MenuItemClickHandler. Any other mode sends the
 * save-build-for-champion menu id straight to BuildPopupMenuHelper. The fragment, activity and
 * callback are fixed at construction and passed unchanged to whichever handler runs.
 */
package app.champion.ui

import android.view.View
import app.handlers.MenuItemClickHandler
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.widget.PopupMenu
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment

class BuildMenuClickListener : View.OnClickListener {
    val fragment: ChampionHomeFragment

    val activity: FragmentActivity

    val handler: ChampionBuildMenuCallback

    /**
     * 0 selects the popup; every other value takes the direct save path.
     */
    val mode: Int

    constructor(
        _fragment: ChampionHomeFragment,
        _activity: FragmentActivity,
        handler: ChampionBuildMenuCallback,
        mode: Int
    ) {
        this.mode = mode
        fragment = _fragment
        activity = _activity
        this.handler = handler
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val popup = PopupMenu(view.context, view).apply {
                    menuInflater.inflate(R.menu.champion_build_popup_menu, menu)

                    // Hide the role match option when there is no role data
                    if (fragment.cggData.roleDataLazy.value == null) {
                        menu.findItem(R.id.menuSetRoleMatch).isVisible = false
                    }

                    // The item handler receives the same fragment, activity and callback, plus a
                    // fixed 3 as its last argument.
                    setOnMenuItemClickListener(MenuItemClickHandler(
                        fragment,
                        activity,
                        handler,
                        3
                    ))
                }
                popup.show()
            }
            else -> {
                // When the fragment is not attached to an activity, the click does nothing.
                if (fragment.isAdded) {
                    BuildPopupMenuHelper.onMenuItemClicked(
                        activity,
                        R.id.nav_save_build_for_champ,
                        handler
                    )
                }
            }
        }
    }
}
