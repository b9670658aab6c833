/*
 * Reads and writes PerksDataContainer as a JSON object holding a nested data object and a version
 * string. The nested object is handed to the PerksData adapter that Moshi supplies, so that
 * adapter's rules apply inside it. fromJson gathers both values into nullable locals and requires
 * both after endObject. toJson writes data, then version.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PerksDataContainerJsonAdapter(moshi: Moshi) : JsonAdapter<PerksDataContainer>() {

    val options: JsonReader.Options = JsonReader.Options.of(
        "data", "version"
    )

    /**
     * Looked up once per adapter instance; parsing of the nested data object is delegated to it,
     * so errors inside that object come from this adapter.
     */
    val dataAdapter: JsonAdapter<PerksData> = moshi.adapter(
        PerksData::class.java, emptySet(), "data"
    )

    val versionAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "version"
    )

    override fun fromJson(reader: JsonReader): PerksDataContainer {
        reader.beginObject()
        var data: PerksData? = null
        var version: String? = null

        while (reader.hasNext()) {
            val idx = reader.selectName(options)
            when (idx) {
                -1 -> {
                    // Unknown names and their values, including nested objects or arrays, are
                    // skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    data = dataAdapter.fromJson(reader)
                    if (data == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }

                1 -> {
                    version = versionAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }
            }
        }

        reader.endObject()

        // The missing-key checks run only after endObject, so the key order in the JSON does not
        // matter; {"version":"1"} fails here on data.
        if (data == null) {
            throw Util.missingProperty("data_", "data", reader)
        }
        if (version == null) {
            throw Util.missingProperty("version", "version", reader)
        }

        return PerksDataContainer(data, version)
    }

    override fun toJson(writer: JsonWriter, value_: PerksDataContainer?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)

        writer.name("version")
        versionAdapter.toJson(writer, value_.version)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PerksDataContainer)"
    }
}
