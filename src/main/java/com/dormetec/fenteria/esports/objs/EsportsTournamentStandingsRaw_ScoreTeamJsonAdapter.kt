package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import moshicore.JsonAdapter
import moshicore.JsonWriter
import moshicore.Moshi
import moshicore.Options
import moshiinternal.Util.e
import moshiinternal.Util.j

/**
 * All four string fields are required. An empty string passes, since only null is rejected.
 */
class EsportsTournamentStandingsRaw_ScoreTeamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EsportsTournamentStandingsRaw.ScoreTeam>() {
    private val options: Options =
        Options.of("id", "name", "image", "code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): EsportsTournamentStandingsRaw.ScoreTeam {
        var id: String? = null
        var name: String? = null
        var image: String? = null
        var code: String? = null
        reader.c()
        while (reader.o()) {
            // -1 is a name not in options; it is skipped together with its value
            when (reader.M(options)) {
                -1 -> {
                    reader.O()
                    reader.P()
                }
                // Indices 0 to 3 follow the order of names in options. A repeated key keeps the
                // last value.
                0 -> id =
                    stringAdapter.fromJson(reader) ?: throw j("id", "id", reader)
                1 -> name =
                    stringAdapter.fromJson(reader) ?: throw j("name", "name", reader)
                2 -> image =
                    stringAdapter.fromJson(reader) ?: throw j("image", "image", reader)
                3 -> code =
                    stringAdapter.fromJson(reader) ?: throw j("code", "code", reader)
            }
        }
        reader.h()
        // When several keys are missing, the first in argument order (id, name, image, code) is
        // the one reported.
        return EsportsTournamentStandingsRaw.ScoreTeam(id ?: throw e("id", "id", reader) ,
            name ?: throw e("name", "name", reader) ,
            image ?: throw e("image", "image", reader) ,
            code ?: throw e("code", "code", reader) )
    }

    override fun toJson(writer: JsonWriter, value: EsportsTournamentStandingsRaw.ScoreTeam?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("id")
        stringAdapter.toJson(writer, value.id)
        writer.i("name")
        stringAdapter.toJson(writer, value.name)
        writer.i("image")
        stringAdapter.toJson(writer, value.image)
        writer.i("code")
        stringAdapter.toJson(writer, value.code)
        writer.g()
    }

    /**
     * 61 = 21 for the prefix + 40 for the type name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("EsportsTournamentStandingsRaw.ScoreTeam")
        append(')')
    }
}
