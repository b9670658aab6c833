/*
 * After a 300 ms delay, resets the up navigation and, if the animation quality is at least 3, runs
 * a 300 ms transition on the app bar. The quality comes from a cached value or from preferences,
 * with a default of 10. Any IllegalStateException along the way ends the call quietly.
 */
package com.dormetec.fenteria.mainactivity

import P0.S_2
import P0.U_2
import P0.f_2
import P0.q_2
import kotlinx.coroutines.delay
import app.settings.AppPreferences

suspend fun MainActivity.showUpButtonDelayed() {
    delay(300)
    try {
        setUpNavigation(showUp = false)
        updateUpButton()
        // The cached quality is used first. Otherwise it is read from preferences with a default
        // of 10, then cached.
        val quality = AppPreferences.animationQuality ?: try {
            val v = AppPreferences.preferences.getInt("animation_quality", 10)
            AppPreferences.animationQuality = v
            v
        } catch (_: Exception) {
            // If the read fails, 10 is written back and cached. If either step throws
            // IllegalStateException, the function returns without a transition.
            try {
                AppPreferences.preferences.edit().putInt("animation_quality", 10).apply()
            } catch (_: IllegalStateException) {
                return
            }
            try {
                AppPreferences.animationQuality = 10
            } catch (_: IllegalStateException) {
                return
            }
            10
        }
        // A quality below 3 skips the app bar transition.
        if (quality >= 3) {
            val transition = U_2()
            transition.Q(q_2(3))
            transition.Q(f_2())
            transition.U(0)
            transition.S(300L)
            S_2.a(binding.appBar, transition)
        }
    } catch (_: IllegalStateException) {
    }
}
