/*
 * Opens the cheat sheet's encyclopedia entry for a tapped trait or champion, depending on mode.
 */
package com.dormetec.fenteria.tft;

import com.dormetec.fenteria.library.tft.TftChampionInfo;
import com.dormetec.fenteria.library.tft.TftTraitInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheatSheetItemCallback implements Function1 {

    public final TftCheatSheetFragment fragment;

    public final int mode;

    public CheatSheetItemCallback(TftCheatSheetFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        TftCheatSheetFragment fragment = this.fragment;
        // Mode 0 expects a TftTraitInfo and shows that trait. Any other mode expects a
        // TftChampionInfo, and passing the other type throws a ClassCastException.
        switch (this.mode) {
            case 0:
                TftCheatSheetFragment.showTraitEncyclopedia(fragment, (TftTraitInfo) obj);
                return Unit.INSTANCE;
            default:
                TftCheatSheetFragment.showChampionEncyclopedia(fragment, (TftChampionInfo) obj);
                return Unit.INSTANCE;
        }
    }
}
