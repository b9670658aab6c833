/*
 * Starts multi-selection in the my-builds list when a build row is long-pressed, by passing the
 * captured item, adapter and fragment to the adapter's startSelection.
 */
package com.dormetec.fenteria.mybuild;

import android.view.View;

public final class BuildLongClickListener implements View.OnLongClickListener {
    public final AllMyBuildsFragment fragment;
    public final AllMyBuildsFragment.MyBuildsAdapter adapter;
    public final AllMyBuildsFragment.Item.BuildItem buildItem;

    public BuildLongClickListener(AllMyBuildsFragment.Item.BuildItem buildItem, AllMyBuildsFragment.MyBuildsAdapter myBuildsAdapter, AllMyBuildsFragment allMyBuildsFragment) {
        this.fragment = allMyBuildsFragment;
        this.adapter = myBuildsAdapter;
        this.buildItem = buildItem;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        AllMyBuildsFragment.Item.BuildItem buildItem = this.buildItem;
        AllMyBuildsFragment allMyBuildsFragment = this.fragment;
        // The adapter's result is returned unchanged, so startSelection alone decides whether the
        // long press is consumed and the normal click is suppressed.
        return this.adapter.startSelection(buildItem, this.adapter, allMyBuildsFragment);
    }
}
