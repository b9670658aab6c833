/*
 * Reads and writes the intermediate standings object, a JSON object holding one required
 * "standings" array, as EsportsTournamentStandingsIntermediate. Each array element is decoded by
 * the List<Standings> adapter that the Moshi instance supplies when this adapter is constructed,
 * so Moshi must be able to provide that adapter by then. Keys may arrive in any order and unknown
 * keys are ignored. toJson emits the one key it knows.
 */
package com.dormetec.fenteria.esports.objs

import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw.EsportsTournamentStandingsIntermediate
import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw.Standings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class EsportsTournamentStandingsRaw_EsportsTournamentStandingsIntermediateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EsportsTournamentStandingsIntermediate>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("standings")

    private val listOfStandingsAdapter: JsonAdapter<List<Standings>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Standings::class.java,
            ),
            emptySet(),
            "standings",
        )

    override fun fromJson(reader: JsonReader): EsportsTournamentStandingsIntermediate {
        var standings: List<Standings>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns 0 for "standings" and -1 for anything else. If "standings" appears twice,
            // the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    standings =
                        listOfStandingsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "standings",
                                "standings",
                                reader,
                            )
                }
            }
        }
        reader.endObject()
        // An object with no standings key, such as {}, fails here with a missing-property error
        // that names standings.
        return EsportsTournamentStandingsIntermediate(
            standings =
                standings
                    ?: throw Util.missingProperty("standings", "standings", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: EsportsTournamentStandingsIntermediate?) {
        // Writing a null value is refused. A caller that needs a JSON null has to wrap this
        // adapter with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("standings")
        listOfStandingsAdapter.toJson(writer, value.standings)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(90) {
            append("GeneratedJsonAdapter(EsportsTournamentStandingsRaw.EsportsTournamentStandingsIntermediate)")
        }
}
