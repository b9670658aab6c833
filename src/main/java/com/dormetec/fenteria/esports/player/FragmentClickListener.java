/*
 * One click listener class for three actions, chosen by the kind passed at construction. Kind 0
 * opens the header menu and kind 1 handles a header button, both on an EsportsPlayerAdapter
 * target. Any other kind treats the target as an EsportsPlayerFragment and runs its team button
 * handler. A target that doesn't match its kind fails the cast with ClassCastException on click.
 */
package com.dormetec.fenteria.esports.player;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FragmentClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                EsportsPlayerFragment.EsportsPlayerAdapter.showHeaderMenu((EsportsPlayerFragment.EsportsPlayerAdapter) target, view);
                return;
            case 1:
                EsportsPlayerFragment.EsportsPlayerAdapter.onHeaderButtonClicked((EsportsPlayerFragment.EsportsPlayerAdapter) target, view);
                return;
            default:
                EsportsPlayerFragment.onTeamButtonClicked((EsportsPlayerFragment) target);
                return;
        }
    }
}
