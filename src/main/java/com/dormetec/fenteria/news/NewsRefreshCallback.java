package com.dormetec.fenteria.news;

import refresh.RefreshListener;

public final class NewsRefreshCallback implements RefreshListener {
    public final NewsFragment fragment;

    public NewsRefreshCallback(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override // refresh.RefreshListener
    public final void onRefresh() {
        NewsFragment.Companion companion = NewsFragment.Companion;
        NewsFragment newsFragment = this.fragment;
        newsFragment.loadNews(true);
    }
}
