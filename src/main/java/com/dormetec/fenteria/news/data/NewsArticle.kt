/*
 * Holds one article's text, title, date, image url and link; every field starts null.
 */
package com.dormetec.fenteria.news.data

class NewsArticle {
    val text: String? = null
    val title: String? = null
    private val uid: String? = null
    private val authors: List<String>? = null
    val date: String? = null
    private val category: String? = null
    val imageUrl: String? = null
    val link: UrlData? = null
}
