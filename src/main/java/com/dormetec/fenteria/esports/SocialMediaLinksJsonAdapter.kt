/*
 * Parses and writes SocialMediaLinks, where both type and url are required: an explicit null value
 * throws unexpectedNull while reading, and a key never seen throws missingProperty after the
 * object closes. Type strings go through Moshi's adapter for the Platform enum.
 */
package com.dormetec.fenteria.esports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SocialMediaLinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SocialMediaLinks>() {
    /**
     * Index 0 is type and 1 is url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "url")

    private val platformAdapter: JsonAdapter<SocialMediaLinks.Platform> =
        moshi.adapter(SocialMediaLinks.Platform::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): SocialMediaLinks {
        reader.beginObject()
        var type_: SocialMediaLinks.Platform? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type_ = platformAdapter.fromJson(reader)
                    // Checked at once, so the error carries the reader's current path.
                    if (type_ == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
                -1 -> {
                    // Unknown keys, such as an extra id, are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked only after endObject, so keys may come in either order; {"url":"x"} alone fails
        // here on type.
        if (type_ == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        if (url == null) {
            throw Util.missingProperty("url", "url", reader)
        }
        return SocialMediaLinks(type_, url)
    }

    override fun toJson(writer: JsonWriter, value_: SocialMediaLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both values are non-null by type, so the output always has both keys.
        writer.beginObject()
        writer.name("type")
        platformAdapter.toJson(writer, value_.type)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(38) { append("GeneratedJsonAdapter(SocialMediaLinks)") }
}
