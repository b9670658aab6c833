/*
 * Converts DravoNiaServerDataObject to and from JSON. The nested data object goes through the
 * DravoNiaServerData adapter that Moshi resolves, and the timestamp and version use primitive long
 * and int adapters. Unknown keys are skipped, and a missing key keeps its default of an empty data
 * object, 0 or 0. toJson writes all three keys in a fixed order.
 */
package com.dormetec.fenteria.one_tricks

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class DravoNiaServerDataObjectJsonAdapter(moshi: Moshi) : JsonAdapter<DravoNiaServerDataObject>() {
    /**
     * The order here fixes the indices 0 to 2 used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "timestamp", "version")

    /**
     * Resolved through Moshi, so the nested object is read by that type's own adapter.
     */
    private val dataAdapter: JsonAdapter<DravoNiaServerData> =
        moshi.adapter<DravoNiaServerData>(DravoNiaServerData::class.java,
              emptySet(), "data")

    private val timestampAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(java.lang.Long.TYPE, emptySet(), "timestamp")

    private val versionAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "version")

    override fun fromJson(reader: JsonReader): DravoNiaServerDataObject {
        var data: DravoNiaServerData? = null
        // Starting at 0 matches the constructor default, so a missing timestamp becomes 0.
        var timestamp: Long = 0L
        var version: Int = 0

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for an unknown key and leaves that name unread.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If the data adapter returns null, this throws. Only an absent key gets an empty
                // DravoNiaServerData.
                0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                1 -> timestamp = timestampAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                2 -> version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
            }
        }
        reader.endObject()

        // A missing data key gives a DravoNiaServerData with two empty lists.
        return DravoNiaServerDataObject(
            data = data ?: DravoNiaServerData(),
            timestamp = timestamp,
            version = version
        )
    }

    override fun toJson(writer: JsonWriter, value: DravoNiaServerDataObject?) {
        // Nullable values need this adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        // The timestamp and version are written even when they are 0.
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value.timestamp)
        writer.name("version")
        versionAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    override fun toString(): String {
        // 47 is only the builder's starting capacity.
        return StringBuilder(47).apply {
            append("GeneratedJsonAdapter(").append("DravoNiaServerDataObject")
            append(')')
        }.toString()
    }
}
