/*
 * Converts a Result, an optional outcome plus a required gameWins count, to and from a JSON
 * object. fromJson fills two locals as the keys appear and checks only gameWins once the object is
 * closed. toJson writes both keys in the order outcome, gameWins.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EsportsTournamentStandingsRaw_ResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EsportsTournamentStandingsRaw.Result>() {
    private val options: Options =
        Options.of("outcome", "gameWins")

    /**
     * Declared nullable, so a JSON null and a missing outcome key both leave outcome null. After
     * parsing, the two cases cannot be told apart.
     */
    private val nullableOutcomeAdapter: JsonAdapter<EsportsTournamentStandingsRaw.Outcome?> =
        moshi.adapter(EsportsTournamentStandingsRaw.Outcome::class.java, emptySet(), "outcome")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "gameWins")

    override fun fromJson(reader: JsonReader): EsportsTournamentStandingsRaw.Result {
        var outcome: EsportsTournamentStandingsRaw.Outcome? = null
        var gameWins: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 is a name not in options; it is skipped together with its value
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> outcome = nullableOutcomeAdapter.fromJson(reader)
                // gameWins is read as a Long, unlike the Int counts of Record. An explicit null
                // fails here at once, while a missing key fails later, at the constructor call.
                1 -> gameWins =
                    longAdapter.fromJson(reader) ?: throw unexpectedNull("gameWins", "gameWins", reader)
            }
        }
        reader.endObject()
        return EsportsTournamentStandingsRaw.Result(outcome ,
            gameWins ?: throw missingProperty("gameWins", "gameWins", reader) )
    }

    /**
     * A null Result is rejected rather than written as JSON null. Callers that want null output
     * must wrap this adapter with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value: EsportsTournamentStandingsRaw.Result?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("outcome")
        nullableOutcomeAdapter.toJson(writer, value.outcome)
        writer.name("gameWins")
        longAdapter.toJson(writer, value.gameWins)
        writer.endObject()
    }

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("EsportsTournamentStandingsRaw.Result")
        append(')')
    }
}
