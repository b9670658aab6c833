package app.ui3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Follows a FilterSheet's bottom sheet once it is set up: the host container shows while the sheet
 * is open; when the sheet is hidden its views leave the container, the container hides again and
 * the sheet's back-press callback is dropped.
 */
public final class SheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
    public final FilterSheet sheet;
    public final ViewGroup container;
    public final FrameLayout sheetContainer;
    public final ActivityHost host;
    public final View sheetView;

    public SheetStateListener(FilterSheet sheet, ViewGroup container, FrameLayout sheetContainer, ActivityHost host, View sheetView) {
        this.sheet = sheet;
        this.container = container;
        this.sheetContainer = sheetContainer;
        this.host = host;
        this.sheetView = sheetView;
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            container.removeView(sheetContainer);
            if (container.getChildCount() == 0) {
                container.setVisibility(View.INVISIBLE);
            }
            sheet.getBackPressCallback().remove();
            sheet.setContainer(null);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
