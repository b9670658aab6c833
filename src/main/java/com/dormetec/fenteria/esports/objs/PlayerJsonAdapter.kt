/*
 * Converts Player to and from a JSON object with keys "playerName" and "playerId", both optional.
 * A single nullable string adapter reads and writes both values. fromJson has no required keys, so
 * an empty object {} yields a Player with both fields null.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class PlayerJsonAdapter(moshi: Moshi) : JsonAdapter<Player>() {
    private val options: Options = Options.of("playerName", "playerId")

    /**
     * Requested under the name playerName but also used for playerId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "playerName"
    )

    override fun fromJson(reader: JsonReader): Player {
        reader.beginObject()
        var playerName: String? = null
        var playerId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> playerName = nullableStringAdapter.fromJson(reader)
                1 -> playerId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Keys other than the two options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Player(
            playerName = playerName,
            playerId = playerId
        )
    }

    override fun toJson(writer: JsonWriter, value_: Player?) {
        // A null Player cannot be written directly; wrapping this adapter with nullSafe() is what
        // allows null output.
        var value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("playerName")
        nullableStringAdapter.toJson(writer, value.playerName)
        writer.name("playerId")
        nullableStringAdapter.toJson(writer, value.playerId)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
                append("GeneratedJsonAdapter(").append("Player").append(')')
            }
}
