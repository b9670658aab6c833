/*
 * Runnable that picks a starting state for a Material bottom sheet from the container's width and
 * then attaches a SheetStateListener to the behavior. Every input is captured in the constructor,
 * but the width is read only when run executes. A width of 0 before layout therefore takes the
 * narrow branch unless the maximum width is negative.
 */
package app.ui3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dormetec.fenteria.activity.abs.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

public final class BottomSheetSetup implements Runnable {
    public final BottomSheetBehavior behavior;
    public final ViewGroup container;
    public final boolean expanded;
    public final BaseActivity activity;
    public final FilterSheet listenerHolder;
    public final FrameLayout sheetContainer;
    public final View sheetView;

    public BottomSheetSetup(
            ViewGroup container,
            BottomSheetBehavior behavior,
            boolean expanded,
            FilterSheet listenerHolder,
            FrameLayout sheetContainer,
            ActivityHost outerListener,
            View sheetView) {
        this.container = container;
        this.behavior = behavior;
        this.expanded = expanded;
        this.listenerHolder = listenerHolder;
        this.sheetContainer = sheetContainer;
        // The host is stored as BaseActivity and cast back to ActivityHost in run, so it must be
        // both types; anything else throws ClassCastException here or in run.
        this.activity = (BaseActivity) outerListener;
        this.sheetView = sheetView;
    }

    @Override
    public final void run() {
        // Example: a 1200 px container with max width 640 skips collapsed and expands, while a 400
        // px container with max width 640 and expanded false collapses to state 4.
        int n = this.container.getWidth();
        BottomSheetBehavior behavior = this.behavior;
        int n2 = behavior.getMaxWidth();
        // Wider than the sheet's maximum width: skips the collapsed state and expands regardless of
        // expanded. Otherwise expanded selects expanded (3) or collapsed (4).
        if (n > n2) {
            behavior.setSkipCollapsed(true);
            behavior.setState(3);
        } else {
            if (this.expanded) {
                behavior.setState(3);
            } else {
                behavior.setState(4);
            }
        }
        // A new listener is built on each run from the same filter sheet, containers, host and
        // sheet view.
        SheetStateListener listener = new SheetStateListener(
                this.listenerHolder,
                this.container,
                this.sheetContainer,
                (ActivityHost) this.activity,
                this.sheetView);
        // Adding is skipped when the behavior already holds this listener.
        behavior.addBottomSheetCallback(listener);
    }
}
