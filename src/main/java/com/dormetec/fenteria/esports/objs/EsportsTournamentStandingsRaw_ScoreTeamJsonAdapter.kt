/*
 * Converts a ScoreTeam, made of four required strings id, name, image and code, to and from a JSON
 * object. One stringAdapter reads and writes every value. fromJson records each key as it appears
 * and builds the ScoreTeam only after endObject, so any key that is missing or null aborts the
 * whole parse.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EsportsTournamentStandingsRaw_ScoreTeamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EsportsTournamentStandingsRaw.ScoreTeam>() {
    private val options: Options =
        Options.of("id", "name", "image", "code")

    /**
     * Requested with the label id, but used for all four keys.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): EsportsTournamentStandingsRaw.ScoreTeam {
        var id: String? = null
        var name: String? = null
        var image: String? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 is a name not in options; it is skipped together with its value
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for id throws at once, with the path of this value, before any later
                // keys are read.
                0 -> id =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> name =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> image =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("image", "image", reader)
                3 -> code =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)
            }
        }
        reader.endObject()
        // The checks run in argument order, so when both name and code are missing the error
        // reports name.
        return EsportsTournamentStandingsRaw.ScoreTeam(id ?: throw missingProperty("id", "id", reader) ,
            name ?: throw missingProperty("name", "name", reader) ,
            image ?: throw missingProperty("image", "image", reader) ,
            code ?: throw missingProperty("code", "code", reader) )
    }

    /**
     * Writes exactly the four keys, in the order id, name, image, code; unknown keys skipped on
     * read are not reproduced.
     */
    override fun toJson(writer: JsonWriter, value: EsportsTournamentStandingsRaw.ScoreTeam?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    /**
     * 61 = 21 for the prefix, 39 for the type name, and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("EsportsTournamentStandingsRaw.ScoreTeam")
        append(')')
    }
}
