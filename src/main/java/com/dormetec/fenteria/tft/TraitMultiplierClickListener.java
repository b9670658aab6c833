/*
 * Handles the two buttons of the trait multiplier dialog. Mode 0 saves and dismisses the dialog;
 * any other mode resets the multipliers to their defaults. Both actions are static helpers that
 * take the dialog instance.
 */
package com.dormetec.fenteria.tft;

import android.view.View;

public final class TraitMultiplierClickListener implements View.OnClickListener {

    public final TftTraitScoreMultiplierSetterDialogFragment fragment;

    public final int mode;

    public TraitMultiplierClickListener(TftTraitScoreMultiplierSetterDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                TftTraitScoreMultiplierSetterDialogFragment.saveAndDismiss(fragment);
                return;
            default:
                TftTraitScoreMultiplierSetterDialogFragment.resetToDefaults(fragment);
                return;
        }
    }
}
