/*
 * Stores the inverted ad flag and sets the next purchase sync to 86,400,000 ms (one day) from now.
 */
package com.dormetec.fenteria.mainactivity

internal suspend fun MainActivity.saveAdFreeState() {
    val now = System.currentTimeMillis()

    sharedPreferences.edit()
        .putBoolean("bypass_ads", !adsEnabled)
        .putLong("next_purchase_sync", now + 86400000L)
        .apply()
}
