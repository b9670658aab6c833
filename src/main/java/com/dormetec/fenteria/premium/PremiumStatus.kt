package com.dormetec.fenteria.premium

import app.settings.AppPreferences

/** Whether the user has the ad-free purchase (pref bypass_ads, which the purchase sync writes). */
object PremiumStatus {
    @JvmStatic
    fun isPremium(): Boolean = AppPreferences.preferences.getBoolean("bypass_ads", false)
}
