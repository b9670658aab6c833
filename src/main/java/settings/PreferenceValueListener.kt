package settings

import android.content.SharedPreferences
import androidx.preference.Preference

/**
 * Stores a list preference's choice as the int the app reads: kind 0 the theme ("theme", a night
 * mode), kind 1 the animation quality ("animation_quality").
 */
class PreferenceValueListener(private val prefs: SharedPreferences, private val kind: Int) :
    Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val value = (newValue as String).toInt()
        prefs.edit().putInt(if (kind == 0) "theme" else "animation_quality", value).apply()
        if (kind == 1) app.settings.AppPreferences.animationQuality = value
        return true
    }
}
