/*
 * Keeps the stored ad status in step with a server. forceRequestSync reads the last attempt time
 * from preferences and returns early if a day has not passed or there is no Android ID. Otherwise
 * it cancels any running job and fetches a SyncAdResult on the IO dispatcher. It then applies the
 * result on the main dispatcher, where a status and an end time are saved and listeners refresh
 * when either changes. Both success and failure record the attempt time.
 */
package com.dormetec.fenteria.aaa

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import ads.RollingHourlyCounter
import app.fetch.CacheDispatcher
import app.fetch.takeResultValue
import main.AaaListener
import app.settings.AppPreferences
import com.squareup.moshi.JsonClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AaaManager(context: Context) {
    val androidId: String? = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ANDROID_ID,
    )

    /**
     * Formats as the brand in parentheses, a space, then the model, giving "(Brand) Model".
     */
    val deviceName = "(${Build.BRAND}) ${Build.MODEL}"

    private var lastSyncTime: Long? = null
    private var syncJob: Job? = null

    val listeners = ArrayList<AaaListener>()

    private val prefs = AppPreferences.preferences

    @JvmField
    internal val openCounter = RollingHourlyCounter(prefs)

    /**
     * SupervisorJob keeps one failed or cancelled sync from cancelling the scope, so later calls
     * can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    fun forceRequestSync() {
        // A stored value of another type reads as 0, which lets the sync run at once.
        val lastSyncTime = try {
            prefs.getLong("last_ad_status_sync", 0L)
        } catch (ignored: ClassCastException) {
            0L
        }

        // At most one sync per day.
        val now = System.currentTimeMillis()
        // Example: a last attempt at T and a call at T plus 23 hours returns here, while T plus 25
        // hours proceeds; a clock set back before T also returns.
        if (now - lastSyncTime <= 86_400_000L) return

        // Without an Android ID, no request is made and no attempt time is written.
        val androidId = androidId ?: return
        val syncJob = syncJob

        syncJob?.cancel()
        this.syncJob = scope.launch {
            try {
                val res = withContext(Dispatchers.IO) {
                    CacheDispatcher.requestSyncAdStatus(androidId, deviceName).takeResultValue()
                }

                withContext(Dispatchers.Main) {
                    // A null result falls back to the halt status with no offset.
                    val newStatus = res?.a ?: SyncAdResult.AD_STATUS_HALT
                    val offsetMillis = res?.b ?: 0L

                    var roundedUpUnixMillisToShowAds = 0L
                    var oldRoundedUpUnixMillisToShowAds = 0L

                    try {
                        oldRoundedUpUnixMillisToShowAds = prefs.getLong(
                            "aaaa_bbbb",
                            0L,
                        )
                    } catch (ignored: Exception) {
                    }

                    val currentTimeMillis = System.currentTimeMillis()
                    // Only a halt with a positive offset stores an end time: offset 3,600,000 at
                    // time T stores T plus one hour, and every other case stores 0.
                    if (newStatus == SyncAdResult.AD_STATUS_HALT && offsetMillis > 0L) {
                        roundedUpUnixMillisToShowAds = (
                            currentTimeMillis + offsetMillis
                        )
                    }

                    // Preferences are rewritten and listeners told only when the end time or
                    // status differs, so a repeat of the same answer changes nothing.
                    if (roundedUpUnixMillisToShowAds != oldRoundedUpUnixMillisToShowAds ||
                        prefs.getInt("aaaa_dddd", 0) != newStatus
                    ) {
                        prefs.edit()
                            .putLong(
                                "aaaa_bbbb",
                                roundedUpUnixMillisToShowAds,
                            )
                            .putInt("aaaa_dddd", newStatus)
                            .apply()

                        for (l in listeners) {
                            l.activity.updateAdFreeState(true)
                        }
                    }

                    // Written after the comparison, so the next call waits a day from this applied
                    // result.
                    prefs.edit()
                        .putLong("last_ad_status_sync", currentTimeMillis)
                        .apply()
                }
            } catch (ex: Exception) {
                Log.e(LOG_TAG, "No result for syncAdStatus()")

                // Wait 24 hours between attempts.
                prefs.edit()
                    .putLong("last_ad_status_sync", System.currentTimeMillis())
                    .apply()
            }
        }
    }

    @JsonClass(generateAdapter = true)
    internal data class AdTrackerData(
        val circularBuffer: IntArray?,
        val lastTime: Long?,
        val curIndex: Int?,
    ) {
        /**
         * Compares circularBuffer by content, since data class equality alone would compare arrays
         * by reference; two null buffers match, but a null and a non-null buffer do not.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as AdTrackerData

            if (circularBuffer != null) {
                if (other.circularBuffer == null) return false
                if (!circularBuffer.contentEquals(other.circularBuffer)) return false
            } else if (other.circularBuffer != null) {
                return false
            }
            if (lastTime != other.lastTime) return false
            if (curIndex != other.curIndex) return false

            return true
        }

        override fun hashCode(): Int {
            var result = circularBuffer?.contentHashCode() ?: 0
            result = 31 * result + (lastTime?.hashCode() ?: 0)
            result = 31 * result + (curIndex ?: 0)
            return result
        }
    }

    companion object {
        private const val LOG_TAG = "com.dormetec.fenteria.aaa.a"

        var instance: AaaManager? = null

        fun shouldBypassAds(): Boolean {
            return AppPreferences.preferences.getBoolean("bypass_ads", false)
        }
    }
}
