/*
 * Converts LinkData to and from a JSON object that has one required "url" string. The value itself
 * goes through a String adapter taken from Moshi. Reading fails when "url" is absent or explicitly
 * null. Writing refuses a null LinkData and always emits the "url" key.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import app.util.UiHelpers

class LinkDataJsonAdapter(moshi: Moshi) : JsonAdapter<LinkData>() {
    /**
     * "url" is index 0 for selectName below; any other key gives -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): LinkData {
        return run {
            reader.beginObject()
            var url: String? = null

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        reader.skipName()
                        // Skipping both the name and the value keeps the reader aligned on the
                        // next key, so extra keys in the JSON are tolerated.
                        reader.skipValue()
                    }
                    0 -> {
                        // An explicit JSON null fails here with unexpectedNull, while a missing
                        // key fails later with missingProperty.
                        url = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("url", "url", reader)
                    }
                }
            }

            reader.endObject()
            return@run LinkData(
                url = url ?: throw Util.missingProperty("url", "url", reader)
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LinkData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = UiHelpers.buildStringWithCapacity(30, "GeneratedJsonAdapter(LinkData)", "toString(...)")
}
