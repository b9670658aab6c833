/*
 * Refreshes spoiler display whenever any shared preference changes, because the key is never
 * checked. Kind 0 reads "esports_show_spoilers", which defaults to false, and passes it to the
 * game fragment's adapter. Other kinds call updateSpoilers(true) on the tabbed match fragment.
 */
package com.dormetec.fenteria.esports.match

import android.content.SharedPreferences

import app.settings.AppPreferences
import app.ui2.BaseBindingFragment2

class SpoilerPreferenceListener(
        private val owner: BaseBindingFragment2<*>, private val kind: Int
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // kind 0: the game fragment's adapter; otherwise the tabbed match fragment
        when (kind) {
            0 -> {
                with (owner as EsportsGameFragment) {
                    // The view is only touched while a binding exists. If the adapter is not an
                    // EsportsGameAdapter, the safe cast skips the update.
                    if (hasBinding()) {
                        (requireBinding().recyclerView.adapter as? EsportsGameFragment.EsportsGameAdapter)?.setEnableSpoilers(AppPreferences.preferences.getBoolean("esports_show_spoilers", false))
                    }
                }
            }
            else -> {
                with (owner as EsportsTabbedMatchFragment) {
                    updateSpoilers(true)
                }
            }
        }
    }
}
