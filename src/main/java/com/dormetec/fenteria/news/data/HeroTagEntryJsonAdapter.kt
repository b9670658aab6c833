/*
 * Converts HeroTagEntry to and from a JSON object with Moshi, reading and writing only the
 * "articles" key through a list adapter for Article. fromJson skips unknown keys and records in a
 * bit mask whether "articles" was present. It uses that mask to choose the plain constructor or
 * the Kotlin defaults constructor.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class HeroTagEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HeroTagEntry>() {
    private val options: Options = Options.of(
        "articles"
    )
    private val nullableListOfArticleAdapter: JsonAdapter<List<Article>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), emptySet(), "articles")

    @Volatile
    private var constructorRef: Constructor<HeroTagEntry>? = null
    
    override fun fromJson(reader: JsonReader): HeroTagEntry {
        reader.beginObject()
        var _articles: List<Article>? = null
        // Bit 0 set means "articles" has not been read; a JSON null still clears it and is passed
        // through.
        var _mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _articles = nullableListOfArticleAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x01.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only -2, the value after the key was seen, takes the direct path; a missing key keeps
        // -1.
        return if (_mask0 == -2) {
            HeroTagEntry(
                articles = _articles
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<HeroTagEntry> = this.constructorRef ?: HeroTagEntry::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            localConstructor.newInstance(
                _articles,
                _mask0,
                null
            )
        }
    }
    
    override fun toJson(writer: JsonWriter, value_: HeroTagEntry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articles")
        nullableListOfArticleAdapter.toJson(writer, value_.articles)
        writer.endObject()
    }
    
    /**
     * Capacity 34 covers the 21-character prefix, the 12-character name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("HeroTagEntry").append(')')
    }
}
