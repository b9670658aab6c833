/*
 * Click listener for SummonerLookupController. Action 0, named REGION_BTN_CLICKED, shows the
 * region menu for the clicked view. Any other action goes to onRegionButtonClicked with the same
 * view.
 */
package com.dormetec.fenteria.summonerlookup;

import android.view.View;

public final class SummonerLookupClickListener implements View.OnClickListener {

    public final SummonerLookupController controller;
    public final int action;

    private static final int REGION_BTN_CLICKED = 0;

    public SummonerLookupClickListener(SummonerLookupController controller, int what) {
        this.controller = controller;
        this.action = what;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case REGION_BTN_CLICKED: SummonerLookupController.showRegionMenu(controller, v); return;
            default: SummonerLookupController.onRegionButtonClicked(controller, v); return;
        }
    }
}
