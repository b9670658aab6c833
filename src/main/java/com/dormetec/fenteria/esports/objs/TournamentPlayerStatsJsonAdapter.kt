/*
 * Converts TournamentPlayerStats to and from a JSON object keyed player, tournament and
 * playerStats, handing each value to a Moshi adapter fetched for its type. fromJson fills local
 * variables while walking the keys and builds the data class once the object is closed; toJson
 * writes the three keys in fixed order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [TournamentPlayerStats].
 */
class TournamentPlayerStatsJsonAdapter(moshi: Moshi) : JsonAdapter<TournamentPlayerStats>() {

    /**
     * Index order here fixes the branch numbers in fromJson: player is 0, tournament 1,
     * playerStats 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("player", "tournament", "playerStats")

    private val nullablePlayerAdapter: JsonAdapter<Any?> = moshi.adapter(Player::class.java, kotlin.collections.emptySet(), "player")

    private val nullableTournamentAdapter: JsonAdapter<Any?> = moshi.adapter(
        Tournament::class.java, kotlin.collections.emptySet(), "tournament"
    )

    private val nullablePlayerStatsAdapter: JsonAdapter<Any?> = moshi.adapter(
        PlayerStats::class.java,
        kotlin.collections.emptySet(),
        "playerStats"
    )

    override fun fromJson(reader: JsonReader): TournamentPlayerStats {
        // Keys absent from the JSON leave these null, so an empty object yields all three
        // properties null; a repeated key keeps its later value.
        var player: Player? = null
        var tournament: Tournament? = null
        var playerStats: PlayerStats? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> player = nullablePlayerAdapter.fromJson(reader) as Player?
                1 -> tournament = nullableTournamentAdapter.fromJson(reader) as Tournament?
                2 -> playerStats = nullablePlayerStatsAdapter.fromJson(reader) as PlayerStats?
                -1 -> {
                    // selectName returns -1 for a key outside options; the name and its whole
                    // value must both be consumed so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TournamentPlayerStats(
            player = player,
            tournament = tournament,
            playerStats = playerStats
        )
    }

    override fun toJson(writer: JsonWriter, value: TournamentPlayerStats?) {
        if (value == null) {
            // Null input is rejected here instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("player")
        nullablePlayerAdapter.toJson(writer, value.player)

        writer.name("tournament")
        nullableTournamentAdapter.toJson(writer, value.tournament)

        writer.name("playerStats")
        nullablePlayerStatsAdapter.toJson(writer, value.playerStats)

        writer.endObject()
    }

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(TournamentPlayerStats)") }
}
