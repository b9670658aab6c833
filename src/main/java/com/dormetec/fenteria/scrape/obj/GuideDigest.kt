/*
 * Holds one guide's metadata as read from JSON and ranks guides by a score built from views and
 * votes, treating any null count as 0.
 */
package com.dormetec.fenteria.scrape.obj

import com.squareup.moshi.JsonClass
import kotlin.math.log10

@JsonClass(generateAdapter = true)
data class GuideDigest(
        val type: Int? = 0,
        val role: Int? = 0,
        val url: String? = null,
        val title: String? = null,
        val author: String? = null,
        val lastUpdated: Long? = 0,
        val views: Int? = 0,
        val likes: Int? = 0,
        val dislikes: Int? = 0
) {
    companion object {
        const val TYPE_MOBAFIRE = 1

        // Like ratio (0.75 when there are no votes) weighted by log10 of views plus votes.
        fun computeScore(digest: GuideDigest): Float {
            val likes = digest.likes ?: 0
            val dislikes = digest.dislikes ?: 0
            val views = digest.views ?: 0
            // Example: 30 likes, 10 dislikes and 959 views give a ratio of 0.75 and log10(1000) =
            // 3, so the score is 2.25.
            val ratio = (likes + dislikes).let { if (it == 0) 0.75F else likes.toFloat() / it }
            val viewsFactor = log10((views + (likes + dislikes).coerceAtLeast(0) + 1).toDouble())
            return (viewsFactor * ratio).toFloat()
        }
    }

    /**
     * Computed on first read and then cached; it is not a constructor property, so equals,
     * hashCode and copy ignore it.
     */
    val score by lazy { computeScore(this) }

    override fun toString(): String {
        return "$title\nBy $author updated $lastUpdated\nViews: $views   Likes: $likes   Dislikes: $dislikes"
    }
}
