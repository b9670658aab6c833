/*
 * Holds one parsed news article and maps its source enum to a display string resource.
 */
package com.dormetec.fenteria.news

import androidx.annotation.StringRes
import com.dormetec.fenteria.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewsArticle(val source: Source, val lastUpdateDate: Long, val title: String, val excerpt: String?,
                  val url: String, val iconUrl: String?) : Comparable<NewsArticle> {
    enum class Source {
        Riot,
        RiotPatch,
        Reddit
    }

    /**
     * Adding a Source value breaks compilation here until it gets a string resource, since this
     * when must be exhaustive.
     */
    @get:StringRes
    val sourceNameRes: Int
        get() = when (source) {
            Source.Riot -> R.string.news_source_riot
            Source.RiotPatch -> R.string.news_source_riot_patch
            Source.Reddit -> R.string.news_source_reddit
        }

    // Newest articles sort first
    override fun compareTo(other: NewsArticle) =
        lastUpdateDate.compareTo(other.lastUpdateDate) * -1
}
