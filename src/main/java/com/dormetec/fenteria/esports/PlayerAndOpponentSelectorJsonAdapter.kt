/*
 * Converts PlayerAndOpponentSelector to and from JSON, handing both nested objects to one
 * PlayerSelector adapter taken from the Moshi instance. Unknown keys are skipped, missing keys
 * leave nulls, and both fields are written back on output.
 */
package com.dormetec.fenteria.esports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlayerAndOpponentSelectorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlayerAndOpponentSelector>() {
    /**
     * Index 0 is playerSelector and 1 is opponentSelector, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("playerSelector", "opponentSelector")

    /**
     * Both fields share this adapter because they have the same type; parsing of the nested object
     * happens inside it.
     */
    private val nullablePlayerSelectorAdapter: JsonAdapter<PlayerSelector?> =
        moshi.adapter(PlayerSelector::class.java, emptySet(), "playerSelector")

    override fun fromJson(reader: JsonReader): PlayerAndOpponentSelector {
        reader.beginObject()
        var playerSelector: PlayerSelector? = null
        var opponentSelector: PlayerSelector? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> playerSelector = nullablePlayerSelectorAdapter.fromJson(reader)
                1 -> opponentSelector = nullablePlayerSelectorAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlayerAndOpponentSelector(playerSelector = playerSelector, opponentSelector = opponentSelector)
    }

    override fun toJson(writer: JsonWriter, value_: PlayerAndOpponentSelector?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playerSelector")
        nullablePlayerSelectorAdapter.toJson(writer, value_.playerSelector)
        writer.name("opponentSelector")
        nullablePlayerSelectorAdapter.toJson(writer, value_.opponentSelector)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(47) { append("GeneratedJsonAdapter(PlayerAndOpponentSelector)") }
}
