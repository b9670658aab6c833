/*
 * Keeps a bottom navigation bar's checked menu item in step with the current navigation
 * destination, holding the bar only weakly so this listener never keeps it alive.
 */
package app.main

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference

class BottomNavDestinationListener(private val bottomNavRef: WeakReference<BottomNavigationView>, private val helper: NavBarController) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination,arguments: android.os.Bundle?) {
        val bottomNav = bottomNavRef.get()
        // Bar collected: unregister so later destination changes stop calling in.
        if (bottomNav == null) {
            helper.navController.removeOnDestinationChangedListener(this)
            return
        }
        helper.updateCheckedItem(bottomNav.menu, controller, destination)
    }
}
