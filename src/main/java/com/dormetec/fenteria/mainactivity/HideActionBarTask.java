package com.dormetec.fenteria.mainactivity;

import androidx.lifecycle.y_2;

import com.google.android.material.appbar.AppBarLayout;

import g9.x_2;

/**
 * Runnable that passes the captured app bar and activity to the MainActivity$hideActionBar$1$1
 * work.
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
        int i = MainActivity.DEFAULT_FLAGS;
        MainActivity mainActivity = this.activity;
        x_2.p(y_2.g(mainActivity), null, null, new MainActivity$hideActionBar$1$1(this.appBarLayout, mainActivity, null), 3);
    }
}
