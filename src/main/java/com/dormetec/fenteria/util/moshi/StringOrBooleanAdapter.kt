/*
 * A Moshi adapter that picks StringValue or BooleanValue by peeking at the next JSON token. It
 * writes each variant back as the matching JSON primitive, and null as JSON null.
 */
package com.dormetec.fenteria.util.moshi

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

class StringOrBooleanAdapter : JsonAdapter<StringOrBoolean>() {
    override fun fromJson(reader: JsonReader): StringOrBoolean? = when {
        reader.peek() == JsonReader.Token.STRING -> StringOrBoolean.StringValue(reader.nextString())
        reader.peek() == JsonReader.Token.BOOLEAN -> StringOrBoolean.BooleanValue(reader.nextBoolean())
        else -> {
            // Numbers, objects, arrays and nulls are consumed so the reader stays in step, and
            // they decode to null.
            reader.skipValue()
            null
        }
    }

    override fun toJson(writer: JsonWriter, value: StringOrBoolean?) {
        when (value) {
            is StringOrBoolean.BooleanValue -> writer.value(value.value)
            is StringOrBoolean.StringValue -> writer.value(value.value)
            null -> writer.nullValue()
        }
    }
}
