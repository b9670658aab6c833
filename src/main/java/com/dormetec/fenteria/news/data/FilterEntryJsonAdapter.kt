/*
 * Converts FilterEntry to and from a JSON object with the keys typename, uid, title and articles.
 * One nullable String adapter serves the first three keys, and a parameterized List adapter
 * handles articles. While reading, fromJson clears bit 0, 1, 2 or 3 of a mask for each key it
 * finds. It then builds the object with the normal constructor only when all four were present,
 * and otherwise with the cached reflective defaults constructor. toJson writes all four keys in
 * the same order.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilterEntryJsonAdapter(moshi: Moshi) : JsonAdapter<FilterEntry>() {
    /**
     * These indices must match the when branches in fromJson: 0 typename, 1 uid, 2 title, 3
     * articles.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("typename", "uid", "title", "articles")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "typename")

    private val nullableListOfArticleAdapter: JsonAdapter<List<Article>?> =
            moshi.adapter(
            Types.newParameterizedType(List::class.java, Article::class.java),
            emptySet(), "articles")

    @Volatile
    private var constructorRef: Constructor<FilterEntry>? = null

    override fun fromJson(reader: JsonReader): FilterEntry {
        var typename: String? = null
        var uid: String? = null
        var title: String? = null
        var articles: List<Article>? = null
        // Starts as all ones. Each key found clears its own bit, and its value is stored even if
        // it is null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skips any key not listed in options, together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    typename = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    uid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    articles = nullableListOfArticleAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // All four bits cleared gives 0xfffffff0. For example, JSON {"uid":"a","title":null}
        // clears bits 1 and 2, giving 0xfffffff9. So the else branch runs: typename and articles
        // take their defaults, while title is passed as an explicit null.
        return if (mask == 0xfffffff0.toInt()) {
            FilterEntry(
                    typename = typename,
                    uid = uid,
                    title = title,
                    articles = articles
            )
        } else {
            // Looked up once and then reused from constructorRef. Parameter types follow the
            // declaration order, then the int mask and the marker type.
            val localConstructor: Constructor<FilterEntry> = this.constructorRef ?:
            FilterEntry::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing null fills the marker parameter. The mask tells the constructor which
            // arguments to replace with defaults.
            localConstructor.newInstance(
                    typename,
                    uid,
                    title,
                    articles,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, filterEntry: FilterEntry?) {
        // A null FilterEntry cannot be written directly and must go through a nullSafe wrapper.
        if (filterEntry == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("typename")
        nullableStringAdapter.toJson(writer, filterEntry.typename)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, filterEntry.uid)
        writer.name("title")
        nullableStringAdapter.toJson(writer, filterEntry.title)
        writer.name("articles")
        nullableListOfArticleAdapter.toJson(writer, filterEntry.articles)
        writer.endObject()
    }

    /**
     * The capacity of 33 equals the length of the produced string.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("FilterEntry").append(')')
    }
}
