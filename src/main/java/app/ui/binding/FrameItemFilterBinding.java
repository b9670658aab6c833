/*
 * Holds a FrameLayout root with an overlay View and an ItemFilterView. getView() returns the root,
 * and callers reach the overlay and the filter through the fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dormetec.fenteria.view.ItemFilterView;

import view.ViewProvider;

public final class FrameItemFilterBinding implements ViewProvider {
    public final FrameLayout root;
    public final View overlay;
    public final ItemFilterView filterView;

    public FrameItemFilterBinding(
        @NonNull FrameLayout root,
        @NonNull View overlay,
        @NonNull ItemFilterView filterView
    ) {
        this.root = root;
        this.overlay = overlay;
        this.filterView = filterView;
    }

    @Override public final View getView() {
        return root;
    }

}
