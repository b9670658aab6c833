package app.main

/**
 * A data class, so equality and copy() cover all three fields.
 */
data class NavBarConfig(
    val useCustomNavBar: Boolean,
    val navBarConfig: app.main.NavBarConfig,
    val useNavigationRail: Boolean,
)
