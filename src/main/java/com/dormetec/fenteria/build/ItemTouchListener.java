/*
 * Forwards every touch on an item's drag handle, together with its view holder, to the adapter's
 * static onDragHandleTouch.
 */
package com.dormetec.fenteria.build;

import android.view.MotionEvent;
import android.view.View;

public final class ItemTouchListener implements View.OnTouchListener {
    public final BuildEditorDialogFragment.ItemBuildAdapter adapter;
    public final BuildEditorDialogFragment.ItemItemViewHolder viewHolder;

    public ItemTouchListener(BuildEditorDialogFragment.ItemBuildAdapter adapter, BuildEditorDialogFragment.ItemItemViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        BuildEditorDialogFragment.ItemItemViewHolder viewHolder = this.viewHolder;
        BuildEditorDialogFragment.ItemBuildAdapter.onDragHandleTouch(this.adapter, viewHolder, event);
        // Returning true marks the event consumed, so the view's own touch handling is skipped and
        // later events of the gesture keep arriving here.
        return true;
    }
}
