/*
 * Reads and writes GameInfoLite JSON with Moshi, matching keys by their position in options and
 * handing each value to a shared nullable String or Int adapter. fromJson keeps every field null
 * until its key appears, so missing keys leave nulls and absence never throws.
 */
package com.dormetec.fenteria.esports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GameInfoLiteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GameInfoLite>() {
    /**
     * The order here fixes the indices selectName returns: team1 is 0 and gameIndex is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "team1", "team2", "matchId", "gameIndex"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "team1")

    /**
     * javaObjectType is the boxed Integer, so gameIndex can hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "gameIndex")

    override fun fromJson(reader: JsonReader): GameInfoLite {
        reader.beginObject()
        var team1: String? = null
        var team2: String? = null
        var matchId: String? = null
        var gameIndex: Int? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so two team1 entries keep the second.
            when (reader.selectName(options)) {
                0 -> team1 = nullableStringAdapter.fromJson(reader)
                1 -> team2 = nullableStringAdapter.fromJson(reader)
                2 -> matchId = nullableStringAdapter.fromJson(reader)
                3 -> gameIndex = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // On -1 the unmatched name is still pending, so it is skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GameInfoLite(
            team1 = team1,
            team2 = team2,
            matchId = matchId,
            gameIndex = gameIndex
        )
    }

    override fun toJson(writer: JsonWriter, value_: GameInfoLite?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all four names in a fixed order, whichever of them were read.
        writer.beginObject()
        writer.name("team1")
        nullableStringAdapter.toJson(writer, value_.team1)
        writer.name("team2")
        nullableStringAdapter.toJson(writer, value_.team2)
        writer.name("matchId")
        nullableStringAdapter.toJson(writer, value_.matchId)
        writer.name("gameIndex")
        nullableIntAdapter.toJson(writer, value_.gameIndex)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(34) { append("GeneratedJsonAdapter(GameInfoLite)") }
}
