/*
 * After a one-second pause, closes the end panel, hides the menu hint, stores that it was seen,
 * then advances startup.
 */
package com.dormetec.fenteria.mainactivity

import kotlinx.coroutines.delay
import app.settings.AppPreferences

internal suspend fun MainActivity.handleNextState() {
    delay(1_000)
    closeEndPanel()
    hideMenuHint()
    AppPreferences.preferences.edit().putBoolean(
        "key_has_seen_menu_hint", true
    ).apply()

    advanceStartupState()
}
