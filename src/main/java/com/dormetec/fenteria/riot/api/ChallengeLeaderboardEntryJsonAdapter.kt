/*
 * Converts a ChallengeLeaderboardEntry to and from a JSON object with the keys position, puuid and
 * value. fromJson walks the object's keys, stores each value in a nullable local, and only builds
 * the entry after the object closes, so the keys may come in any order. toJson writes the three
 * keys in a fixed order. One Int adapter serves both position and value.
 */
package com.dormetec.fenteria.riot.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ChallengeLeaderboardEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChallengeLeaderboardEntry>() {
    /**
     * selectName returns each key's index in this list, and the when branches in fromJson depend
     * on it (0 = position, 1 = puuid, 2 = value), so reordering the list changes which field a
     * value lands in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("position", "puuid", "value")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "position"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "puuid"
    )

    /**
     * A repeated key overwrites the earlier value. An explicit JSON null throws unexpectedNull at
     * once, while an absent key throws missingProperty only after the whole object has been read;
     * for example, {"position":3,"puuid":"a"} fails at construction for value.
     */
    override fun fromJson(reader: JsonReader): ChallengeLeaderboardEntry {
        var position: Int? = null
        var puuid: String? = null
        var value: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    position = intAdapter.fromJson(reader)
                    if (position == null) {
                        throw unexpectedNull("position", "position", reader)
                    }
                }

                1 -> {
                    puuid = stringAdapter.fromJson(reader)
                    if (puuid == null) {
                        throw unexpectedNull("puuid", "puuid", reader)
                    }
                }

                2 -> {
                    value = intAdapter.fromJson(reader)
                    if (value == null) {
                        throw unexpectedNull("value__", "value", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader lined up on the next
                    // key, so extra fields in the response are ignored instead of failing.
                    reader.skipValue()
                }
            }
        }
        // The object has to be closed before construction so that the reader sits after the object
        // when the entry is returned or a missing-field error is raised.
        reader.endObject()
        return ChallengeLeaderboardEntry(
            position = position ?: throw missingProperty("position", "position", reader),
            puuid = puuid ?: throw missingProperty("puuid", "puuid", reader),
            value = value ?: throw missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ChallengeLeaderboardEntry?) {
        // The adapter never writes a JSON null for the entry itself; callers that need nullable
        // output wrap it with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.name("puuid")
        stringAdapter.toJson(writer, value.puuid)
        writer.name("value")
        intAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ChallengeLeaderboardEntry").append(')')
    }
}
