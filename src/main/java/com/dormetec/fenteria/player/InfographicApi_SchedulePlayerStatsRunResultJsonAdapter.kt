/*
 * Converts a player-stats run's scheduling result to and from a JSON object with one required
 * jobId number, handing the number to the Long adapter from Moshi. fromJson walks the object's
 * keys, keeps the last jobId seen and skips all other keys. It throws after the object ends if
 * jobId never appeared.
 */
package com.dormetec.fenteria.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class InfographicApi_SchedulePlayerStatsRunResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InfographicApi.SchedulePlayerStatsRunResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("jobId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "jobId")

    override fun fromJson(reader: JsonReader): InfographicApi.SchedulePlayerStatsRunResult? {
        var jobId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    jobId = longAdapter.fromJson(reader)
                    if (jobId == null) {
                        throw Util.unexpectedNull("jobId", "jobId", reader)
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
        return InfographicApi.SchedulePlayerStatsRunResult(jobId)
    }

    override fun toJson(writer: JsonWriter, value_: InfographicApi.SchedulePlayerStatsRunResult?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("jobId")
        longAdapter.toJson(writer, value_.jobId)
        writer.endObject()
    }

    /**
     * Capacity 65 is the exact length: 21 for "GeneratedJsonAdapter(", 43 for the type name and 1
     * for the closing parenthesis.
     */
    public override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(")
        append("InfographicApi.SchedulePlayerStatsRunResult")
        append(')')
    }
}
