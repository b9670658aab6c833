/*
 * Pairs a private type string with the section's readable properties.
 */
package com.dormetec.fenteria.news.data

class NewsSection {
    private val type: String? = null
    val props: NewsProp? = null
}
