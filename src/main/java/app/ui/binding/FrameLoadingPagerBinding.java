/*
 * Holds a FrameLayout root, a LoadingView spinner and a ViewPager2, each stored once as given and
 * not checked. getView returns the root, and the class sets no pager adapter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.dormetec.fenteria.view.LoadingView;

import view.ViewProvider;

public final class FrameLoadingPagerBinding implements ViewProvider {
    public final FrameLayout root;
    public final LoadingView spinner;
    public final ViewPager2 viewPagerSummonerInfo;

    public FrameLoadingPagerBinding(FrameLayout root, LoadingView spinner,
                                    ViewPager2 viewPagerSummonerInfo) {
        this.root = root;
        this.spinner = spinner;
        this.viewPagerSummonerInfo = viewPagerSummonerInfo;
    }

    @Override
    public final View getView() {
        return root;
    }
}
