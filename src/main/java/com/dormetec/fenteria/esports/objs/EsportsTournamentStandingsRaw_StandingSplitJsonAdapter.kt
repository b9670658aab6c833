/*
 * Converts a StandingSplit to and from a JSON object whose only known key is id, a required
 * non-null string. Any other key is skipped while reading. toJson writes just the id key.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

internal class EsportsTournamentStandingsRaw_StandingSplitJsonAdapter(moshi: Moshi) : JsonAdapter<EsportsTournamentStandingsRaw.StandingSplit>() {

    private val options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "id")

    override fun fromJson(reader_: JsonReader): EsportsTournamentStandingsRaw.StandingSplit {
        reader_.beginObject()

        var id: String? = null
        while (reader_.hasNext()) {
            when (reader_.selectName(options)) {
                0 -> {
                    // A JSON null for id throws at once, and a repeated id keeps the last value.
                    id = stringAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("id", "id", reader_)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader_.skipName()
                    reader_.skipValue()
                }
            }
        }
        reader_.endObject()
        // For example, {"other":1} has its unknown key skipped and then fails here with
        // missingProperty, because id was never set.
        return EsportsTournamentStandingsRaw.StandingSplit(
            id = id ?: throw Util.missingProperty("id", "id", reader_)
        )
    }

    override fun toJson(writer_: JsonWriter, value_: EsportsTournamentStandingsRaw.StandingSplit?) {
        // This adapter does not write a null value itself. Callers who need one must wrap it with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.beginObject()

        writer_.name("id")
        stringAdapter.toJson(writer_, value_.id)

        writer_.endObject()
    }

    override fun toString(): String {
        return buildString(65) { append("GeneratedJsonAdapter(EsportsTournamentStandingsRaw.StandingSplit)") }
    }

}
