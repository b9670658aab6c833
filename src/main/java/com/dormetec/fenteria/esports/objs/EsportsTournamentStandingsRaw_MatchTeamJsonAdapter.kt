/*
 * Converts a team entry of a match between JSON and MatchTeam. Five string keys (id, slug, name,
 * code, image) and origin are required. result is optional: it may be absent, or it may hold
 * whatever the result adapter returns. fromJson gathers values into nullable locals in any key
 * order, ignores unknown keys, and checks presence only after endObject. toJson writes the keys in
 * a fixed order and passes a possibly null result straight to the result adapter.
 */
package com.dormetec.fenteria.esports.objs

import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw.MatchTeam
import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw.Origin
import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw.Result
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EsportsTournamentStandingsRaw_MatchTeamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MatchTeam>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "slug",
            "name",
            "code",
            "image",
            "result",
            "origin",
        )

    /**
     * One string adapter handles all five string fields. Each branch adds its own null check,
     * since a JSON null string would otherwise reach the non-null constructor parameters.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Declared nullable because result is the one field this adapter lets stay null.
     */
    private val nullableResultAdapter: JsonAdapter<Result?> =
        moshi.adapter(
            Result::class.java,
            emptySet(),
            "result",
        )

    private val originAdapter: JsonAdapter<Origin> =
        moshi.adapter(
            Origin::class.java,
            emptySet(),
            "origin",
        )

    override fun fromJson(reader: JsonReader): MatchTeam {
        var id: String? = null
        var slug: String? = null
        var name: String? = null
        var code: String? = null
        var image: String? = null
        var result: Result? = null
        var origin: Origin? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indices follow the options order: 0 id through 4 image, then 5 result and 6
            // origin.
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so skipName and skipValue
                    // together drop the whole pair, including any nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                }

                1 -> {
                    slug =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "slug",
                                "slug",
                                reader,
                            )
                }

                2 -> {
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "name",
                                "name",
                                reader,
                            )
                }

                3 -> {
                    code =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "code",
                                "code",
                                reader,
                            )
                }

                4 -> {
                    image =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "image",
                                "image",
                                reader,
                            )
                }

                5 -> {
                    // There is no null check here. A missing result key leaves result null, and
                    // otherwise whatever the result adapter returns is stored unchanged.
                    result =
                        nullableResultAdapter.fromJson(reader)
                }

                6 -> {
                    origin =
                        originAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "origin",
                                "origin",
                                reader,
                            )
                }
            }
        }
        reader.endObject()
        // Presence is checked in parameter order, so when both name and origin are missing the
        // error names name. result is passed through without any check.
        return MatchTeam(
            id =
                id ?: throw Util.missingProperty("id", "id", reader),
            slug =
                slug
                    ?: throw Util.missingProperty("slug", "slug", reader),
            name =
                name
                    ?: throw Util.missingProperty("name", "name", reader),
            code =
                code
                    ?: throw Util.missingProperty("code", "code", reader),
            image =
                image
                    ?: throw Util.missingProperty("image", "image", reader),
            result = result,
            origin =
                origin
                    ?: throw Util.missingProperty("origin", "origin", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: MatchTeam?) {
        // A null MatchTeam is refused. Only its result field may be null when writing.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("result")
        // A null result reaches the result adapter as is; this adapter does not check it, unlike
        // the string fields and origin.
        nullableResultAdapter.toJson(writer, value.result)
        writer.name("origin")
        originAdapter.toJson(writer, value.origin)
        writer.endObject()
    }

    /**
     * The buildString capacity of 61 matches the length of the label exactly.
     */
    override fun toString(): String =
        buildString(61) {
            append("GeneratedJsonAdapter(EsportsTournamentStandingsRaw.MatchTeam)")
        }
}
