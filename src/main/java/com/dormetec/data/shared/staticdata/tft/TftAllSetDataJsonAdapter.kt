/*
 * Converts TftAllSetData to and from a JSON object with the keys currentSetHash and sets. fromJson
 * accepts the keys in any order, skips unknown ones and builds the value only after the closing
 * brace. toJson writes both keys in a fixed order through the same two delegate adapters.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TftAllSetDataJsonAdapter(moshi: Moshi) : JsonAdapter<TftAllSetData>() {
    /**
     * The indices here drive the when in fromJson: 0 is currentSetHash and 1 is sets. Reordering
     * this list means renumbering the branches.
     */
    private val options: Options = Options.of("currentSetHash", "sets")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "currentSetHash")

    private val setsAdapter: JsonAdapter<List<TftSetData>> = moshi.adapter(Types.newParameterizedType(List::class.java, TftSetData::class.java), emptySet(), "sets")

    override fun fromJson(reader: JsonReader): TftAllSetData {
        reader.beginObject()
        var currentSetHash: String? = null
        var sets: List<TftSetData>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected at once, and a repeated key overwrites the
                // earlier value.
                0 -> currentSetHash = stringAdapter.fromJson(reader) ?: throw unexpectedNull("currentSetHash", "currentSetHash", reader)
                1 -> sets = setsAdapter.fromJson(reader) ?: throw unexpectedNull("sets", "sets", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only keys absent from the whole object reach missingProperty, so {"sets":[]} fails on
        // currentSetHash.
        return TftAllSetData(
                currentSetHash = currentSetHash ?: throw missingProperty("currentSetHash", "currentSetHash", reader),
                sets = sets ?: throw missingProperty("sets", "sets", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TftAllSetData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currentSetHash")
        stringAdapter.toJson(writer, value_.currentSetHash)
        writer.name("sets")
        setsAdapter.toJson(writer, value_.sets)
        writer.endObject()
    }

    /**
     * Capacity 35 is the exact label length: 21 for the prefix, 13 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TftAllSetData").append(')') }
}
