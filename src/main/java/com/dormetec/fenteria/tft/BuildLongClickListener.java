/*
 * Long-press listener for one row of the builds list. It hands the row's view holder to the
 * adapter's startSelectionMode and returns that call's result, which Android reads as whether the
 * long press was consumed.
 */
package com.dormetec.fenteria.tft;

import android.view.View;

public final class BuildLongClickListener implements View.OnLongClickListener {
    public final TftBuildsFragment.TftBuildsAdapter adapter;
    public final TftBuildsFragment.TftBuildViewHolder holder;
    public final TftBuildsFragment fragment;

    public BuildLongClickListener(TftBuildsFragment tftBuildsFragment, TftBuildsFragment.TftBuildsAdapter tftBuildsAdapter, TftBuildsFragment.TftBuildViewHolder tftBuildViewHolder) {
        this.fragment = tftBuildsFragment;
        this.adapter = tftBuildsAdapter;
        this.holder = tftBuildViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // A true result keeps Android from also performing a normal click when the press is
        // released.
        return this.adapter.startSelectionMode(this.holder);
    }
}
