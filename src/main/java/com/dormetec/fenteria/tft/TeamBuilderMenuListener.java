/*
 * Handles the team builder's options menu: setting the desired team size, toggling whether
 * suggested comps may use tier-5 units, and opening the trait multiplier dialog. Every item, known
 * or not, is reported as handled.
 */
package com.dormetec.fenteria.tft;

import android.content.SharedPreferences;
import android.view.MenuItem;

import com.dormetec.fenteria.R;

import fragments.FragmentShower;
import menu.MenuItemClickListener;

public final class TeamBuilderMenuListener implements MenuItemClickListener {

    public final SharedPreferences prefs;

    public final TftTeamBuilderFragment fragment;

    public TeamBuilderMenuListener(SharedPreferences sharedPreferences, TftTeamBuilderFragment fragment) {
        this.prefs = sharedPreferences;
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        TftTeamBuilderFragment.Companion companion = TftTeamBuilderFragment.Companion;
        TftTeamBuilderFragment self = this.fragment;
        switch (menuItem.getItemId()) {
            // The level entries only call setDesiredTeamSize; any refresh is left to that method.
            case R.id.lvl_eight /*2131362962*/:
                self.setDesiredTeamSize(7);
                return true;
            case R.id.lvl_five /*2131362961*/:
                self.setDesiredTeamSize(6);
                return true;
            case R.id.lvl_nine /*2131362964*/:
                self.setDesiredTeamSize(9);
                return true;
            case R.id.lvl_seven /*2131362963*/:
                self.setDesiredTeamSize(8);
                return true;
            // An unset key reads as true, so the first tap stores false. apply updates the
            // in-memory preferences at once, so refreshTeamView already sees the new value while
            // the disk write completes in the background.
            case R.id.menu_suggest_allow_gold5 /*2131363528*/:
                SharedPreferences sp = this.prefs;
                boolean newState = !sp.getBoolean("KEY_TFT_SUGGESTED_COMPS_ALLOW_TIER_5", true);
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("KEY_TFT_SUGGESTED_COMPS_ALLOW_TIER_5", newState).apply();
                self.refreshTeamView();
                return true;
            case R.id.trait_multiplier_setter /*2131363550*/:
                TftTraitScoreMultiplierSetterDialogFragment.Companion.getClass();
                // A new multiplier dialog is created on each tap and passed, with self.H() and the
                // tag "Meh", to FragmentShower.show.
                FragmentShower.show(new TftTraitScoreMultiplierSetterDialogFragment(), self.H(), "Meh");
                return true;
            // Unknown ids still return true, so the click is consumed here.
            default:
                return true;
        }
    }
}
