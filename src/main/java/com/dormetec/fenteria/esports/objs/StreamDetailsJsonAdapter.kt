/*
 * Converts StreamDetails to and from JSON with Moshi, using one delegate for the three String
 * fields and one for offset. fromJson reads keys in any order and calls the constructor with every
 * argument. An absent key and a JSON null therefore both yield null, and no masks or reflection
 * are involved. toJson writes the four keys back in options order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

class StreamDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<StreamDetails>() {

    /**
     * selectName returns the index in this list, and the when branches in fromJson rely on it,
     * from 0 for parameter to 3 for offset.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("parameter", "locale", "provider", "offset")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "parameter")

    /**
     * The boxed Long type lets the delegate match the nullable offset field.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "offset")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(StreamDetails)")
    }

    override fun fromJson(reader: JsonReader): StreamDetails {
        reader.beginObject()
        var parameter: String? = null
        var locale: String? = null
        var provider: String? = null
        var offset: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> parameter = nullableStringAdapter.fromJson(reader)
                1 -> locale = nullableStringAdapter.fromJson(reader)
                2 -> provider = nullableStringAdapter.fromJson(reader)
                // A repeated key keeps the last value read.
                3 -> offset = nullableLongAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return StreamDetails(
            parameter = parameter,
            locale = locale,
            provider = provider,
            offset = offset
        )
    }

    override fun toJson(writer: JsonWriter, value_: StreamDetails?) {
        // Null is rejected instead of being written as JSON null; callers that may pass null must
        // wrap the adapter with nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("parameter")
        nullableStringAdapter.toJson(writer, value_.parameter)
        writer.name("locale")
        nullableStringAdapter.toJson(writer, value_.locale)
        writer.name("provider")
        nullableStringAdapter.toJson(writer, value_.provider)
        writer.name("offset")
        nullableLongAdapter.toJson(writer, value_.offset)
        writer.endObject()
    }
}
