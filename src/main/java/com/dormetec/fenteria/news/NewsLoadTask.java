/*
 * Deferred step in loading the news, with one constructor per kind so that the adapter field's
 * runtime type matches the cast in its branch.
 */
package com.dormetec.fenteria.news;

import com.dormetec.fenteria.scrape.WebsiteAdapter;
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader;

import core.UnitValue;

import app.functions.ZeroArgFunction;

public final class NewsLoadTask implements ZeroArgFunction {
    public final int kind;
    public final NewsFragment fragment;
    public final Object adapter;

    /**
     * Builds a kind 1 task, which passes a loaded website adapter to the fragment through
     * handleAdapterLoaded.
     */
    public NewsLoadTask(NewsFragment newsFragment, WebsiteAdapter adapter) {
        this.kind = 1;
        this.fragment = newsFragment;
        this.adapter = adapter;
    }

    @Override // app.functions.ZeroArgFunction
    public final Object get2() {
        switch (this.kind) {
            case 0:
                NewsFragment.handleLoadFinished((WebsiteAdapterLoader) this.adapter, this.fragment);
                return UnitValue.INSTANCE;
            default:
                NewsFragment.handleAdapterLoaded(this.fragment, (WebsiteAdapter) this.adapter);
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Builds a kind 0 task, which reports the finished loader through handleLoadFinished. Its
     * parameters come loader first, the reverse of the other constructor.
     */
    public NewsLoadTask(WebsiteAdapterLoader loader, NewsFragment fragment) {
        this.kind = 0;
        this.adapter = loader;
        this.fragment = fragment;
    }
}
