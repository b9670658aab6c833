/*
 * Routes a click to one of four actions chosen by mode: selecting a trait in the trait picker,
 * opening the champion picker for a build, showing an item's encyclopedia entry, or handing a
 * trait to a callback. Each mode casts the stored target and payload to the types it expects.
 */
package com.dormetec.fenteria.tft;

import android.view.View;

import com.dormetec.fenteria.library.tft.TftItemInfo;
import com.dormetec.fenteria.library.tft.TftTraitInfo;

import kotlin.jvm.functions.Function1;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object payload;

    public ActionClickListener(Object target, int mode, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Target and payload play different roles in each mode, and in mode 1 the fragment is the
        // payload rather than the target. A listener built with the wrong pair only fails, with a
        // ClassCastException, when it is clicked.
        switch (mode) {
            case 0: {
                TftTraitInfo trait = (TftTraitInfo) payload;
                TftTraitPickerDialogFragment.TraitsAdapter adapter = (TftTraitPickerDialogFragment.TraitsAdapter) target;
                TftTraitPickerDialogFragment.TraitsAdapter.notifyTraitSelected(adapter, trait);
                break;
            }
            case 1: {
                TftBuild build = (TftBuild) target;
                TftBuildDetailsFragment.showChampionPicker(build, (TftBuildDetailsFragment) payload);
                break;
            }
            case 2: {
                TftItemInfo itemInfo = (TftItemInfo) payload;
                TftCheatSheetFragment.showItemEncyclopedia((TftCheatSheetFragment) target, itemInfo);
                break;
            }
            // Any mode other than 0 to 2 treats target as a one-argument callback and passes it
            // the trait payload.
            default: {
                TftUtil util = TftUtil.INSTANCE;
                ((Function1) target).invoke((TftTraitInfo) payload);
                break;
            }
        }
    }
}
