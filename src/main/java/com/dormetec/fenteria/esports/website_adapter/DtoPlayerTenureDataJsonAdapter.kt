/*
 * Reads and writes DtoPlayerTenureData as a JSON object with "tenure" and "team" keys, handing
 * each value to an adapter taken from the Moshi instance at construction. fromJson accepts keys in
 * any order, keeps the last value seen for each, and skips unknown keys. It requires tenure and
 * lets team be null or absent.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.objs.DtoEsportsTeam
import com.dormetec.fenteria.esports.objs.DtoPlayerTenure
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.util.UiHelpers

class DtoPlayerTenureDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<DtoPlayerTenureData>() {
    /**
     * Order sets the indexes selectName returns: 0 for tenure, 1 for team, and -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tenure",
        "team"
    )

    private val dtoPlayerTenureAdapter: JsonAdapter<DtoPlayerTenure> =
        moshi.adapter(DtoPlayerTenure::class.java, emptySet(), "tenure")

    private val nullableDtoEsportsTeamAdapter: JsonAdapter<DtoEsportsTeam?> =
        moshi.adapter(DtoEsportsTeam::class.java, emptySet(), "team")

    override fun toJson(writer: JsonWriter, value_: DtoPlayerTenureData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tenure")
        dtoPlayerTenureAdapter.toJson(writer, value_.tenure)
        writer.name("team")
        nullableDtoEsportsTeamAdapter.toJson(writer, value_.team)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DtoPlayerTenureData {
        var tenure: DtoPlayerTenure? = null
        var team: DtoEsportsTeam? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tenure = dtoPlayerTenureAdapter.fromJson(reader)
                    // An explicit JSON null for tenure fails at once, with the key and the
                    // reader's path in the error.
                    if (tenure == null) {
                        throw Util.unexpectedNull("tenure", "tenure", reader)
                    }
                }
                1 -> {
                    // team is nullable, so an explicit null and a missing key both end as a null
                    // team.
                    team = nullableDtoEsportsTeamAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A tenure key that never appeared is reported as a missing property, unlike the
        // unexpected-null error raised during the loop.
        return DtoPlayerTenureData(
            tenure = tenure ?: throw Util.missingProperty("tenure", "tenure", reader),
            team = team
        )
    }

    override fun toString(): String {
        return UiHelpers.buildStringWithCapacity(41, "GeneratedJsonAdapter(DtoPlayerTenureData)", "toString(...)")
    }
}
