/*
 * Converts MatchTeamResult to and from a JSON object with keys "outcome" and "gameWins". The loop
 * assigns each matched value to a local, so a repeated key keeps its last value. The object is
 * built only after the closing brace has been consumed. outcome may be null or absent, while
 * gameWins must be present and non-null.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class MatchTeamResultJsonAdapter(moshi: Moshi) : JsonAdapter<MatchTeamResult>() {
    /**
     * outcome maps to index 0 and gameWins to index 1 in selectName results.
     */
    private val options: Options = Options.of("outcome", "gameWins")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "outcome"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "gameWins"
    )

    override fun fromJson(reader: JsonReader): MatchTeamResult {
        reader.beginObject()
        var outcome: String? = null
        var gameWins: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> outcome = nullableStringAdapter.fromJson(reader)
                // Fails on an explicit null; an absent gameWins is caught after the loop by
                // missingProperty.
                1 -> gameWins = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gameWins", "gameWins", reader)
                -1 -> {
                    // Unrecognised keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MatchTeamResult(
            outcome = outcome,
            gameWins = gameWins ?: throw Util.missingProperty("gameWins", "gameWins", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MatchTeamResult?) {
        var value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("outcome")
        nullableStringAdapter.toJson(writer, value.outcome)
        writer.name("gameWins")
        intAdapter.toJson(writer, value.gameWins)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
                append("GeneratedJsonAdapter(").append("MatchTeamResult")
                append(')')
            }
}
