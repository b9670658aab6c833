/*
 * Moshi adapter for PlayerSelector that maps keys through options to field slots, reading the
 * three Int fields through one boxed Int adapter and name through a String adapter. Every field
 * starts null, so an empty object {} yields PlayerSelector(null, null, null, null).
 */
package com.dormetec.fenteria.esports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlayerSelectorJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerSelector>() {
    /**
     * Positions 0 to 3 here are the branch numbers in fromJson, so reordering means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "championId",
        "teamId",
        "roleId",
        "name"
    )

    /**
     * The boxed Integer type lets championId, teamId and roleId hold JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "championId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): PlayerSelector {
        reader.beginObject()
        var championId: Int? = null
        var teamId: Int? = null
        var roleId: Int? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key seen twice keeps its last value: {"teamId":1,"teamId":2} gives teamId 2.
                0 -> championId = nullableIntAdapter.fromJson(reader)
                1 -> teamId = nullableIntAdapter.fromJson(reader)
                2 -> roleId = nullableIntAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys, such as a misspelled roleID, are skipped, name and value
                    // alike.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlayerSelector(championId = championId, teamId = teamId, roleId = roleId, name = name)
    }

    override fun toJson(writer: JsonWriter, value_: PlayerSelector?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output always lists the four names in the options order.
        writer.beginObject()
        writer.name("championId")
        nullableIntAdapter.toJson(writer, value_.championId)
        writer.name("teamId")
        nullableIntAdapter.toJson(writer, value_.teamId)
        writer.name("roleId")
        nullableIntAdapter.toJson(writer, value_.roleId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(36) { append("GeneratedJsonAdapter(PlayerSelector)") }
}
