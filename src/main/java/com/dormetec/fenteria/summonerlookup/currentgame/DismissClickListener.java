/*
 * Dialog button listener whose onClick only reads CurrentGameDialogFragment.Companion, which
 * initializes that class if needed; it ignores both the dialog and the button.
 */
package com.dormetec.fenteria.summonerlookup.currentgame;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CurrentGameDialogFragment.Companion companion = CurrentGameDialogFragment.Companion;
    }
}
