/*
 * Converts LiveMatch to and from a JSON object with one optional "id" string, using the same read
 * loop as the other adapters here. Unknown keys are skipped. A missing or null "id" gives
 * LiveMatch(id = null) instead of an error.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import app.util.UiHelpers

class LiveMatchJsonAdapter(moshi: Moshi) : JsonAdapter<LiveMatch>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): LiveMatch {
        return run {
            reader.beginObject()
            var id: String? = null

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        reader.skipName()
                        // Consuming the unknown value keeps the reader on the next key.
                        reader.skipValue()
                    }
                    0 -> {
                        id = nullableStringAdapter.fromJson(reader)
                    }
                }
            }
            // The object's closing brace is read before the LiveMatch is created.
            return reader.endObject().run {
                LiveMatch(
                    id = id,
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: LiveMatch?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // A null id is passed to the string adapter unchanged.
        nullableStringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = UiHelpers.buildStringWithCapacity(31, "GeneratedJsonAdapter(LiveMatch)", "toString(...)")
}
