/*
 * Listens for shared-preference changes. Only for the "which_game_layout" key does it hand a new
 * MainActivity$sharedPrefListener$1$1 for the activity to x_2.p, along with y_2.g of the activity.
 */
package com.dormetec.fenteria.mainactivity;

import android.content.SharedPreferences;

import androidx.lifecycle.y_2;

import g9.x_2;

public final class GameLayoutPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MainActivity activity;

    public GameLayoutPreferenceListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        int i = MainActivity.DEFAULT_FLAGS;
        // A null key is skipped before hashCode is called. The hash comparison only filters;
        // equals makes the final match, so a different key with the same hash is still rejected.
        if (str != null && str.hashCode() == 171941109 && str.equals("which_game_layout")) {
            MainActivity mainActivity = this.activity;
            x_2.p(y_2.g(mainActivity), null, null, new MainActivity$sharedPrefListener$1$1(mainActivity, null), 3);
        }
    }
}
