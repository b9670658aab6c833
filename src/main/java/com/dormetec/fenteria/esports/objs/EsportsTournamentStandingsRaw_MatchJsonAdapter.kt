/*
 * Maps a match JSON object with keys id, structuralId, state and teams to a Match, and back.
 * fromJson collects each recognised value into a local nullable variable, in whatever key order
 * the input uses. Only after endObject does it check that all four were present before calling the
 * constructor. toJson writes the four keys in a fixed order. Both identifiers go through one
 * shared string adapter, while state and the team list are delegated to adapters obtained from the
 * Moshi instance, so nested MatchTeam decoding happens inside this call.
 */
package com.dormetec.fenteria.esports.objs

import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw.Match
import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw.MatchTeam
import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw.State
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class EsportsTournamentStandingsRaw_MatchJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Match>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "structuralId", "state", "teams")

    /**
     * Serves both id and structuralId. The "id" argument is only the field name Moshi reports if
     * it cannot supply the adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val stateAdapter: JsonAdapter<State> =
        moshi.adapter(
            State::class.java,
            emptySet(),
            "state",
        )

    private val listOfMatchTeamAdapter: JsonAdapter<List<MatchTeam>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MatchTeam::class.java,
            ),
            emptySet(),
            "teams",
        )

    override fun fromJson(reader: JsonReader): Match {
        // Each variable stays null until its key is read, which is how a missing key is detected
        // after the loop.
        var id: String? = null
        var structuralId: String? = null
        var state: State? = null
        var teams: List<MatchTeam>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index order follows the names passed to options: 0 id, 1 structuralId, 2 state,
            // 3 teams.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                }

                1 -> {
                    structuralId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "structuralId",
                                "structuralId",
                                reader,
                            )
                }

                2 -> {
                    // An explicit "state": null is rejected here rather than stored, because Match
                    // needs a non-null state.
                    state =
                        stateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "state",
                                "state",
                                reader,
                            )
                }

                3 -> {
                    teams =
                        listOfMatchTeamAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "teams",
                                "teams",
                                reader,
                            )
                }
            }
        }
        reader.endObject()
        // For an object with id, state and teams but no structuralId, the error names
        // structuralId. The checks run in constructor argument order, after the whole object has
        // been consumed.
        return Match(
            id =
                id ?: throw Util.missingProperty("id", "id", reader),
            structuralId =
                structuralId
                    ?: throw Util.missingProperty("structuralId", "structuralId", reader),
            state =
                state ?: throw Util.missingProperty("state", "state", reader),
            teams =
                teams ?: throw Util.missingProperty("teams", "teams", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Match?) {
        if (value == null) {
            // A null Match is refused outright, so each list element written through this adapter
            // must be non-null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("structuralId")
        stringAdapter.toJson(writer, value.structuralId)
        writer.name("state")
        stateAdapter.toJson(writer, value.state)
        writer.name("teams")
        listOfMatchTeamAdapter.toJson(writer, value.teams)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(57) {
            append("GeneratedJsonAdapter(EsportsTournamentStandingsRaw.Match)")
        }
}
