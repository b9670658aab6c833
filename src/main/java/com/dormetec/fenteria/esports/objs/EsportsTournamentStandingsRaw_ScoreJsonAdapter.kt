package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import moshicore.JsonAdapter
import moshicore.JsonWriter
import moshicore.Moshi
import moshicore.Options
import moshiinternal.Util.e
import moshiinternal.Util.j

/**
 * Every field is required. position and points share one Long adapter.
 */
class EsportsTournamentStandingsRaw_ScoreJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EsportsTournamentStandingsRaw.Score>() {
    private val options: Options =
        Options.of("team", "position", "points")

    private val scoreTeamAdapter: JsonAdapter<EsportsTournamentStandingsRaw.ScoreTeam> =
        moshi.adapter(EsportsTournamentStandingsRaw.ScoreTeam::class.java, emptySet(), "team")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "position")

    override fun fromJson(reader: JsonReader): EsportsTournamentStandingsRaw.Score {
        var team: EsportsTournamentStandingsRaw.ScoreTeam? = null
        var position: Long? = null
        var points: Long? = null
        reader.c()
        while (reader.o()) {
            // -1 is a name not in options; it is skipped together with its value
            when (reader.M(options)) {
                -1 -> {
                    reader.O()
                    reader.P()
                }
                0 -> team =
                    scoreTeamAdapter.fromJson(reader) ?: throw j("team", "team", reader)
                // The key decides which variable is set. The adapter alone does not tell position
                // from points.
                1 -> position =
                    longAdapter.fromJson(reader) ?: throw j("position", "position", reader)
                2 -> points =
                    longAdapter.fromJson(reader) ?: throw j("points", "points", reader)
            }
        }
        reader.h()
        // When several keys are missing, team is reported first, then position, then points. The
        // positional order must match Score's constructor.
        return EsportsTournamentStandingsRaw.Score(team ?: throw e("team", "team", reader) ,
            position ?: throw e("position", "position", reader) ,
            points ?: throw e("points", "points", reader) )
    }

    override fun toJson(writer: JsonWriter, value: EsportsTournamentStandingsRaw.Score?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("team")
        scoreTeamAdapter.toJson(writer, value.team)
        writer.i("position")
        longAdapter.toJson(writer, value.position)
        writer.i("points")
        longAdapter.toJson(writer, value.points)
        writer.g()
    }

    /**
     * 57 = 21 + 35 + 1, one less than Record or Result because "Score" is one letter shorter.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("EsportsTournamentStandingsRaw.Score")
        append(')')
    }
}
