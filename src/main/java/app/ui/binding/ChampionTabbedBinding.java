package app.ui.binding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import view.ViewProvider;

/** View binding for champion_tabbed.xml, whose root is the tabs' pager itself. */
public final class ChampionTabbedBinding implements ViewProvider {
    public final ViewPager2 root;
    public final ViewPager2 viewPager;

    public ChampionTabbedBinding(ViewPager2 root, ViewPager2 viewPager) {
        this.root = root;
        this.viewPager = viewPager;
    }

    @Override
    public View getView() {
        return root;
    }
}
