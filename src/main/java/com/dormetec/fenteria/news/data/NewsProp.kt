/*
 * Holds a section's properties; only the article list is readable from outside, the rest are
 * private.
 */
package com.dormetec.fenteria.news.data

class NewsProp {
    private val category: String? = null
    private val text: String? = null
    private val description: String? = null
    private val uid: String? = null
    private val imageUrl: String? = null
    private val url: UrlData? = null
    val articles: List<NewsArticle>? = null
}
