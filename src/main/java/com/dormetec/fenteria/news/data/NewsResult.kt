/*
 * Holds only a nullable page context for the news data.
 */
package com.dormetec.fenteria.news.data

class NewsResult {
    val pageContext: PageContext? = null
}
