/*
 * Touch listener that passes every motion event to the segment adapter's static onItemTouch
 * handler, together with the adapter and view holder captured at construction.
 */
package com.dormetec.fenteria.mybuild;

import android.view.MotionEvent;
import android.view.View;

public final class BuildSegmentTouchListener implements View.OnTouchListener {

    public final AddBuildSegmentDialogFragment.BuildSegmentAdapter adapter;
    public final AddBuildSegmentDialogFragment.ItemItemViewHolder holder;

    public BuildSegmentTouchListener(AddBuildSegmentDialogFragment.BuildSegmentAdapter adapter, AddBuildSegmentDialogFragment.ItemItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    // Always consumes the touch event.
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        AddBuildSegmentDialogFragment.ItemItemViewHolder holderRef = this.holder;
        AddBuildSegmentDialogFragment.BuildSegmentAdapter.onItemTouch(this.adapter, holderRef, event);
        // Returning true marks the event as handled, so the view's own touch handling, including
        // click detection, does not run for it.
        return true;

    }
}
