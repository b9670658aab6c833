package app.navigation

import android.view.MenuItem
import androidx.navigation.NavController
import app.main.NavBarController
import com.google.android.material.navigation.NavigationView

/** A drawer item opens its destination as a bar item does, then the drawer panel closes. */
class NavigationUiSaveStateControl(
    private val controller: NavBarController,
    private val kind: Int,
    private val navController: NavController
) : NavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val handled = controller.onNavItemSelected(item)
        controller.drawerLayout.closePanels()
        return handled
    }
}
