/*
 * Reads and writes FilteredNews as a JSON object with a single key, filterEntries. fromJson reads
 * that list through a parameterized List adapter and tracks its presence in one mask bit. When the
 * key is present it uses the normal constructor. When it is absent it uses the reflective defaults
 * constructor, cached in constructorRef, so filterEntries takes its default. toJson writes the one
 * key.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilteredNewsJsonAdapter(moshi: Moshi) :
    JsonAdapter<FilteredNews>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("filterEntries")

    private val nullableListOfFilterEntryAdapter: JsonAdapter<List<FilterEntry>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, FilterEntry::class.java),
            emptySet(), "filterEntries"
        )

    @Volatile
    private var constructorRef: Constructor<FilteredNews>? = null

    override fun fromJson(reader: JsonReader): FilteredNews {
        var filterEntries: List<FilterEntry>? = null
        // Bit 0 stands for filterEntries.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any other key is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    filterEntries = nullableListOfFilterEntryAdapter.fromJson(reader)
                    // This is a plain assignment and not an AND. Because the mask starts at -1 and
                    // has only one bit, the result equals clearing bit 0.
                    mask = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // If filterEntries was present, even as null, the mask is 0xfffffffe and the direct
        // constructor is used. If it was absent, the mask stays -1.
        return if (mask == 0xfffffffe.toInt()) {
            FilteredNews(
                filterEntries = filterEntries
            )
        } else {
            // The defaults constructor is looked up once by reflection and then reused from
            // constructorRef.
            val localConstructor: Constructor<FilteredNews> = this.constructorRef ?:
            FilteredNews::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }
            localConstructor.newInstance(
                filterEntries,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, filteredNews: FilteredNews?) {
        if (filteredNews == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filterEntries")
        nullableListOfFilterEntryAdapter.toJson(writer, filteredNews.filterEntries)
        writer.endObject()
    }
    /**
     * The capacity of 34 is the exact length of "GeneratedJsonAdapter(FilteredNews)".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("FilteredNews").append(')')
    }
}
