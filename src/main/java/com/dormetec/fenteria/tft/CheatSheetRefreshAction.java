/*
 * Refreshes the cheat sheet by calling updateViews on the captured fragment.
 */
package com.dormetec.fenteria.tft;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CheatSheetRefreshAction implements Function0 {

    public final TftCheatSheetFragment fragment;

    public final int mode;

    public CheatSheetRefreshAction(TftCheatSheetFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        TftCheatSheetFragment fragment = this.fragment;
        // Both branches do the same work, so the mode value does not change the outcome; Unit is
        // always returned.
        switch (this.mode) {
            case 0:
                TftCheatSheetFragment.Companion companion = TftCheatSheetFragment.Companion;
                fragment.updateViews();
                return unit;
            default:
                companion = TftCheatSheetFragment.Companion;
                fragment.updateViews();
                return unit;
        }
    }
}
