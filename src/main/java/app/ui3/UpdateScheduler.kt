/*
 * Starts an UpdateChecker only when the stored next_update_check time has passed, first marking
 * any running checker as cancelled and interrupting it. Before that time, a call does nothing.
 */
package app.ui3

import android.content.ContextWrapper
import android.content.SharedPreferences
import app.champion.ui.UpdateCheckCallback
import app.settings.AppPreferences

class UpdateScheduler(private val context: ContextWrapper) {

    var checkThread: UpdateChecker? = null
        private set

    private val preferences: SharedPreferences = AppPreferences.preferences

    fun checkForUpdate(listener: UpdateCheckCallback) {
        // The default of 0 means no check was ever saved, so a check is due at once.
        val updateCheckTime = preferences.getLong("next_update_check", 0)

        if (updateCheckTime < System.currentTimeMillis()) {
            val thread = checkThread
            // The old thread sees the flag only if it hasn't yet passed its check at the start of
            // run.
            if (thread != null && thread.isAlive && !thread.cancelled) {
                thread.cancelled = true
                thread.interrupt()
            }
            val debugUpdate = preferences.getBoolean("debug_fake_update", false)
            val newThread = UpdateChecker(context, listener)
            newThread.start()
            // Keeps the newest thread so the next due call can cancel it.
            this.checkThread = newThread
            return
        } else {
            System.currentTimeMillis()
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
