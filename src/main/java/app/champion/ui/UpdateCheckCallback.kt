/*
 * Receives the result of an update check for a data source and acts on it according to the action
 * code and the type of target. The home fragment shows a banner, and the main activity opens an
 * update dialog on its UI thread. The tabbed fragment notifies its own update callbacks only after
 * an update has been recorded in preferences for more than 259200000 ms under version code 809.
 */
package app.champion.ui

import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.mainactivity.MainActivity

class UpdateCheckCallback(val target: Any, val mAction: Int) {
    fun onUpdateChecked(dataSourceName: String, hasUpdate: Boolean) {
        when (mAction) {
            // The banner is shown only when hasUpdate is true.
            ACTION_UPDATE_CHAMP_HOME -> {
                if (hasUpdate) {
                    (target as ChampionHomeFragment).showUpdateBanner()
                }
            }
            ACTION_UPDATE_CHAMP_TABS -> {
                if (hasUpdate) {
                    val f = target as ChampionTabbedFragment
                    // Shadows the parameter; this value is whether an update was already recorded.
                    val hasUpdate = f.mainPreferences.prefs.getBoolean("SUN_has_update", false)
                    // A missing timestamp defaults to Long.MAX_VALUE, which makes the elapsed time
                    // negative, so the recording branch is taken.
                    val ts = f.mainPreferences.prefs.getLong("SUN_has_update_ts", Long.MAX_VALUE)
                    val currentTimestamp = System.currentTimeMillis()

                    // Record when the update was first seen. Only once three days
                    // have passed since then, with the same version code, do we
                    // notify the callbacks.
                    if (!hasUpdate || currentTimestamp - ts <= 259200000L ||
                            f.mainPreferences.prefs.getInt("SUN_current_version_code", 0) != 809) {
                        // Keeps the first-seen time while the stored version is 809 and resets it
                        // to now otherwise. For example, if an update is first seen on day 0, a
                        // check on day 2 keeps day 0, and a check on day 4 reaches the callbacks.
                        f.mainPreferences.prefs.edit()
                                .putBoolean("SUN_has_update", true)
                                .putLong("SUN_has_update_ts", if (hasUpdate && f.mainPreferences.prefs.getInt("SUN_current_version_code", 0) == 809) ts else currentTimestamp)
                                .putInt("SUN_current_version_code", 809)
                                .apply()
                    } else {
                        f.loaded = true
                        for (c in f.updateCallbacks) {
                            c.onUpdateChecked(dataSourceName, true)
                        }
                    }
                }
            }
            else -> {
                // Any action other than 0 and 1 treats the target as MainActivity.
                if (hasUpdate) {
                    val a = target as MainActivity
                    a.runOnUiIfAlive { a.showUpdateDialogForDataSource(dataSourceName) }
                }
            }
        }
    }

    companion object {
        const val ACTION_UPDATE_CHAMP_HOME = 0
        const val ACTION_UPDATE_CHAMP_TABS = 1
        const val ACTION_UPDATE_MAIN = 2
    }

}
