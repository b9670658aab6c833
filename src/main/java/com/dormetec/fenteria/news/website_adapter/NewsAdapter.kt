/*
 * Base for news adapters: getData is fixed to return getNewsArticles, so subclasses supply only
 * the articles.
 */
package com.dormetec.fenteria.news.website_adapter

import com.dormetec.fenteria.news.NewsArticle
import com.dormetec.fenteria.scrape.WebsiteAdapter

abstract class NewsAdapter : WebsiteAdapter() {
    abstract fun getNewsArticles(): List<NewsArticle>

    final override fun getData(): List<NewsArticle> = getNewsArticles()
}
