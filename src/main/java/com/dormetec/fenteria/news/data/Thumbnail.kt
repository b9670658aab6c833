/*
 * Holds a thumbnail's optional height, width, size and url, with value equality, hashing and a
 * text form written by hand.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonClass
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * The generated adapter relies on the mask constructor below, whose parameters follow JSON option
 * order rather than this constructor's order.
 */
@JsonClass(generateAdapter = true)
class Thumbnail(
    val height: Long?,
    val width: Long?,
    val size: String?,
    val url: String?
) {
    // Looked up reflectively by ThumbnailJsonAdapter; each set bit in mask leaves that value null.
    constructor(
        height: Long?,
        size: String?,
        url: String?,
        width: Long?,
        mask: Int,
        marker: DefaultConstructorMarker?
    ) : this(
        if ((mask and 1) != 0) null else height,
        if ((mask and 8) != 0) null else width,
        if ((mask and 2) != 0) null else size,
        if ((mask and 4) != 0) null else url
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Thumbnail) return false
        return height == other.height && size == other.size && url == other.url && width == other.width
    }

    /**
     * Combines the fields in the same order as equals, using the multiplier 31 and counting null
     * as 0, so equal thumbnails always hash alike.
     */
    override fun hashCode(): Int {
        var result = height?.hashCode() ?: 0
        result = result * 31 + (size?.hashCode() ?: 0)
        result = result * 31 + (url?.hashCode() ?: 0)
        result = result * 31 + (width?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Thumbnail(height=$height, size=$size, url=$url, width=$width)"
}
