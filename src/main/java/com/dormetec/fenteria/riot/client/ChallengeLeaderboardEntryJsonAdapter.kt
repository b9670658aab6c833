/*
 * Converts a ChallengeLeaderboardEntry to and from a JSON object with the keys position, puuid and
 * value. Reading matches each key against a fixed option list, parses it with the shared Int or
 * String adapter, and skips unknown keys. Writing emits the three keys in a fixed order. Both
 * value adapters come from the Moshi instance given at construction, so any Int or String adapters
 * registered there are used.
 */
package com.dormetec.fenteria.riot.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [ChallengeLeaderboardEntry].
 */
class ChallengeLeaderboardEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChallengeLeaderboardEntry>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is position, 1 is puuid and
     * 2 is value.
     */
    private val options =
        Options.of("position", "puuid", "value")

    /**
     * One Int adapter reads and writes both position and value.
     */
    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType,
        emptySet(), "position"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "puuid")

    override fun fromJson(reader: JsonReader): ChallengeLeaderboardEntry {
        reader.beginObject()

        // These start as null so that a field still null after the loop means its key was absent,
        // which raises missingProperty; an explicit JSON null raises unexpectedNull instead.
        var position: Int? = null
        var puuid: String? = null
        var value: Int? = null

        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> position =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "position",
                        "position", reader
                    )
                1 -> puuid =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "puuid", "puuid",
                        reader
                    )
                2 -> value = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    // Both the name and its value must be skipped so the reader lands on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // For example, {"position":1,"value":5} parses its two keys but fails here because puuid
        // is missing.
        return ChallengeLeaderboardEntry(
            position ?: throw Util.missingProperty("position", "position", reader),
            puuid = puuid ?: throw Util.missingProperty("puuid", "puuid", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChallengeLeaderboardEntry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The keys are always written in this order, whatever order they were read in.
        writer.beginObject()
        writer.name("position")
        intAdapter.toJson(writer, value_.position)
        writer.name("puuid")
        stringAdapter.toJson(writer, value_.puuid)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString() = buildString(47) {
        append("GeneratedJsonAdapter")
        append("(")
        append("ChallengeLeaderboardEntry")
        append(")")
    }
}
