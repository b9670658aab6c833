/*
 * Converts EsportsMatchHistoryWithGameInfo to and from a JSON object with the keys matchHistory
 * and gameInfoLite, handing each value to an adapter obtained from the given Moshi. Reading
 * matches key names by index against a prebuilt options list and skips unknown keys. Writing
 * passes both fields, null or not, to their adapters.
 */
package com.dormetec.fenteria.esports

import com.dormetec.fenteria.esports.objs.EsportsMatchHistory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EsportsMatchHistoryWithGameInfoJsonAdapter(moshi: Moshi) : JsonAdapter<EsportsMatchHistoryWithGameInfo>() {
    /**
     * Order matters: selectName returns the index into this list, so 0 is matchHistory and 1 is
     * gameInfoLite.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("matchHistory", "gameInfoLite")

    private val nullableRiotMatchHistoryAdapter = moshi.adapter<EsportsMatchHistory.RiotMatchHistory?>(EsportsMatchHistory.RiotMatchHistory::class.java, setOf<Annotation>(), "matchHistory")

    private val nullableGameInfoLiteAdapter = moshi.adapter<GameInfoLite?>(GameInfoLite::class.java, setOf<Annotation>(), "gameInfoLite")

    override fun fromJson(reader: JsonReader): EsportsMatchHistoryWithGameInfo {
        var matchHistory: EsportsMatchHistory.RiotMatchHistory? = null
        var gameInfoLite: GameInfoLite? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, and a missing key leaves its
            // field null.
            when (reader.selectName(options)) {
                0 -> matchHistory = nullableRiotMatchHistoryAdapter.fromJson(reader)
                1 -> gameInfoLite = nullableGameInfoLiteAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EsportsMatchHistoryWithGameInfo(
            matchHistory = matchHistory,
            gameInfoLite = gameInfoLite
        )
    }

    override fun toJson(writer: JsonWriter, value: EsportsMatchHistoryWithGameInfo?) {
        // Only a null top-level value is rejected here; null fields are still passed on to the
        // field adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("matchHistory")
        nullableRiotMatchHistoryAdapter.toJson(writer, value.matchHistory)
        writer.name("gameInfoLite")
        nullableGameInfoLiteAdapter.toJson(writer, value.gameInfoLite)
        writer.endObject()
    }

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("EsportsMatchHistoryWithGameInfo").append(')')
    }
}
