/*
 * Reads and writes Matchup as a JSON object. Fields go into nullable locals as they are read, with
 * unknown names skipped. After the object closes, any required field still null throws. games,
 * winRate and nwr must be present and non-null, while key may be absent or null. Writing emits the
 * four names in a fixed order.
 */
package com.dormetec.fenteria.champion_builds.client

import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.Matchup
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChampionBuildGeneralData_MatchupJsonAdapter(moshi: Moshi) : JsonAdapter<Matchup>() {

    /**
     * Option indexes 0 to 3 match the when branches below.
     */
    private val options: Options = Options.of("games", "winRate", "key", "nwr")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "games")

    /**
     * Shared by winRate and nwr.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "winRate")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "key")

    override fun fromJson(reader: JsonReader): Matchup {
        reader.beginObject()

        // Null here means the field has not been seen yet, so a missing field can be told apart
        // after the loop.
        var games: Int? = null
        var winRate: Double? = null
        var key: String? = null
        var nwr: Double? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null throws unexpectedNull here, while an absent field throws
                // missingProperty after the loop.
                0 -> games = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "games",
                    "games",
                    reader
                )

                1 -> winRate = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "winRate",
                    "winRate",
                    reader
                )

                // Stays null when the value is JSON null or the name never appears; a repeated
                // name keeps the last value.
                2 -> key = stringAdapter.fromJson(reader)

                3 -> nwr = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "nwr",
                    "nwr",
                    reader
                )
            }
        }

        reader.endObject()

        // Checked in field order, so the first missing required field is the one reported.
        return Matchup(
            games ?: throw Util.missingProperty("games", "games", reader),
            winRate ?: throw Util.missingProperty("winRate", "winRate", reader),
            key,
            nwr ?: throw Util.missingProperty("nwr", "nwr", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Matchup?) {
        // Rejects null; callers wanting nulls must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("games")
        intAdapter.toJson(writer, value_.games)
        writer.name("winRate")
        doubleAdapter.toJson(writer, value_.winRate)
        writer.name("key")
        // Written with the same adapter used for reading, even when key is null.
        stringAdapter.toJson(writer, value_.key)
        writer.name("nwr")
        doubleAdapter.toJson(writer, value_.nwr)
        writer.endObject()
    }

    override fun toString(): String {
        // The number is only a starting capacity for the builder.
        return buildString(54) {
            append("GeneratedJsonAdapter(")
            append("ChampionBuildGeneralData.Matchup")
            append(')')
        }
    }
}
