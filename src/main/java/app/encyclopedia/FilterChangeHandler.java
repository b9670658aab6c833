/*
 * Reacts to a tab and page choice by hiding the fade-out loading view, collapsing the search
 * action view when one exists, and selecting that page on the fragment.
 */
package app.encyclopedia;

import android.view.MenuItem;

import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment;

public final class FilterChangeHandler implements kotlin.jvm.functions.Function2<Integer, Integer, Object> {
    public final EncyclopediaFragment fragment;

    public FilterChangeHandler(EncyclopediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Integer tab, Integer page) {
        Boolean trueValue = Boolean.TRUE;
        Boolean falseValue = Boolean.FALSE;
        // Unboxing both arguments means a null tab or page throws before any view is touched.
        int tabValue = tab;
        int pageValue = page;
        boolean booleanValue = trueValue;
        boolean booleanValue2 = falseValue;
        EncyclopediaFragment fragment = this.fragment;
        fragment.hideFadeOutLoadingView();
        MenuItem menuItem = fragment.getMenuSearch();
        if (menuItem != null) {
            menuItem.collapseActionView();
        }
        // Passes null as the third argument and the true and false flags taken from the constants
        // above.
        fragment.selectPage(tabValue, pageValue, null, booleanValue, booleanValue2);
        return kotlin.Unit.INSTANCE;
    }
}
