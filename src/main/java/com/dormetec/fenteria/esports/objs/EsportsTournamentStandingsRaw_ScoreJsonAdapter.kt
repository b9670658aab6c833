/*
 * Converts a Score, which nests a team object alongside numeric position and points, to and from
 * JSON. The team value is handed to scoreTeamAdapter, which consumes the whole nested object, so
 * this loop sees only the keys of the outer object. All three keys are required, and the Score is
 * built only after endObject.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EsportsTournamentStandingsRaw_ScoreJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EsportsTournamentStandingsRaw.Score>() {
    private val options: Options =
        Options.of("team", "position", "points")

    private val scoreTeamAdapter: JsonAdapter<EsportsTournamentStandingsRaw.ScoreTeam> =
        moshi.adapter(EsportsTournamentStandingsRaw.ScoreTeam::class.java, emptySet(), "team")

    /**
     * Requested under the label position, but shared by both position and points because both are
     * Long.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "position")

    override fun fromJson(reader: JsonReader): EsportsTournamentStandingsRaw.Score {
        var team: EsportsTournamentStandingsRaw.ScoreTeam? = null
        var position: Long? = null
        var points: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 is a name not in options; it is skipped together with its value
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // skipValue consumes a whole nested object or array after an unknown name,
                    // which keeps the loop aligned on this object's own keys.
                    reader.skipValue()
                }
                0 -> team =
                    scoreTeamAdapter.fromJson(reader) ?: throw unexpectedNull("team", "team", reader)
                1 -> position =
                    longAdapter.fromJson(reader) ?: throw unexpectedNull("position", "position", reader)
                2 -> points =
                    longAdapter.fromJson(reader) ?: throw unexpectedNull("points", "points", reader)
            }
        }
        reader.endObject()
        // The checks run left to right, so when team and points are both absent the error names
        // team.
        return EsportsTournamentStandingsRaw.Score(team ?: throw missingProperty("team", "team", reader) ,
            position ?: throw missingProperty("position", "position", reader) ,
            points ?: throw missingProperty("points", "points", reader) )
    }

    /**
     * team is written through scoreTeamAdapter as a nested object. The key order team, position,
     * points is fixed, whatever order the input had.
     */
    override fun toJson(writer: JsonWriter, value: EsportsTournamentStandingsRaw.Score?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("team")
        scoreTeamAdapter.toJson(writer, value.team)
        writer.name("position")
        longAdapter.toJson(writer, value.position)
        writer.name("points")
        longAdapter.toJson(writer, value.points)
        writer.endObject()
    }

    /**
     * 57 = 21 for the prefix and its parenthesis, 35 for the type name, and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("EsportsTournamentStandingsRaw.Score")
        append(')')
    }
}
