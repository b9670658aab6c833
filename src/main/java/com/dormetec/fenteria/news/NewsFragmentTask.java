/*
 * Zero-argument task for the news screen, where kind decides both the action and the type that
 * target must have.
 */
package com.dormetec.fenteria.news;

import core.UnitValue;

import app.functions.ZeroArgFunction;

public final class NewsFragmentTask implements ZeroArgFunction {
    public final int kind;
    public final Object target;

    public NewsFragmentTask(Object host, int i) {
        this.kind = i;
        this.target = host;
    }

    @Override // app.functions.ZeroArgFunction
    public final Object get2() {
        // Kind 0 returns the locale menu built for the fragment, and kind 1 scrolls the fragment
        // back to the top. Any other kind treats target as the news source adapter and notifies it
        // that data changed, and kinds 1 and up return unit.
        switch (this.kind) {
            case 0:
                return NewsFragment.createLocaleMenu((NewsFragment) this.target);
            case 1:
                NewsFragment.scrollToTopIfAtStart((NewsFragment) this.target);
                return UnitValue.INSTANCE;
            default:
                NewsFragment.NewsSourceAdapter.notifyDataChanged((NewsFragment.NewsSourceAdapter) this.target);
                return UnitValue.INSTANCE;
        }
    }
}
