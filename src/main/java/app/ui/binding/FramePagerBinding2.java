/*
 * Binds a FrameLayout around a single ViewPager2. The binding is built directly or by inflate from
 * layout fragment_tft_tabbed, and both getView and getRoot return the frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.dormetec.fenteria.R;

import view.ViewProvider;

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

    /**
     * Returns the same root as getView, but typed as FrameLayout.
     */
    public FrameLayout getRoot() {
        return root;
    }

    /** Inflates layout/fragment_tft_tabbed, a frame around one ViewPager2. */
    public static FramePagerBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the return value is the frame itself. It is added to parent only
        // when attachToParent is true.
        View rootView = inflater.inflate(R.layout.fragment_tft_tabbed, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // findViewById is generic, so its result is typed as ViewPager2 without a cast. It is null
        // if the layout has no view with id viewPager.
        return new FramePagerBinding2((FrameLayout) rootView, rootView.findViewById(R.id.viewPager));
    }
}
