/*
 * Converts a SplitElement, the element type of the Season splits list, to and from a JSON object
 * of five required strings: id, name, slug, startTime and endTime. fromJson stores each recognised
 * key as it arrives, skips the others, and builds the result after endObject. toJson writes all
 * five keys in a fixed order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EsportsTournamentStandingsRaw_SplitElementJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EsportsTournamentStandingsRaw.SplitElement>() {
    /**
     * These are the Season keys minus status and splits. Branch index 3 is startTime here, not
     * status as in Season, so indices only hold within each adapter.
     */
    private val options: Options =
        Options.of("id", "name", "slug", "startTime", "endTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): EsportsTournamentStandingsRaw.SplitElement {
        var id: String? = null
        var name: String? = null
        var slug: String? = null
        var startTime: String? = null
        var endTime: String? = null
        reader.beginObject()
        // The loop ends when hasNext finds the closing brace, so an empty object {} falls straight
        // through to the missing-property check for id.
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
                3 -> startTime =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("startTime", "startTime", reader)
                4 -> endTime =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("endTime", "endTime", reader)
            }
        }
        reader.endObject()
        // startTime and endTime stay plain strings; nothing here checks their format or that the
        // start comes before the end.
        return EsportsTournamentStandingsRaw.SplitElement(id ?: throw missingProperty("id", "id", reader) ,
            name ?: throw missingProperty("name", "name", reader) ,
            slug ?: throw missingProperty("slug", "slug", reader) ,
            startTime ?: throw missingProperty("startTime", "startTime", reader) ,
            endTime ?: throw missingProperty("endTime", "endTime", reader) )
    }

    /**
     * Output key order matches options, although fromJson does not depend on key order when
     * reading.
     */
    override fun toJson(writer: JsonWriter, value: EsportsTournamentStandingsRaw.SplitElement?) {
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
        writer.name("startTime")
        stringAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        stringAdapter.toJson(writer, value.endTime)
        writer.endObject()
    }

    /**
     * 64 = 21 for the prefix, 42 for the type name, and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("EsportsTournamentStandingsRaw.SplitElement")
        append(')')
    }
}
