/*
 * Reads and writes a running job status as a JSON object with a required Long jobId and two
 * required Int fields, progress and maxProgress, which share one Int adapter. Unknown keys are
 * skipped. Null values throw as soon as they are read, and absent keys throw after the object
 * closes. For example, {"jobId":7,"progress":3,"maxProgress":10,"x":1} yields a Running with
 * progress 3, jobId 7 and maxProgress 10, and the x key is skipped.
 */
package com.dormetec.fenteria.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class PlayerJobStatusDto_RunningJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlayerJobStatusDto.Running>() {
    private val options: JsonReader.Options = JsonReader.Options.of("jobId", "progress", "maxProgress")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "jobId")

    /**
     * Declared under the name progress but also used for maxProgress, since both are plain Ints.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "progress")

    override fun fromJson(reader: JsonReader): PlayerJobStatusDto.Running? {
        var jobId: Long? = null
        var progress: Int? = null
        var maxProgress: Int? = null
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
                    progress = intAdapter.fromJson(reader)
                    if (progress == null) {
                        throw Util.unexpectedNull("progress", "progress", reader)
                    }
                }

                2 -> {
                    maxProgress = intAdapter.fromJson(reader)
                    if (maxProgress == null) {
                        throw Util.unexpectedNull("maxProgress", "maxProgress", reader)
                    }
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
        if (progress == null) {
            throw Util.missingProperty("progress", "progress", reader)
        }
        if (maxProgress == null) {
            throw Util.missingProperty("maxProgress", "maxProgress", reader)
        }
        // Arguments are positional in the order progress, jobId, maxProgress, which differs from
        // the JSON key order, so this call must follow Running's constructor parameter order.
        return PlayerJobStatusDto.Running(progress, jobId, maxProgress)
    }

    override fun toJson(writer: JsonWriter, value_: PlayerJobStatusDto.Running?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the order jobId, progress, maxProgress.
        writer.beginObject()
        writer.name("jobId")
        longAdapter.toJson(writer, value_.jobId)
        writer.name("progress")
        intAdapter.toJson(writer, value_.progress)
        writer.name("maxProgress")
        intAdapter.toJson(writer, value_.maxProgress)
        writer.endObject()
    }

    /**
     * 48 = 21 for the prefix, 26 for the type name and 1 for the parenthesis.
     */
    public override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("PlayerJobStatusDto.Running")
        append(')')
    }
}
