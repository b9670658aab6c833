/*
 * Reads and writes a queued job status as a JSON object with a required jobId and an optional
 * position. jobId goes through the Long adapter and is checked for null and absence like the other
 * status adapters. position uses the boxed Int type, so its adapter can carry null; a missing or
 * null position gives a Queued whose position is null.
 */
package com.dormetec.fenteria.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class PlayerJobStatusDto_QueuedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlayerJobStatusDto.Queued>() {
    private val options: JsonReader.Options = JsonReader.Options.of("jobId", "position")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "jobId")

    private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "position")

    override fun fromJson(reader: JsonReader): PlayerJobStatusDto.Queued? {
        var jobId: Long? = null
        var position: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    jobId = longAdapter.fromJson(reader)
                    if (jobId == null) {
                        throw Util.unexpectedNull("jobId", "jobId", reader)
                    }
                }

                1 -> {
                    // No null check here: a JSON null is kept as null, and a later duplicate key
                    // overwrites it.
                    position = nullableIntAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (jobId == null) {
            throw Util.missingProperty("jobId", "jobId", reader)
        }
        return PlayerJobStatusDto.Queued(jobId, position)
    }

    override fun toJson(writer: JsonWriter, value_: PlayerJobStatusDto.Queued?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("jobId")
        longAdapter.toJson(writer, value_.jobId)
        writer.name("position")
        // A null position is handed to the adapter as it is, not left out by this code.
        nullableIntAdapter.toJson(writer, value_.position)
        writer.endObject()
    }

    /**
     * 47 = 21 for the prefix, 25 for the type name and 1 for the parenthesis.
     */
    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("PlayerJobStatusDto.Queued")
        append(')')
    }
}
