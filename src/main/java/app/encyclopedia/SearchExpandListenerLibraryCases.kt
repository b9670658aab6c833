package app.encyclopedia

import android.view.MenuItem
import app.menu.MenuItemWrapper

/**
 * The library case of the SearchExpandListener switchboard (type 1: appcompat's menu item wrapper
 * forwarding an expand or collapse to the wrapped listener, under invented names), split out of
 * the app class so that it can compile; the app constructs none of it.
 */
class SearchExpandListenerLibraryCases(val wrapper: MenuItemWrapper, val listener: MenuItem.OnActionExpandListener) :
    MenuItem.OnActionExpandListener {

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                val wrapped = (this.wrapper as MenuItemWrapper).wrapMenuItem(item)
                return (this.listener as MenuItem.OnActionExpandListener).onMenuItemActionCollapse(
                    wrapped
                )
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // The delegate receives the wrapped item, not the raw one.
                val wrapped = (this.wrapper as MenuItemWrapper).wrapMenuItem(item)
                return (this.listener as MenuItem.OnActionExpandListener).onMenuItemActionExpand(
                    wrapped
                )
    }
}
