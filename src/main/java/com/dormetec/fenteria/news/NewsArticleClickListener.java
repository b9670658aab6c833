/*
 * Opens a tapped news article by passing the captured article and the news source adapter to
 * openArticleUrl, while ignoring the clicked view.
 */
package com.dormetec.fenteria.news;

import android.view.View;

public final class NewsArticleClickListener implements View.OnClickListener {
    public final NewsArticle article;
    public final NewsFragment.NewsSourceAdapter adapter;

    public NewsArticleClickListener(NewsArticle newsArticle, NewsFragment.NewsSourceAdapter newsSourceAdapter) {
        this.article = newsArticle;
        this.adapter = newsSourceAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NewsFragment.NewsSourceAdapter.openArticleUrl(this.article, this.adapter);
    }
}
