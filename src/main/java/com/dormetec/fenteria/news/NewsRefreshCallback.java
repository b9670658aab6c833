/*
 * Reloads the news when the user pulls to refresh, by calling loadNews on the captured fragment.
 */
package com.dormetec.fenteria.news;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class NewsRefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final NewsFragment fragment;

    public NewsRefreshCallback(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override // SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        NewsFragment.Companion companion = NewsFragment.Companion;
        NewsFragment newsFragment = this.fragment;
        // loadNews gives this flag its meaning, and this refresh path always passes true.
        newsFragment.loadNews(true);
    }
}
