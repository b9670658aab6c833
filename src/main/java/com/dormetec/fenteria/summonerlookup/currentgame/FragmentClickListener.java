/*
 * Dialog button listener that calls openMatchComposition on the captured CurrentGameDialogFragment
 * for any button pressed; the dialog and the button index are ignored.
 */
package com.dormetec.fenteria.summonerlookup.currentgame;

import android.content.DialogInterface;

public final class FragmentClickListener implements DialogInterface.OnClickListener {
    public final CurrentGameDialogFragment fragment;

    public FragmentClickListener(CurrentGameDialogFragment currentGameDialogFragment) {
        this.fragment = currentGameDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CurrentGameDialogFragment.openMatchComposition(this.fragment);
    }
}
