/*
 * Runnable that, when run, passes the activity and the adsEnabled flag captured at construction
 * into a new MainActivity$showAds$1$1. That object goes to x_2.p with y_2.g of the activity.
 */
package com.dormetec.fenteria.mainactivity;

import androidx.lifecycle.y_2;

import g9.x_2;

public final class ShowAdsTask implements Runnable {
    public final MainActivity activity;
    public final boolean adsEnabled;

    public ShowAdsTask(MainActivity mainActivity, boolean z) {
        this.activity = mainActivity;
        this.adsEnabled = z;
    }

    @Override
    public final void run() {
        int i = MainActivity.DEFAULT_FLAGS;
        MainActivity mainActivity = this.activity;
        x_2.p(y_2.g(mainActivity), null, null, new MainActivity$showAds$1$1(mainActivity, this.adsEnabled, null), 3);
    }
}
