/*
 * Looks up preferences by the key string behind a resource id and throws IllegalStateException
 * when none is found.
 */
package app.settings

import androidx.preference.Preference

abstract class RequiredPreferenceFragment : HiltBaseFragment() {

    fun requirePreference(index: Int): Preference {
        val preference: Preference? = findPreference(getString(index))
        return preference
            ?: throw IllegalStateException("Required value was null.")
    }

    /**
     * Renamed on the JVM because both overloads erase to the same signature.
     */
    @JvmName("requireTypedPreference")
    fun <T : Preference> requirePreference(index: Int): T =
        findPreference(getString(index)) ?: throw IllegalStateException("Required value was null.")
}
