/*
 * Mirrors the current navigation destination onto a navigation rail's checked item, holding the
 * rail weakly so this listener does not keep the view alive.
 */
package app.main

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.navigationrail.NavigationRailView
import java.lang.ref.WeakReference

class NavRailDestinationListener(private val navRailRef: WeakReference<NavigationRailView>, private val helper: NavBarController) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
    arguments: android.os.Bundle?
    ) {
        val navRail = navRailRef.get()
        // Rail collected: detach from the helper's controller on this first callback after.
        if (navRail == null) {
            helper.navController.removeOnDestinationChangedListener(this)
            return
        }
        helper.updateCheckedItem(navRail.menu, controller, destination)
    }
}
