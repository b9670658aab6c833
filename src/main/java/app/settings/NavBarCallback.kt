/*
 * Serves as a callback for the nav-bar settings page. Type 0 takes a list and only refreshes the
 * UI; any other type stores the Boolean under KEY_USE_CUSTOM_NAV_BAR before refreshing.
 */
package app.settings

import app.functions.OneArgFunction
import com.dormetec.fenteria.prefs.SettingsNavBarFragment

class NavBarCallback(
    val fragment: SettingsNavBarFragment,
    val type: Int
) : OneArgFunction {
    override fun apply2(obj: Any?): Any? {
        when (type) {
            0 -> {
                // This is only a type check; the list's contents are not read.
                obj as List<*>
                fragment.updateUi()
                return Unit
            }
            else -> {
                val booleanValue = obj as Boolean
                val settingsNavBarFragment = fragment
                settingsNavBarFragment.preferences.preferences.edit().putBoolean("KEY_USE_CUSTOM_NAV_BAR", booleanValue).apply()
                settingsNavBarFragment.updateUi()
                return Unit
            }
        }
    }
}
