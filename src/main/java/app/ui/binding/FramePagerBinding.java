/*
 * Pairs a FrameLayout root with a CustomViewPager child. getView() returns the root, and the pager
 * is reached through viewPager.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dormetec.fenteria.view.CustomViewPager;

import view.ViewProvider;

public final class FramePagerBinding implements ViewProvider {
    public final FrameLayout root;
    public final CustomViewPager viewPager;

    public FramePagerBinding(
        @NonNull FrameLayout root,
        @NonNull CustomViewPager viewPager
    ) {
        this.root = root;
        this.viewPager = viewPager;
    }

    @Override public final View getView() {
        return root;
    }

}
