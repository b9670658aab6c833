/*
 * Drives the guide screen's toolbar menu. The view_source item opens the guide's URL with a view
 * intent through DensityUtils.startActivity. Every other item goes to BuildPopupMenuHelper with a
 * fresh GuideBuildMenuCallback, which reads the fragment's guide at click time. When the menu is
 * created, build items are disabled while no guide is loaded, which keeps them from reaching
 * GuideBuildMenuCallback's non-null guide check.
 */
package app.champion.ui

import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import app.ui3.DensityUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.champion_builds.fragments.GuideFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import androidx.core.view.MenuProvider

class GuideMenuProvider(val fragment: GuideFragment) : MenuProvider {

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.view_source) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(fragment.url)
            DensityUtils.startActivity(fragment.requireContext(), fragment.parentFragmentManager, intent)
            return true
        } else {
            // Unlike the ARAM provider, here the helper's own result decides whether the click
            // counts as handled.
            return BuildPopupMenuHelper.onMenuItemClicked(
                fragment.requireActivity() as MainActivity,
                menuItem.itemId,
                GuideBuildMenuCallback(fragment)
            )
        }
    }

    override fun onPrepareMenu(menu: Menu) {}

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.guide, menu)

        val size = menu.size()
        for (index in (0..size - 1)) {
            val item = menu.getItem(index)

            // Viewing the source needs only the URL, so this item stays enabled even before the
            // guide loads.
            if (item.itemId == R.id.view_source) {
                continue
            }

            if (fragment.guide == null) {
                item.isEnabled = false
            }

        }
    }

    override fun onMenuClosed(menu: Menu) {}
}
