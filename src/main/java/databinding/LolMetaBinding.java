/*
 * Wraps an already inflated layout whose root is a LinearLayout and finds its toolbar, tab strip,
 * pager and loading view once, in the private constructor, so callers reach them through final
 * fields. bind is the only way in, and getRoot and getView hand back the same root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.LoadingView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import view.ViewProvider;

/** View binding for lol_meta.xml. */
public final class LolMetaBinding implements ViewProvider {
    public final LinearLayout root;
    public final MaterialToolbar toolbar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final LoadingView loadingView;

    /**
     * Lookups use findViewById on root, which searches root and its descendants; a missing ID
     * leaves that field null rather than throwing.
     */
    private LolMetaBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        loadingView = root.findViewById(R.id.loading_view);
    }

    @NonNull
    public static LolMetaBinding bind(@NonNull View view) {
        // The cast throws ClassCastException if view is not a LinearLayout.
        return new LolMetaBinding((LinearLayout) view);
    }

    public LinearLayout getRoot() {
        return root;
    }

    @Override
    public View getView() {
        return root;
    }
}
