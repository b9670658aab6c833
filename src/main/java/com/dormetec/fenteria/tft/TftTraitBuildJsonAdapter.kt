/*
 * Reads and writes TftTraitBuild as a JSON object with the keys traitKey and units, passing each
 * value to Moshi's String or Int adapter. fromJson accepts the fields in any order and skips
 * unknown names. It throws when either field is an explicit null or is missing entirely. toJson
 * rejects a null value unless the adapter is wrapped with nullSafe.
 */
package com.dormetec.fenteria.tft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * // A [JsonAdapter] for [TftTraitBuild].
 * ```
 */
@OptIn(ExperimentalStdlibApi::class)
class TftTraitBuildJsonAdapter(moshi: Moshi) : JsonAdapter<TftTraitBuild>() {
    /**
     * The position of each name is the index that selectName returns, so 0 means traitKey and 1
     * means units in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("traitKey", "units")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "traitKey")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "units")

    override fun fromJson(reader: JsonReader): TftTraitBuild {
        var traitKey: String? = null
        var units: Int? = null
        reader.beginObject()
        while(reader.hasNext()) {
            // selectName returns -1 for a name not in options. If a name repeats, the later value
            // overwrites the earlier one.
            when(reader.selectName(options)) {
                0 -> traitKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("traitKey", "traitKey", reader)
                1 -> units = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("units", "units", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-property checks run only after the whole object has been read, so a field
        // can appear anywhere in it.
        return TftTraitBuild(
                traitKey = traitKey ?: throw Util.missingProperty("traitKey", "traitKey", reader),
                units = units ?: throw Util.missingProperty("units", "units", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TftTraitBuild?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("traitKey")
        stringAdapter.toJson(writer, value_.traitKey)
        writer.name("units")
        intAdapter.toJson(writer, value_.units)
        writer.endObject()
    }

    /**
     * The 35 is only the initial buffer capacity and does not limit the output.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TftTraitBuild").append(')')
    }
}
