/*
 * Decides whether two NewsFragment items are the same entry: items of different classes never
 * match, articles match on equal URL, and footers always match.
 */
package com.dormetec.fenteria.news

class NewsItemComparator : (Any?, Any?) -> Boolean {
    override fun invoke(p1: Any?, p2: Any?): Boolean {
        val item1 = p1 as NewsFragment.Item
        val item2 = p2 as NewsFragment.Item
        return if (item1::class.java != item2::class.java) {
            false
        } else when (item1) {
            is NewsFragment.NewsArticleItem -> {
                val other = item2 as NewsFragment.NewsArticleItem
                item1.newsArticle.url == other.newsArticle.url
            }
            NewsFragment.FooterItem -> true
        }
    }
}
