/*
 * Bundles navigation bar settings into one value with data-class equality.
 */
package app.main

data class NavBarState(
    val useCustomNavBar: Boolean,
    val navBarConfig: com.dormetec.fenteria.prefs.NavBarConfig,
    val useNavigationRail: Boolean,
)
