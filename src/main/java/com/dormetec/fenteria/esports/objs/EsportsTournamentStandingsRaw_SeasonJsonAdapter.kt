/*
 * Converts a Season, made of six required strings plus a required list of split entries, to and
 * from a JSON object. Scalar keys go through stringAdapter. The splits array is read and written
 * by listOfSplitElementAdapter, which is built from a parameterized List type so that each element
 * is converted as a SplitElement. fromJson collects all seven values and builds the Season only
 * after endObject, failing on the first one that is missing or null.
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

class EsportsTournamentStandingsRaw_SeasonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EsportsTournamentStandingsRaw.Season>() {
    /**
     * The seven names are matched by index 0 to 6 in the branches below. startTime and endTime are
     * kept as raw strings, with no date parsing here.
     */
    private val options: Options =
        Options.of("id", "name", "slug", "status", "startTime", "endTime", "splits")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Types.newParameterizedType describes List<SplitElement> at runtime, which a plain class
     * literal cannot do because of erasure. MutableList::class.java is java.util.List on the JVM.
     */
    private val listOfSplitElementAdapter: JsonAdapter<List<EsportsTournamentStandingsRaw.SplitElement>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            EsportsTournamentStandingsRaw.SplitElement::class.java), emptySet(), "splits")

    override fun fromJson(reader: JsonReader): EsportsTournamentStandingsRaw.Season {
        var id: String? = null
        var name: String? = null
        var slug: String? = null
        var status: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var splits: List<EsportsTournamentStandingsRaw.SplitElement>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 is a name not in options; it is skipped together with its value
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> name =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> slug =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("slug", "slug", reader)
                3 -> status =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status", reader)
                4 -> startTime =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("startTime", "startTime", reader)
                5 -> endTime =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("endTime", "endTime", reader)
                // An empty array is accepted and yields an empty list; only a null or a missing
                // splits key fails.
                6 -> splits =
                    listOfSplitElementAdapter.fromJson(reader) ?: throw unexpectedNull("splits", "splits", reader)
            }
        }
        reader.endObject()
        // The check order follows the argument order, so with slug and splits both absent the slug
        // error is the one thrown.
        return EsportsTournamentStandingsRaw.Season(id ?: throw missingProperty("id", "id", reader) ,
            name ?: throw missingProperty("name", "name", reader) ,
            slug ?: throw missingProperty("slug", "slug", reader) ,
            status ?: throw missingProperty("status", "status", reader) ,
            startTime ?: throw missingProperty("startTime", "startTime", reader) ,
            endTime ?: throw missingProperty("endTime", "endTime", reader) ,
            splits ?: throw missingProperty("splits", "splits", reader) )
    }

    override fun toJson(writer: JsonWriter, value: EsportsTournamentStandingsRaw.Season?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("startTime")
        stringAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        stringAdapter.toJson(writer, value.endTime)
        writer.name("splits")
        // The list adapter writes the splits as a nested array, with each SplitElement as its own
        // object.
        listOfSplitElementAdapter.toJson(writer, value.splits)
        writer.endObject()
    }

    /**
     * 58 = 21 for the prefix, 36 for the type name, and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("EsportsTournamentStandingsRaw.Season")
        append(')')
    }
}
