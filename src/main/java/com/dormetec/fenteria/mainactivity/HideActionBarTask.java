package com.dormetec.fenteria.mainactivity;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Runnable that passes the captured app bar and activity to the hide animation
 * (HideActionBarAnimation.kt).
 */
public final class HideActionBarTask implements Runnable {
    public final MainActivity activity;
    public final AppBarLayout appBarLayout;

    public HideActionBarTask(MainActivity mainActivity, AppBarLayout appBarLayout2) {
        this.activity = mainActivity;
        this.appBarLayout = appBarLayout2;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        HideActionBarAnimationKt.hideActionBar(mainActivity, this.appBarLayout);
    }
}
