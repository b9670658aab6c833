/*
 * Converts MatchData to and from JSON. "id", "teams" and "strategy" are required, while "games"
 * may be absent or null. Adapters for the nested types are looked up from Moshi once, when the
 * adapter is built. Reading collects each field into a nullable local and builds MatchData only
 * after the closing brace. It throws if a required key is null or never appeared.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.util.UiHelpers

class MatchDataJsonAdapter(moshi: Moshi) : JsonAdapter<MatchData>() {
    /**
     * The indices for the when below are id=0, teams=1, strategy=2, games=3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "teams", "strategy", "games")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * MutableList maps to java.util.List on the JVM, so this requests a List<MatchTeamData>
     * adapter from Moshi.
     */
    private val listOfNullableMatchTeamDataAdapter: JsonAdapter<List<MatchTeamData?>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, MatchTeamData::class.java), emptySet(), "teams")

    private val matchStrategyAdapter: JsonAdapter<MatchStrategy> = moshi.adapter(MatchStrategy::class.java, emptySet(), "strategy")

    /**
     * This uses the same list type construction as teams, but over GameExtra; here a null result
     * is kept instead of rejected.
     */
    private val nullableListOfNullableGameExtraAdapter: JsonAdapter<List<GameExtra?>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, GameExtra::class.java), emptySet(), "games")

    override fun fromJson(reader: JsonReader): MatchData {
        return run {
            reader.beginObject()
            var id: String? = null
            var teams: List<MatchTeamData?>? = null
            var strategy: MatchStrategy? = null
            var games: List<GameExtra?>? = null

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        // Sending {"id": null} throws unexpectedNull here, while omitting "id"
                        // entirely throws missingProperty after the loop.
                        id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                    }
                    1 -> {
                        teams = listOfNullableMatchTeamDataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("teams", "teams", reader)
                    }
                    2 -> {
                        strategy = matchStrategyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("strategy", "strategy", reader)
                    }
                    3 -> {
                        // There is no null check, so both "games": null and a missing key leave
                        // games as null.
                        games = nullableListOfNullableGameExtraAdapter.fromJson(reader)
                    }
                }
            }

            // The closing brace is consumed before the required-field checks, so a missing field
            // is reported only after the whole object has been read.
            reader.endObject()
            return@run MatchData(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                teams = teams ?: throw Util.missingProperty("teams", "teams", reader),
                strategy = strategy ?: throw Util.missingProperty("strategy", "strategy", reader),
                games = games
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MatchData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("teams")
        listOfNullableMatchTeamDataAdapter.toJson(writer, value_.teams)
        writer.name("strategy")
        matchStrategyAdapter.toJson(writer, value_.strategy)
        writer.name("games")
        // A null games list is handed to the list adapter as is.
        nullableListOfNullableGameExtraAdapter.toJson(writer, value_.games)
        writer.endObject()
    }

    override fun toString(): String = UiHelpers.buildStringWithCapacity(31, "GeneratedJsonAdapter(MatchData)", "toString(...)")
}
