/*
 * Puts the ARAM build menu on the fragment's toolbar and passes each selected item to
 * BuildPopupMenuHelper, along with the fragment's current menu callback and its host MainActivity.
 */
package app.champion.ui

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.champion_builds.fragments.AramBuildFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import androidx.core.view.MenuProvider
import com.dormetec.fenteria.R

class AramBuildMenuProvider(
        val fragment: AramBuildFragment
) : MenuProvider {
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // With no callback, the selection is reported as unhandled, so other menu handlers can see
        // it.
        val menuCallback = fragment.menuCallback ?: return false
        BuildPopupMenuHelper.onMenuItemClicked(
                fragment.requireActivity() as MainActivity,
                menuItem.itemId,
                menuCallback
        )
        // Once forwarded, the item counts as consumed whatever the helper does with the id.
        return true
    }

    override fun onPrepareMenu(menu: Menu) {}

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_aram_build, menu)
    }

    override fun onMenuClosed(menu: Menu) {

    }
}
