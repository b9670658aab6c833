/*
 * Binds one news article row. apply3 casts its three arguments to the article item, that row's
 * binding and its view holder, passes them with the captured helper to the news source adapter's
 * bindArticleItem, and returns the unit value.
 */
package com.dormetec.fenteria.news;

import adapter.AdapterHelper;

import androidx.recyclerview.widget.G0_2;

import app.ui.binding.NewsSourceItemBinding;

import core.UnitValue;

import app.functions.ThreeArgFunction;

public final class NewsArticleActionHandler implements ThreeArgFunction {
    public final NewsFragment.NewsSourceAdapter adapter;
    public final AdapterHelper callback;

    public NewsArticleActionHandler(NewsFragment.NewsSourceAdapter adapter, AdapterHelper helper) {
        this.adapter = adapter;
        this.callback = helper;
    }

    @Override // app.functions.ThreeArgFunction
    public final Object apply3(Object p1, Object p2, Object p3) {
        NewsFragment.NewsArticleItem article = (NewsFragment.NewsArticleItem) p1;
        NewsSourceItemBinding binding = (NewsSourceItemBinding) p2;
        G0_2 holder = (G0_2) p3;
        AdapterHelper adapterHelper = this.callback;
        NewsFragment.NewsSourceAdapter.bindArticleItem(this.adapter, adapterHelper, article, binding, holder);
        return UnitValue.INSTANCE;
    }
}
