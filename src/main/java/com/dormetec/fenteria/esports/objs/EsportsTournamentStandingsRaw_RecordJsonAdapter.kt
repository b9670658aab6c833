/*
 * Converts a Record to and from a JSON object holding the integers wins, ties and losses. fromJson
 * matches each key against options and reads its value through the one shared intAdapter. It
 * builds the Record only after endObject, so a missing or null key aborts the whole parse. toJson
 * writes the same three keys back in a fixed order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EsportsTournamentStandingsRaw_RecordJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EsportsTournamentStandingsRaw.Record>() {
    /**
     * The index of each name in this list is its branch number in fromJson: 0 is wins, 1 is ties,
     * 2 is losses. Reordering the list without renumbering the branches would store values into
     * the wrong fields.
     */
    private val options: Options =
        Options.of("wins", "ties", "losses")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "wins")

    /**
     * Keys may arrive in any order. A repeated key overwrites the earlier value, so with wins
     * given as 3 and then 5 the Record gets 5.
     */
    override fun fromJson(reader: JsonReader): EsportsTournamentStandingsRaw.Record {
        var wins: Int? = null
        var ties: Int? = null
        var losses: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 is a name not in options; it is skipped together with its value
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> wins =
                    intAdapter.fromJson(reader) ?: throw unexpectedNull("wins", "wins", reader)
                1 -> ties =
                    intAdapter.fromJson(reader) ?: throw unexpectedNull("ties", "ties", reader)
                2 -> losses =
                    intAdapter.fromJson(reader) ?: throw unexpectedNull("losses", "losses", reader)
            }
        }
        reader.endObject()
        // Arguments are passed by position, so their order must follow the Record constructor.
        // Input {"wins":3,"ties":1} reaches this point and throws a missing-property error for
        // losses.
        return EsportsTournamentStandingsRaw.Record(wins ?: throw missingProperty("wins", "wins", reader) ,
            ties ?: throw missingProperty("ties", "ties", reader) ,
            losses ?: throw missingProperty("losses", "losses", reader) )
    }

    override fun toJson(writer: JsonWriter, value: EsportsTournamentStandingsRaw.Record?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wins")
        intAdapter.toJson(writer, value.wins)
        writer.name("ties")
        intAdapter.toJson(writer, value.ties)
        writer.name("losses")
        intAdapter.toJson(writer, value.losses)
        writer.endObject()
    }

    /**
     * Capacity 58 is the exact length: 21 characters for the prefix with its parenthesis, 36 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("EsportsTournamentStandingsRaw.Record")
        append(')')
    }
}
