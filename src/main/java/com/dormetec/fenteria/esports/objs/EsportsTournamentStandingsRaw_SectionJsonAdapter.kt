/*
 * Converts a Section to and from a JSON object in which name and rankings are required, while id,
 * type and columns may be null or absent. Required values get an immediate null check when read
 * and a missing-property check at construction. Optional values are stored straight from their
 * adapters. The constructor is called with named arguments, so its parameter order does not matter
 * here.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EsportsTournamentStandingsRaw_SectionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EsportsTournamentStandingsRaw.Section>() {
    private val options: Options =
        Options.of("id", "name", "type", "columns", "rankings")

    /**
     * Both string adapters are requested for the same String class. What differs is only how
     * fromJson treats their results: it accepts null from this one and throws on null from
     * stringAdapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * A null or missing columns key leaves columns null. An empty array gives an empty list, which
     * stays distinct from null.
     */
    private val nullableListOfColumnAdapter:
            JsonAdapter<List<EsportsTournamentStandingsRaw.Column>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            EsportsTournamentStandingsRaw.Column::class.java), emptySet(), "columns")

    private val listOfRankingAdapter: JsonAdapter<List<EsportsTournamentStandingsRaw.Ranking>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            EsportsTournamentStandingsRaw.Ranking::class.java), emptySet(), "rankings")

    override fun fromJson(reader: JsonReader): EsportsTournamentStandingsRaw.Section {
        var id: String? = null
        var name: String? = null
        var type: String? = null
        var columns: List<EsportsTournamentStandingsRaw.Column>? = null
        var rankings: List<EsportsTournamentStandingsRaw.Ranking>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 is a name not in options; it is skipped together with its value
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("name", "name", reader)
                2 -> type = nullableStringAdapter.fromJson(reader)
                3 -> columns = nullableListOfColumnAdapter.fromJson(reader)
                // rankings must be present; an explicit null fails here with the reader path.
                4 -> rankings = listOfRankingAdapter.fromJson(reader)
                        ?: throw unexpectedNull("rankings", "rankings", reader)
            }
        }
        reader.endObject()
        // Named arguments tie each value to its parameter. Only name and rankings can throw here,
        // and name is checked first.
        return EsportsTournamentStandingsRaw.Section(
            id = id,
            name = name ?: throw missingProperty("name", "name", reader) ,
            type = type,
            columns = columns,
            rankings = rankings ?: throw missingProperty("rankings", "rankings", reader) ,
        )
    }

    /**
     * id, type and columns are passed to the nullable adapters even when they are null, so those
     * adapters decide what a null value produces.
     */
    override fun toJson(writer: JsonWriter, value: EsportsTournamentStandingsRaw.Section?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("columns")
        nullableListOfColumnAdapter.toJson(writer, value.columns)
        writer.name("rankings")
        listOfRankingAdapter.toJson(writer, value.rankings)
        writer.endObject()
    }

    /**
     * 59 = 21 for the prefix, 37 for the type name, and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("EsportsTournamentStandingsRaw.Section")
        append(')')
    }
}
