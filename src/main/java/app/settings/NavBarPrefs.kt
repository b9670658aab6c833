/*
 * Reads the saved navigation bar setup from shared preferences, parsing the stored JSON again on
 * every access of navBarConfig.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.ui3.DensityUtils
import com.dormetec.fenteria.prefs.NavBarConfig

class NavBarPrefs(context: Context) {
    val preferences: SharedPreferences = AppPreferences.preferences

    val navBarConfig: NavBarConfig
        get() {
            var parsed: Any? = null
            try {
                val json = preferences.getString(KEY_NAV_BAR_ITEMS, null)
                parsed = json?.let { DensityUtils.jsonParser().adapter(NavBarConfig::class.java).fromJson(it) }
            } catch (e: Exception) {
                Log.e("Preferences", "", e)
            }
            // A missing key, a parse error (logged) or a null parse result all yield a default
            // NavBarConfig, so the getter never returns null.
            var config = parsed as NavBarConfig?
            if (config == null) {
                config = NavBarConfig()
            }
            return config
        }

    companion object {
        private const val KEY_NAV_BAR_ITEMS = "KEY_NAV_BAR_ITEMS"
    }
}
