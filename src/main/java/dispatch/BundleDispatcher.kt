package dispatch

import androidx.preference.Preference

/** Click listener of the default-role list: the list preference opens its own choice dialog. */
class BundleDispatcher(val kind: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean = false
}
