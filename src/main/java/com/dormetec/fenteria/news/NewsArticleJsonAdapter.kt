/*
 * Reads and writes NewsArticle as a JSON object through Moshi. fromJson matches each key against
 * options by index, hands each value to a per-type adapter and skips unknown keys. source,
 * lastUpdateDate, title and url must be present and non-null, while excerpt and iconUrl may be
 * absent or null. toJson writes the six names in a fixed order.
 */
package com.dormetec.fenteria.news

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.util.UiHelpers

class NewsArticleJsonAdapter(moshi: Moshi) : JsonAdapter<NewsArticle>() {

    /**
     * The position of each name here is the branch number used in fromJson, so reordering these
     * strings requires renumbering those branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("source", "lastUpdateDate", "title", "excerpt", "url", "iconUrl")

    private val sourceAdapter: JsonAdapter<NewsArticle.Source> =
            moshi.adapter(NewsArticle.Source::class.java, setOf(), "source")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            setOf(), "lastUpdateDate")

    /**
     * Shared by title and url, both of which reject null after reading.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            setOf(), "title")

    /**
     * Also used for iconUrl; null values pass through rather than being rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            setOf(), "excerpt")

    override fun fromJson(reader: JsonReader): NewsArticle {
        // Every field starts null so that a key never seen in the object can be detected after the
        // loop.
        var source: NewsArticle.Source? = null
        var lastUpdateDate: Long? = null
        var title: String? = null
        var excerpt: String? = null
        var url: String? = null
        var iconUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options, and that branch skips the name
            // together with its value.
            when (reader.selectName(options)) {
                0 -> {
                    source = sourceAdapter.fromJson(reader)
                    // A key present with a JSON null value fails here as an unexpected null, which
                    // is a different error from the missing-property one raised after the loop.
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                }
                1 -> {
                    lastUpdateDate = longAdapter.fromJson(reader)
                    if (lastUpdateDate == null) {
                        throw Util.unexpectedNull("lastUpdateDate", "lastUpdateDate", reader)
                    }
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                // excerpt stays null whether the key is absent or its value is null.
                3 -> {
                    excerpt = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
                5 -> {
                    iconUrl = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required keys never seen throw missingProperty in this order; for example {"title":"a"}
        // fails on source before title or url is checked.
        if (source == null) {
            throw Util.missingProperty("source", "source", reader)
        }

        if (lastUpdateDate == null) {
            throw Util.missingProperty("lastUpdateDate", "lastUpdateDate", reader)
        }

        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }

        if (url == null) {
            throw Util.missingProperty("url", "url", reader)
        }

        return NewsArticle(source, lastUpdateDate, title, excerpt, url, iconUrl)
    }

    override fun toJson(writer: JsonWriter, value: NewsArticle?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("source")
        sourceAdapter.toJson(writer, value.source)

        writer.name("lastUpdateDate")
        longAdapter.toJson(writer, value.lastUpdateDate)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        // Nullable fields go through the nullable adapter, so a null excerpt or iconUrl is handed
        // to the writer as a null value.
        writer.name("excerpt")
        nullableStringAdapter.toJson(writer, value.excerpt)

        writer.name("url")
        stringAdapter.toJson(writer, value.url)

        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value.iconUrl)

        writer.endObject()
    }

    override fun toString(): String {
        return UiHelpers.buildStringWithCapacity(33, "GeneratedJsonAdapter(NewsArticle)", "toString(...)")
    }
}
