/*
 * Click listener for LookupGameByIdDialogFragment whose id, fixed at construction, picks the
 * action. 0 opens the region picker with the clicked view, and any other value submits the lookup.
 */
package com.dormetec.fenteria.summonerlookup;

import android.view.View;

public final class LookupGameByIdClickListener implements View.OnClickListener {

    public final int id;
    public final LookupGameByIdDialogFragment fragment;

    private final static int WHAT_REGION_PICKER = 0;

    public LookupGameByIdClickListener(LookupGameByIdDialogFragment l, int id) {
        this.id = id;
        this.fragment = l;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case WHAT_REGION_PICKER: fragment.showRegionPicker(v); return;
            default: fragment.submitLookup(); return;
        }
    }
}
