/*
 * Reads and writes TftAllSetDataI18N, which carries no properties: fromJson walks one JSON object
 * and discards every member, and toJson always emits an empty object. A round trip therefore turns
 * any set object, such as {"a":1}, into {}.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TftAllSetDataI18NJsonAdapter(moshi: Moshi) : JsonAdapter<TftAllSetDataI18N>() {
    /**
     * An empty name table makes selectName return -1 for every key, so each key falls to the skip
     * branch.
     */
    private val options: Options = Options.of()

    override fun fromJson(reader: JsonReader): TftAllSetDataI18N {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TftAllSetDataI18N(
        )
    }

    override fun toJson(writer: JsonWriter, value_: TftAllSetDataI18N?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("TftAllSetDataI18N").append(')') }
}
