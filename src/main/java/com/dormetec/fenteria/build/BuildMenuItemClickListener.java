/*
 * Routes popup menu clicks on a build menu to BuildPopupMenuHelper.onMenuItemClicked with the host
 * activity, the item id and the stored callback, holding the activity only weakly.
 */
package com.dormetec.fenteria.build;

import android.app.Activity;
import android.view.MenuItem;

import java.lang.ref.WeakReference;

import androidx.appcompat.widget.PopupMenu;

public final class BuildMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final WeakReference<Activity> activityRef;
    public final BuildPopupMenuHelper.BuildMenuCallback callback;

    public BuildMenuItemClickListener(WeakReference<Activity> ref, BuildPopupMenuHelper.BuildMenuCallback cb) {
        activityRef = ref;
        callback = cb;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // If the activity has been collected, get returns null and the click is reported as not
        // handled (false), without calling the helper.
        Activity activity = activityRef.get();
        return activity != null && BuildPopupMenuHelper.onMenuItemClicked(activity, item.getItemId(), callback);
    }
}
