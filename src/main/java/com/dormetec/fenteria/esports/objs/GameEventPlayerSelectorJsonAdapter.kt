/*
 * Converts a GameEventPlayerSelector to and from a JSON object with championId, teamId and name,
 * all required and non-null. fromJson reads the keys in any order and skips unknown ones. It
 * builds the selector only after the object closes, so any absent key throws missingProperty.
 * toJson writes the three keys in a fixed order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

internal class GameEventPlayerSelectorJsonAdapter(moshi: Moshi) : JsonAdapter<GameEventPlayerSelector>() {

    private val options = JsonReader.Options.of("championId", "teamId", "name")

    /**
     * The primitive int type is requested so that both integer fields share one Int adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "championId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "name")

    override fun fromJson(reader_: JsonReader): GameEventPlayerSelector {
        reader_.beginObject()

        // These are boxed Int? so that a key that never appeared stays null and can be told apart
        // from a real 0.
        var championId: Int? = null
        var teamId: Int? = null
        var name: String? = null
        while (reader_.hasNext()) {
            when (reader_.selectName(options)) {
                0 -> {
                    // A JSON null here throws at once with unexpectedNull, instead of being
                    // treated as 0.
                    championId = intAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("championId", "championId", reader_)
                }

                1 -> {
                    teamId = intAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("teamId", "teamId", reader_)
                }

                2 -> {
                    name = stringAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("name", "name", reader_)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader_.skipName()
                    reader_.skipValue()
                }
            }
        }
        reader_.endObject()
        // The fields are checked in the order championId, teamId, name. For example, {"name":"x"}
        // fails on championId even though teamId is also absent.
        return GameEventPlayerSelector(
            championId = (championId ?: throw Util.missingProperty("championId", "championId", reader_)),
            teamId = (teamId ?: throw Util.missingProperty("teamId", "teamId", reader_)),
            name = name ?: throw Util.missingProperty("name", "name", reader_)
        )
    }

    override fun toJson(writer_: JsonWriter, value_: GameEventPlayerSelector?) {
        // A null selector is rejected. Callers that need JSON null must use nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.beginObject()

        writer_.name("championId")
        intAdapter.toJson(writer_, value_.championId)

        writer_.name("teamId")
        intAdapter.toJson(writer_, value_.teamId)

        writer_.name("name")
        stringAdapter.toJson(writer_, value_.name)

        writer_.endObject()
    }

    override fun toString(): String {
        return buildString(45) { append("GeneratedJsonAdapter(GameEventPlayerSelector)") }
    }

}
