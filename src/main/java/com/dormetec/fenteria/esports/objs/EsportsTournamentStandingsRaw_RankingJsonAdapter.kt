/*
 * Reads and writes a ranking entry, a JSON object that pairs a numeric ordinal with a list of
 * ranking teams, as Ranking. fromJson accepts the two keys in any order and skips other keys. Only
 * after the object closes does it insist that both were supplied. The team list is decoded element
 * by element by the List<RankingTeam> adapter from the Moshi instance, so each element also goes
 * through RankingTeam decoding. toJson writes ordinal first, then teams.
 */
package com.dormetec.fenteria.esports.objs

import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw.Ranking
import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw.RankingTeam
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class EsportsTournamentStandingsRaw_RankingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Ranking>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("ordinal", "teams")

    /**
     * ordinal is held as a Long. A fractional number such as 1.5 is rejected by the reader rather
     * than rounded.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "ordinal",
        )

    private val listOfRankingTeamAdapter: JsonAdapter<List<RankingTeam>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RankingTeam::class.java,
            ),
            emptySet(),
            "teams",
        )

    override fun fromJson(reader: JsonReader): Ranking {
        var ordinal: Long? = null
        var teams: List<RankingTeam>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // 0 is ordinal, 1 is teams, and -1 is any other name, which is then skipped together
            // with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    ordinal =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "ordinal",
                                "ordinal",
                                reader,
                            )
                }

                1 -> {
                    teams =
                        listOfRankingTeamAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "teams",
                                "teams",
                                reader,
                            )
                }
            }
        }
        reader.endObject()
        // An empty teams array passes, because only a missing or null value is rejected.
        // {"ordinal":2} on its own fails here for teams.
        return Ranking(
            ordinal =
                ordinal
                    ?: throw Util.missingProperty("ordinal", "ordinal", reader),
            teams =
                teams ?: throw Util.missingProperty("teams", "teams", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Ranking?) {
        // A null Ranking is refused instead of being written as a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ordinal")
        longAdapter.toJson(writer, value.ordinal)
        writer.name("teams")
        listOfRankingTeamAdapter.toJson(writer, value.teams)
        writer.endObject()
    }

    /**
     * The buildString capacity of 59 is exactly the length of the label.
     */
    override fun toString(): String =
        buildString(59) {
            append("GeneratedJsonAdapter(EsportsTournamentStandingsRaw.Ranking)")
        }
}
