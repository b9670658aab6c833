/*
 * Reads and writes a completed job status as a JSON object of three required fields. jobId and
 * completionTimeMs share one Long adapter, and didError uses a Boolean adapter. fromJson accepts
 * the keys in any order, ignores unknown ones, and keeps the last value of a repeated key. A null
 * value throws inside the loop, while an absent key throws only after endObject, so every field is
 * checked before the object is built.
 */
package com.dormetec.fenteria.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class PlayerJobStatusDto_CompleteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlayerJobStatusDto.Complete>() {
    private val options: JsonReader.Options = JsonReader.Options.of("jobId", "completionTimeMs", "didError")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "jobId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "didError")

    override fun fromJson(reader: JsonReader): PlayerJobStatusDto.Complete? {
        var jobId: Long? = null
        var completionTimeMs: Long? = null
        var didError: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order given to Options.of: 0 is jobId, 1 is completionTimeMs and
            // 2 is didError; -1 means the key is none of them.
            when (reader.selectName(options)) {
                0 -> {
                    jobId = longAdapter.fromJson(reader)
                    if (jobId == null) {
                        throw Util.unexpectedNull("jobId", "jobId", reader)
                    }
                }

                1 -> {
                    completionTimeMs = longAdapter.fromJson(reader)
                    if (completionTimeMs == null) {
                        throw Util.unexpectedNull("completionTimeMs", "completionTimeMs", reader)
                    }
                }

                2 -> {
                    didError = booleanAdapter.fromJson(reader)
                    if (didError == null) {
                        throw Util.unexpectedNull("didError", "didError", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing-field checks run in declaration order, so an object lacking both
        // completionTimeMs and didError reports completionTimeMs.
        reader.endObject()
        if (jobId == null) {
            throw Util.missingProperty("jobId", "jobId", reader)
        }
        if (completionTimeMs == null) {
            throw Util.missingProperty("completionTimeMs", "completionTimeMs", reader)
        }
        if (didError == null) {
            throw Util.missingProperty("didError", "didError", reader)
        }
        return PlayerJobStatusDto.Complete(jobId, completionTimeMs, didError)
    }

    override fun toJson(writer: JsonWriter, value_: PlayerJobStatusDto.Complete?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written in this fixed order, whatever order they were read in.
        writer.beginObject()
        writer.name("jobId")
        longAdapter.toJson(writer, value_.jobId)
        writer.name("completionTimeMs")
        longAdapter.toJson(writer, value_.completionTimeMs)
        writer.name("didError")
        booleanAdapter.toJson(writer, value_.didError)
        writer.endObject()
    }

    /**
     * 49 = 21 for the prefix, 27 for the type name and 1 for the parenthesis.
     */
    public override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("PlayerJobStatusDto.Complete")
        append(')')
    }
}
