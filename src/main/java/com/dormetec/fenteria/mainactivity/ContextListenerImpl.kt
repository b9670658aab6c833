package com.dormetec.fenteria.mainactivity

import android.content.SharedPreferences

/** Rebuilds the bars and drawer when a preference they are built from changes. */
class ContextListenerImpl(private val activity: MainActivity) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            "which_game_layout" -> {
                activity.refreshNavigation()
                // a top-level screen the new drawer does not hold (the champion list for TFT alone) gives way to its first item;
                // a screen opened over one (a shared build's infographic) stays
                if (activity.navController.previousBackStackEntry == null &&
                    activity.binding.navigationView.menu.findItem(activity.navController.currentDestination?.id ?: 0) == null) {
                    activity.selectFirstMenuItem()
                }
            }
            "KEY_USE_CUSTOM_NAV_BAR", "KEY_NAV_BAR_ITEMS" -> activity.refreshNavigation()
            "use_legacy_navigation_style", "sub_theme" -> activity.recreate()
        }
    }
}
