/*
 * Holds the views of a layout whose root is a ViewPager2 and hands that root out through
 * ViewProvider.getView; both fields are set once in the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import view.ViewProvider;

/** View binding for tabbed_bans.xml: the pager is the layout root. */
public final class TabbedBansBinding implements ViewProvider {
    public final ViewPager2 root;
    public final ViewPager2 pager;

    /**
     * Root and pager are passed separately and never compared here.
     */
    public TabbedBansBinding(@NonNull ViewPager2 root, @NonNull ViewPager2 pager) {
        this.root = root;
        this.pager = pager;
    }

    @Override
    public View getView() {
        return root;
    }
}
