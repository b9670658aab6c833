package base

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider

/**
 * A toolbar menu provider that adds no items: onToolbarStateApplied runs each time the toolbar
 * applies the fragment's state, that is each time its menu is created for the fragment.
 */
abstract class BaseToolbarLifecycleCallback : MenuProvider {
    abstract fun onToolbarStateApplied()

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        onToolbarStateApplied()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
}
