/*
 * Handles a menu item click by opening a menu action chosen by layout: 0 passes the helper's
 * context, 1 its activity.
 */
package app.main

import android.view.MenuItem

class NavMenuItemClickListener(private val helper: NavBarController, private val layout: Int) : MenuItem.OnMenuItemClickListener {
    /**
     * Each branch returns true, marking the click as consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean = when (layout) {
        0 -> {
            MenuActions.openWithContext(helper.context)
            true
        }

        1 -> {
            MenuActions.openWithActivity(helper.activity)
            true
        }

        else -> {
            helper.activity.supportFragmentManager
            true
        }
    }
}
