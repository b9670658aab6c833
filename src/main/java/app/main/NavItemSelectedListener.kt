/*
 * Forwards navigation bar item selection to the helper; both property branches make the same call
 * and return its result.
 */
package app.main

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView

class NavItemSelectedListener(private val helper: NavBarController, private val property: Int) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean = when (property) {
        0 -> helper.onNavItemSelected(item)
        else -> helper.onNavItemSelected(item)
    }
}
