/*
 * Converts MatchTeamRecord to and from a JSON object with integer keys "wins" and "losses", both
 * required. One int adapter, looked up once from Moshi, reads and writes both values. The loop
 * over keys stores each value in a nullable local so that a missing key can be told apart from a
 * present one.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class MatchTeamRecordJsonAdapter(moshi: Moshi) : JsonAdapter<MatchTeamRecord>() {
    private val options: Options = Options.of("wins", "losses")

    /**
     * This one adapter serves both wins and losses.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "wins"
    )

    override fun fromJson(reader: JsonReader): MatchTeamRecord {
        reader.beginObject()
        var wins: Int? = null
        var losses: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either count throws at once instead of defaulting to 0.
                0 -> wins = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("wins", "wins", reader)
                1 -> losses = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("losses", "losses", reader)
                -1 -> {
                    reader.skipName()
                    // Other keys and their values are skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys are absent, the error names wins because it is checked first.
        return MatchTeamRecord(
            wins = wins ?: throw Util.missingProperty("wins", "wins", reader),
            losses = losses ?: throw Util.missingProperty("losses", "losses", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MatchTeamRecord?) {
        var value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("wins")
        intAdapter.toJson(writer, value.wins)
        writer.name("losses")
        intAdapter.toJson(writer, value.losses)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
                append("GeneratedJsonAdapter(").append("MatchTeamRecord")
                append(')')
            }
}
