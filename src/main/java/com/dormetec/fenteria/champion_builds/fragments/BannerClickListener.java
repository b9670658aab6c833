/*
 * Removes the update-available banner through the owning ChampionBannerController when the banner
 * view is clicked.
 */
package com.dormetec.fenteria.champion_builds.fragments;

import android.view.View;

public final class BannerClickListener implements View.OnClickListener {
    public final ChampionBannerController owner;

    public BannerClickListener(ChampionBannerController championBannerController) {
        owner = championBannerController;
    }

    @Override
    public final void onClick(View v) {
        ChampionBannerController controller = owner;
        // The isAdded check makes a click delivered after the fragment has left its host do
        // nothing.
        if (controller.getFragment().isAdded()) {
            controller.removeBanner(ChampionHomeFragment.BannerType.UPDATE_AVAILABLE_BANNER, true);
        }
    }
}
