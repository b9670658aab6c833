/*
 * Holds a ViewPager2 under two fields. bind() fills both fields from the one view it is given,
 * because that view is the layout's root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import view.ViewProvider;

public final class DualViewPagerBinding implements ViewProvider {
    public final ViewPager2 root;
    public final ViewPager2 pager;

    public DualViewPagerBinding(
        @NonNull ViewPager2 root,
        @NonNull ViewPager2 secondPager
    ) {
        this.root = root;
        this.pager = secondPager;
    }

    @Override public final View getView() {
        return root;
    }


    /** The pager layout (fragment_dramedex_analysis_tab): its root is the pager. */
    @NonNull
    public static DualViewPagerBinding bind(@NonNull View view) {
        ViewPager2 pager = (ViewPager2) view;
        // root and pager are the same object here, so adapter or page changes made through either
        // field apply to both.
        return new DualViewPagerBinding(pager, pager);
    }
}
