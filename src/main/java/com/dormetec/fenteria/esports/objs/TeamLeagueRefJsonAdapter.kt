/*
 * Converts TeamLeagueRef to and from a JSON object with name and region keys, both handled by one
 * shared String delegate. fromJson ignores unknown keys and passes null for any absent key. toJson
 * writes both names in options order and rejects a null TeamLeagueRef.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

class TeamLeagueRefJsonAdapter(moshi: Moshi) : JsonAdapter<TeamLeagueRef>() {

    /**
     * Index 0 is name and 1 is region; the when branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "region")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "name")

    override fun toString(): String =
            buildString(35) {
        append("GeneratedJsonAdapter(TeamLeagueRef)")
    }

    override fun fromJson(reader: JsonReader): TeamLeagueRef {
        reader.beginObject()
        var name: String? = null
        var region: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skips an unknown key and its whole value, leaving the reader at the next
                    // key.
                    reader.skipName()
                            reader.skipValue()
                }
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> region = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // If a key appears twice, the last value read is used.
        return TeamLeagueRef(name = name, region = region)
    }

    override fun toJson(writer: JsonWriter, value_: TeamLeagueRef?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("region")
        nullableStringAdapter.toJson(writer, value_.region)
                writer.endObject()
    }
}
