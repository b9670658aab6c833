/*
 * Converts a team row of a ranking between JSON and RankingTeam. It follows the same pattern as
 * the match-team conversion, but without origin: five string keys are required and record is
 * optional. fromJson collects values into nullable locals in any key order, drops unknown keys,
 * and checks the required ones only after endObject. toJson writes all six names in option order
 * and hands a possibly null record to the record adapter.
 */
package com.dormetec.fenteria.esports.objs

import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw.RankingTeam
import com.dormetec.fenteria.esports.objs.EsportsTournamentStandingsRaw.Record
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EsportsTournamentStandingsRaw_RankingTeamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RankingTeam>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "slug",
            "name",
            "code",
            "image",
            "record",
        )

    /**
     * All five string fields share this adapter, and each branch below supplies its own null
     * check.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Declared nullable because record is the one value this adapter allows to be missing.
     */
    private val nullableRecordAdapter: JsonAdapter<Record?> =
        moshi.adapter(
            Record::class.java,
            emptySet(),
            "record",
        )

    override fun fromJson(reader: JsonReader): RankingTeam {
        // The locals start null, so after the loop a null means the key never appeared, or, for
        // record, that it was absent or read as null.
        var id: String? = null
        var slug: String? = null
        var name: String? = null
        var code: String? = null
        var image: String? = null
        var record: Record? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indices are 0 id, 1 slug, 2 name, 3 code, 4 image and 5 record. Any other name
            // gives -1, and selectName leaves that name unread.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both calls are needed: the unmatched name is still pending, and skipValue
                    // then discards its value even when that value is a nested object or array.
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
                    // Stored without a check. A missing record key leaves null, which the
                    // constructor accepts, while a present record object is decoded by the Record
                    // adapter.
                    record =
                        nullableRecordAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Presence is checked in parameter order, so {"id":"t1","slug":"s"} fails on name, the
        // first missing required key.
        return RankingTeam(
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
            record = record,
        )
    }

    override fun toJson(writer: JsonWriter, value: RankingTeam?) {
        // A null RankingTeam is refused. Only its record field may be null when writing.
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
        writer.name("record")
        nullableRecordAdapter.toJson(writer, value.record)
        writer.endObject()
    }

    /**
     * The capacity of 63 is exactly the length of the label.
     */
    override fun toString(): String =
        buildString(63) {
            append("GeneratedJsonAdapter(EsportsTournamentStandingsRaw.RankingTeam)")
        }
}
