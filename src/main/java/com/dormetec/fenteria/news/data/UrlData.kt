/*
 * A url paired with an internal flag that defaults to false.
 */
package com.dormetec.fenteria.news.data

class UrlData {
    val url: String? = null
    val internal: Boolean = false
}
