/*
 * Converts JSON objects with the keys typename, url, title and uid to
 * CategorySelectionCategorySelection values and back, using Moshi. fromJson walks the object once,
 * keeps each known key's value in a local, and records in mask0 which keys appeared. It then
 * builds the value directly when all four appeared, or through Kotlin's synthetic defaults
 * constructor otherwise. toJson writes the four keys in a fixed order through delegate adapters
 * resolved when this adapter is built.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategorySelectionCategorySelectionJsonAdapter(moshi: Moshi) :
    JsonAdapter<CategorySelectionCategorySelection>() {
    /**
     * Key order fixes the indices selectName returns, and the when branches and mask bits rely on
     * them: typename is 0 and bit 0x1, uid is 3 and bit 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("typename", "url", "title", "uid")

    /**
     * One adapter serves all three String fields; the name passed is just the first field that
     * uses it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "typename"
    )

    private val nullableURLAdapter: JsonAdapter<URL?> = moshi.adapter(
        URL::class.java, emptySet(),
        "url"
    )

    /**
     * Caches the reflective constructor lookup; volatile publishes it to other threads, though
     * concurrent first calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CategorySelectionCategorySelection>? = null

    override fun fromJson(reader: JsonReader): CategorySelectionCategorySelection {
        var typename: String? = null
        var url: URL? = null
        var title: String? = null
        var uid: String? = null
        // One bit per field, cleared when the field was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    typename = nullableStringAdapter.fromJson(reader)
                    // A key present with JSON null still clears its bit, so an explicit null
                    // counts as present; a repeated key clears the same bit again and its later
                    // value wins.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    url = nullableURLAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    uid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing the low four bits of -1 gives 0xfffffff0. For example, input lacking only url
        // leaves bit 0x2 set (0xfffffff2) and takes the else branch.
        if (mask0 == 0xfffffff0.toInt()) {
            return CategorySelectionCategorySelection(
                typename = typename,
                url = url,
                title = title,
                uid = uid
            )
        } else {
            // Some fields were missing: let the defaults constructor fill them in.
            val localConstructor: Constructor<CategorySelectionCategorySelection> =
                this.constructorRef ?: CategorySelectionCategorySelection::class.java.getDeclaredConstructor(
                    String::class.java,
                    URL::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter; the synthetic constructor uses the
            // declared default for each parameter whose bit in mask0 is still set.
            return localConstructor.newInstance(
                typename,
                url,
                title,
                uid,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CategorySelectionCategorySelection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("typename")
        // Null fields are still passed on; the writer's serializeNulls setting decides whether
        // their keys appear.
        nullableStringAdapter.toJson(writer, value_.typename)
        writer.name("url")
        nullableURLAdapter.toJson(writer, value_.url)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value_.uid)
        writer.endObject()
    }

    /**
     * 56 is the exact length: 21 for the prefix, 34 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("CategorySelectionCategorySelection")
            .append(')')
    }
}
