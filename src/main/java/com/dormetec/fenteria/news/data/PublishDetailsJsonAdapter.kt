/*
 * Converts between JSON objects and PublishDetails with Moshi, reading and writing a single locale
 * key. fromJson walks the object's keys, skips any it does not know, and records in a bit mask
 * which known keys it saw. The mask then picks either the plain constructor or Kotlin's synthetic
 * default-argument constructor, which is found by reflection once and cached. toJson needs a
 * non-null value and always writes the locale key.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import app.util.UiHelpers

/**
 * Adapter for PublishDetails.
 */
class PublishDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<PublishDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("locale")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "locale"
    )

    @Volatile
    private var constructorRef: Constructor<PublishDetails>? = null

    override fun fromJson(reader: JsonReader): PublishDetails? {
        reader.beginObject()
        // Bit 0 stands for locale; starting from -1, every bit is set, which means no field has
        // been seen yet.
        var mask = -1
        var locale: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    locale = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 marks locale as supplied even when the JSON value was null; a
                    // repeated key only overwrites locale and clears the same bit again.
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with only bit 0 cleared, so every known field was present and the normal
        // constructor can be used.
        return if (mask == -2) {
            PublishDetails(locale)
        } else {
            // Absent fields keep their defaults through the synthetic constructor
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = PublishDetails::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            localConstructor.newInstance(locale, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PublishDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locale")
        nullableStringAdapter.toJson(writer, value.locale)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the character count of the label string passed next to it.
        return UiHelpers.buildStringWithCapacity(
            36, "GeneratedJsonAdapter(PublishDetails)", "toString(...)"
        )
    }
}
