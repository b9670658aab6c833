/*
 * Pairs a HorizontalScrollView with a ChipGroup and returns the scroll view from getView. Neither
 * view is checked for null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.google.android.material.chip.ChipGroup;

import view.ViewProvider;

public final class ScrollChipGroupBinding implements ViewProvider {
    public final HorizontalScrollView scrollView;
    public final ChipGroup chipGroup;

    public ScrollChipGroupBinding(HorizontalScrollView scrollView, ChipGroup chipGroup) {
        this.scrollView = scrollView;
        this.chipGroup = chipGroup;
    }

    @Override
    public final View getView() {
        return scrollView;
    }
}
