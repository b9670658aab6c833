/*
 * Reads and writes PerksDataContainerI18N as a JSON object with data and version keys. fromJson
 * collects each key into a nullable local and skips unknown names. After endObject it requires
 * both values and passes them to the constructor, whose parameter order is version then data,
 * unlike the key order in options. toJson writes data before version and rejects a null container
 * outright.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PerksDataContainerI18NJsonAdapter(moshi: Moshi) : JsonAdapter<PerksDataContainerI18N>() {

    val options: JsonReader.Options = JsonReader.Options.of(
        "data", "version"
    )

    /**
     * Int::class.javaObjectType is used because generic type arguments must be the boxed Integer.
     * Moshi's map adapter reads each JSON object name through that key type, so {"12": {...}}
     * yields the key 12.
     */
    val dataAdapter: JsonAdapter<Map<Int, PerkInfoI18N>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java, Int::class.javaObjectType, PerkInfoI18N::class.java
        ), emptySet(), "data"
    )

    val versionAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "version"
    )

    override fun fromJson(reader: JsonReader): PerksDataContainerI18N {
        reader.beginObject()

        var data: Map<Int, PerkInfoI18N>? = null
        var version: String? = null

        while (reader.hasNext()) {
            val idx = reader.selectName(options)
            when (idx) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for data fails at once with unexpectedNull, while a missing key is
                // only caught after endObject; a repeated key keeps the last value.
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

        if (data == null) {
            throw Util.missingProperty("data_", "data", reader)
        }
        if (version == null) {
            throw Util.missingProperty("version", "version", reader)
        }

        return PerksDataContainerI18N(version, data)
    }

    override fun toJson(writer: JsonWriter, value_: PerksDataContainerI18N?) {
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
        return "GeneratedJsonAdapter(PerksDataContainerI18N)"
    }
}
