/*
 * Mirrors the current destination onto a navigation drawer view's checked item, holding the view
 * weakly.
 */
package app.main

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.navigation.NavigationView
import java.lang.ref.WeakReference

class NavViewDestinationListener(private val navViewRef: WeakReference<NavigationView>, private val navController: NavController, private val helper: NavBarController) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
    arguments: android.os.Bundle?
    ) {
        val navView = navViewRef.get()
        // Once the view is collected, this listener removes itself from the controller passed in
        // at construction, not the helper's.
        if (navView == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }
        helper.updateCheckedItem(navView.menu, controller, destination)
    }
}
