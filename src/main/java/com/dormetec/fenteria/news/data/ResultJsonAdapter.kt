/*
 * Maps Result to and from a JSON object with the keys data and pageContext, each handled by the
 * Moshi adapter for its nested type. fromJson tracks the keys it sees in a two-bit mask and uses
 * the primary constructor only when both keys were found. Otherwise it calls the cached synthetic
 * default-argument constructor, so any missing property takes its default.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import app.util.UiHelpers

class ResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Result>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "pageContext")
    private val nullableDataAdapter: JsonAdapter<Data?> =
        moshi.adapter(Data::class.java, emptySet(), "data")
    private val nullablePageContextAdapter: JsonAdapter<PageContext?> =
        moshi.adapter(PageContext::class.java, emptySet(), "pageContext")

    @Volatile
    private var constructorRef: Constructor<Result>? = null

    override fun fromJson(
        reader: JsonReader
    ): Result? {
        reader.beginObject()
        // Bit 0 stands for data and bit 1 for pageContext.
        var mask = -1
        var data: Data? = null
        var pageContext: PageContext? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = nullableDataAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    pageContext = nullablePageContextAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are both cleared; a JSON object that has only data leaves mask at
        // -2 and goes to the else branch.
        return if (mask == -4) {
            Result(
                data, pageContext
            )
        } else {
            // Absent fields keep their defaults through the synthetic constructor
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = Result::class.java.getDeclaredConstructor(
                    Data::class.java,
                    PageContext::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // The mask is passed through unchanged, so any bit that is still set chooses the
            // default for that parameter.
            localConstructor.newInstance(
                data, pageContext,
                mask, null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Result?
    ) {
        // Throws instead of writing null; callers with nullable values should use nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, value.data)
        writer.name("pageContext")
        nullablePageContextAdapter.toJson(writer, value.pageContext)
        writer.endObject()
    }

    override fun toString(): String {
        // 28 is the length of the label string.
        return UiHelpers.buildStringWithCapacity(
            28,
            "GeneratedJsonAdapter(Result)",
            "toString(...)"
        )
    }
}
