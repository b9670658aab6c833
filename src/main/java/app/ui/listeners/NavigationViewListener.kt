/*
 * Applies window insets to a NavigationView and handles drawer item clicks. On each insets
 * dispatch it stores all four insets in the view's Rect. It also updates the menu's top padding
 * when the top inset changes, sets the menu's bottom padding, and forwards the insets to the
 * header. On item selection it logs an analytics event with the destination name, navigates, and
 * closes the drawer. Reselection is ignored.
 */
package app.ui.listeners

import callbacks.ItemSelectedCallback
import compat.InsetsHolder
import compat.InsetsListener
import compat.InsetsUtil
import graphics.EdgeInsets
import menu.Menu2
import menu.NavigationListener
import app.main.NavBarController
import compat.BundleUtils

import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.navigation.NavController

import com.google.android.material.navigation.NavigationView

class NavigationViewListener(val navigationView: NavigationView) : InsetsListener,
    NavigationListener {

    override fun onItemSelectedReselected(item: Menu2) {}

    override fun onApplyWindowInsets(
        view: View,
        insets: InsetsHolder,
    ): InsetsHolder {
        val insetsValues = insets.impl

        // The Rect is created on the first dispatch and reused afterwards.
        if (navigationView.r == null) {
            navigationView.r = Rect()
        }
        navigationView.r.set(
            insets.left(),
            insets.top(),
            insets.right(),
            insets.bottom()
        )

        val presenter = navigationView.M
        val top = insets.top()
        // Top padding is recomputed only when the top inset changes. For example, a top inset of
        // 24 gives padding 0 if the header has any child or `applyTopPadding` is false, and 24
        // otherwise.
        if (presenter.topInset != top) {
            presenter.topInset = top
            // The top padding only applies when there is no header content
            val paddingTop =
                if (presenter.headerLayout.childCount > 0 || !presenter.applyTopPadding) 0 else presenter.topInset
            presenter.menuView.setPadding(0, paddingTop, 0, presenter.menuView.paddingBottom)
        }
        // The bottom padding follows the bottom inset on every dispatch, while the existing top
        // padding is kept.
        presenter.menuView.setPadding(0, presenter.menuView.paddingTop, 0, insets.bottom())
        InsetsUtil.dispatchInsets(
            presenter.headerLayout,
            insets,
        )

        // The view skips drawing when the insets are zero or when `c` is null.
        navigationView.setWillNotDraw(
            insetsValues.getInsets() == EdgeInsets.ZERO || navigationView.c == null
        )

        navigationView.postInvalidateOnAnimation()

        // Returns the result of `consume()` on the underlying insets, not the incoming holder.
        return insetsValues.consume()
    }

    override fun onNavigationItemSelected(
        menu: Menu2,
        item: MenuItem,
    ): Boolean {
        // When `N` is null, returns false without logging, navigating or closing the drawer.
        val menuItemSelectedListener = (navigationView.N ?: return false) as ItemSelectedCallback

        val controller: NavBarController = menuItemSelectedListener.first as NavBarController
        // A null `stateHolder` makes the comparison false, so navigation goes ahead.
        val isNavigatingAway = controller.stateHolder?.currentValue() == true
        if (isNavigatingAway) {
            return false
        }

        val bundle: Bundle =
            Bundle().also { it.putString("destination", BundleUtils.getDestinationName(item)) }

        controller.analytics.logEvent(bundle, "nav_controller_drawer_item_click")

        // The drawer is closed whether or not navigation succeeded, and the navigation result is
        // what this method returns.
        val success = u0.a_2.a(item, menuItemSelectedListener.second as NavController)
        controller.drawerLayout.close(false)

        return success
    }
}
