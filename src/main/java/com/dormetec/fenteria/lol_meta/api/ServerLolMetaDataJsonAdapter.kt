/*
 * Converts ServerLolMetaData to and from a JSON object with the keys data, ts and patch. The list,
 * Long and String values go to adapters obtained from Moshi at construction. Because the list
 * adapter comes from the same Moshi instance, each DataForTier element goes through whichever
 * DataForTier adapter Moshi resolves. Reading accepts the keys in any order, skips unknown keys,
 * and checks the required fields only once the object is closed.
 */
package com.dormetec.fenteria.lol_meta.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * @see [ServerLolMetaData]
 */
class ServerLolMetaDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServerLolMetaData>() {

    /**
     * The order of names here sets the indexes matched below: data is 0, ts is 1 and patch is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "ts", "patch")

    private val nullableListOfDataForTierAdapter: JsonAdapter<List<DataForTier>?> =
        moshi.adapter<List<DataForTier>?>(
            Types.newParameterizedType(
                List::class.java,
                DataForTier::class.java
            ), emptySet(), "data"
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.java, emptySet(), "ts")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "patch")

    override fun toString(): String = "GeneratedJsonAdapter(${"ServerLolMetaData"})"

    override fun fromJson(reader: JsonReader): ServerLolMetaData? {
        reader.beginObject()
        var data: List<DataForTier>? = null
        // ts and patch start as null, so a key that never appeared can be told apart from one that
        // was read.
        var ts: Long? = null
        var patch: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableListOfDataForTierAdapter.fromJson(reader)
                1 -> ts = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ts", "ts",
                    reader
                )
                2 -> patch = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "patch", "patch", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"ts":5} fails here on patch with missingProperty, while
        // {"ts":5,"patch":null} fails earlier with unexpectedNull; only data may stay null.
        return ServerLolMetaData(
            ts = ts ?: throw Util.missingProperty("ts", "ts", reader),
            patch = patch ?: throw Util.missingProperty("patch", "patch", reader),
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServerLolMetaData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in the order data, ts, patch, whatever order they were read in.
        writer.beginObject()
        writer.name("data")
        nullableListOfDataForTierAdapter.toJson(writer, value_.data)
        writer.name("ts")
        longAdapter.toJson(writer, value_.ts)
        writer.name("patch")
        stringAdapter.toJson(writer, value_.patch)
        writer.endObject()
    }
}
