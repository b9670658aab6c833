/*
 * Rebuilds the navigation view if a controller exists, then always selects the first menu item.
 */
package com.dormetec.fenteria.mainactivity

private fun MainActivity.refreshNavigation() {
    navBarController?.setupNavigationView()

    selectFirstMenuItem()
}
