/*
 * Top-level news payload holding a nullable list of sections.
 */
package com.dormetec.fenteria.news.data

class NewsData {
    val sections: List<NewsSection>? = null
}
