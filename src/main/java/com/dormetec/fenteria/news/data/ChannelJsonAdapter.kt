/*
 * Converts Channel to and from JSON objects with the keys title, channelID and customURL. fromJson
 * reads each known key through one shared nullable String adapter, skips unknown keys, and clears
 * one bit of mask0 per key seen. toJson writes all three keys in the same order. The mask decides
 * between the primary constructor and the reflective defaults constructor cached in
 * constructorRef.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChannelJsonAdapter(moshi: Moshi) : JsonAdapter<Channel>() {
    /**
     * Position sets both the selectName index and the mask bit: title 0x1, channelID 0x2,
     * customURL 0x4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "channelID", "customURL")

    /**
     * Used for all three fields; title is just the label given at lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "title"
    )

    @Volatile
    private var constructorRef: Constructor<Channel>? = null

    override fun fromJson(reader: JsonReader): Channel {
        var title: String? = null
        var channelID: String? = null
        var customURL: String? = null
        // One bit per field, cleared when the field was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // A duplicate key overwrites the earlier value; clearing the bit again changes
                    // nothing.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    channelID = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    customURL = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Three cleared bits give 0xfffffff8. Example: input with only title and customURL gives
        // 0xfffffffa, so bit 0x2 stays set and channelID falls back to its default.
        if (mask0 == 0xfffffff8.toInt()) {
            return Channel(
                title = title,
                channelID = channelID,
                customURL = customURL
            )
        } else {
            // Some fields were missing: let the defaults constructor fill them in.
            val localConstructor: Constructor<Channel> =
                this.constructorRef ?: Channel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The synthetic constructor reads set bits in mask0 as "use the default"; the final
            // null fills its marker parameter.
            return localConstructor.newInstance(
                title,
                channelID,
                customURL,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Channel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("channelID")
        nullableStringAdapter.toJson(writer, value_.channelID)
        writer.name("customURL")
        nullableStringAdapter.toJson(writer, value_.customURL)
        writer.endObject()
    }

    /**
     * 29 is the exact length of the built string: 21 + 7 + 1.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Channel").append(')')
    }
}
