/*
 * Converts a Stage to and from a JSON object with the keys name, slug and sections. fromJson reads
 * the keys in any order into local variables and skips unknown keys. It builds the Stage only
 * after the closing brace, so that all three keys are required and none may be null. toJson writes
 * the three keys in a fixed order. The sections list goes through a List adapter that Moshi
 * resolves for the Section type.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

internal class EsportsTournamentStandingsRaw_StageJsonAdapter(moshi: Moshi) : JsonAdapter<EsportsTournamentStandingsRaw.Stage>() {

    /**
     * The index of each name here is the number that selectName returns, so 0, 1 and 2 in fromJson
     * depend on this order. Reordering the names means renumbering the branches.
     */
    private val options = JsonReader.Options.of("name", "slug", "sections")

    /**
     * One String adapter serves both name and slug, because both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "name")
    private val listOfSectionAdapter: JsonAdapter<List<EsportsTournamentStandingsRaw.Section>> = moshi.adapter(Types.newParameterizedType(List::class.java, EsportsTournamentStandingsRaw.Section::class.java), emptySet<Annotation>(), "sections")

    override fun fromJson(reader_: JsonReader): EsportsTournamentStandingsRaw.Stage {
        reader_.beginObject()

        var name: String? = null
        var slug: String? = null
        var sections: List<EsportsTournamentStandingsRaw.Section>? = null
        while (reader_.hasNext()) {
            // selectName gives the matched index, or -1 for a key that is not in options.
            when (reader_.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once with unexpectedNull. If a key repeats,
                    // the later value overwrites the earlier one.
                    name = stringAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("name", "name", reader_)
                }

                1 -> {
                    slug = stringAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("slug", "slug", reader_)
                }

                2 -> {
                    sections = listOfSectionAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("sections", "sections", reader_)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader_.skipName()
                    reader_.skipValue()
                }
            }
        }
        reader_.endObject()
        // A missing key is detected only after the whole object is consumed. The checks run in the
        // order name, slug, sections, so the first absent one is the one reported.
        return EsportsTournamentStandingsRaw.Stage(
            name = name ?: throw Util.missingProperty("name", "name", reader_),
            slug = slug ?: throw Util.missingProperty("slug", "slug", reader_),
            sections = sections ?: throw Util.missingProperty("sections", "sections", reader_)
        )
    }

    override fun toJson(writer_: JsonWriter, value_: EsportsTournamentStandingsRaw.Stage?) {
        // A null Stage is rejected here and not written as JSON null. Callers that need null must
        // use the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.beginObject()

        writer_.name("name")
        stringAdapter.toJson(writer_, value_.name)

        writer_.name("slug")
        stringAdapter.toJson(writer_, value_.slug)

        writer_.name("sections")
        listOfSectionAdapter.toJson(writer_, value_.sections)

        writer_.endObject()
    }

    override fun toString(): String {
        return buildString(57) { append("GeneratedJsonAdapter(EsportsTournamentStandingsRaw.Stage)") }
    }

}
