package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import view.ViewProvider;

/**
 * FrameLayout root with a ViewPager2. getView returns the frame, not the pager.
 */
public final class FramePagerBinding2 implements ViewProvider {
    public final FrameLayout root;
    public final ViewPager2 viewPager;

    public FramePagerBinding2(FrameLayout root, ViewPager2 viewPager) {
        this.root = root;
        this.viewPager = viewPager;
    }

    @Override
    public final View getView() {
        return root;
    }
}
