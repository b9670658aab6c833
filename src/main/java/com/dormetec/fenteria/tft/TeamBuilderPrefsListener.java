/*
 * Refreshes the team builder view whenever the trait score multiplier preference changes.
 */
package com.dormetec.fenteria.tft;

import android.content.SharedPreferences;

public final class TeamBuilderPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final TftTeamBuilderFragment fragment;

    public TeamBuilderPrefsListener(TftTeamBuilderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        TftTeamBuilderFragment self = this.fragment;
        TftTeamBuilderFragment.Companion companion = TftTeamBuilderFragment.Companion;
        // The hash comparison is a cheap prefilter, and equals makes the actual decision. A null
        // key, which some preference clears report, is ignored.
        if (str != null && str.hashCode() == -1455300681 && str.equals("tft_trait_score_multipliers")) {
            self.refreshTeamView();
        }
    }
}
