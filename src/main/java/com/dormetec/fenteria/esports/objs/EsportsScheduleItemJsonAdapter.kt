/*
 * Converts JSON objects to EsportsScheduleItem and back with Moshi. fromJson walks the object's
 * keys and matches each against the options table to get an index. It then stores the value
 * through the adapter cached for that field, and skips keys that are not in the table. startTime,
 * state, type and blockName are required: a JSON null fails as soon as it is read, and an absent
 * key fails once the object ends. league, match, tournamentId and patch may be null or absent.
 * toJson writes all eight keys in the same fixed order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class EsportsScheduleItemJsonAdapter(moshi: Moshi) : JsonAdapter<EsportsScheduleItem>() {
    /**
     * Each name's position is the index selectName returns, so 0 is startTime and 7 is patch; the
     * when branches in fromJson depend on this order.
     */
    private val options: Options = Options.of("startTime", "state", "type", "blockName", "league", "match", "tournamentId", "patch")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "startTime")
    /**
     * Shared by state, type and blockName; the last argument only labels the field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "state")
    private val nullableLeagueRefAdapter: JsonAdapter<LeagueRef?> = moshi.adapter(LeagueRef::class.java, emptySet(), "league")
    private val nullableMatchDataAdapter: JsonAdapter<MatchData?> = moshi.adapter(MatchData::class.java, emptySet(), "match")
    /**
     * Shared by tournamentId and patch.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "tournamentId")

    override fun fromJson(reader: JsonReader): EsportsScheduleItem {
        // Every local starts null, so a required key that never appears can be detected after the
        // loop.
        var startTime: Long? = null
        var state: String? = null
        var type: String? = null
        var blockName: String? = null
        var league: LeagueRef? = null
        var match: MatchData? = null
        var tournamentId: String? = null
        var patch: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> startTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                1 -> state = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("state", "state", reader)
                2 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> blockName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("blockName", "blockName", reader)
                4 -> league = nullableLeagueRefAdapter.fromJson(reader)
                5 -> match = nullableMatchDataAdapter.fromJson(reader)
                6 -> tournamentId = nullableStringAdapter.fromJson(reader)
                7 -> patch = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required checks run only here, after the whole object is read; for example
        // {"state":"a","type":"b","blockName":"c"} ends in missingProperty for startTime.
        return EsportsScheduleItem(
            startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            blockName = blockName ?: throw Util.missingProperty("blockName", "blockName", reader),
            league = league,
            match = match,
            tournamentId = tournamentId,
            patch = patch
        )
    }

    override fun toJson(writer: JsonWriter, value_: EsportsScheduleItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTime")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("blockName")
        stringAdapter.toJson(writer, value_.blockName)
        writer.name("league")
        nullableLeagueRefAdapter.toJson(writer, value_.league)
        writer.name("match")
        nullableMatchDataAdapter.toJson(writer, value_.match)
        writer.name("tournamentId")
        nullableStringAdapter.toJson(writer, value_.tournamentId)
        writer.name("patch")
        nullableStringAdapter.toJson(writer, value_.patch)
        writer.endObject()
    }

    override fun toString(): String {
        // 41 is the exact length: 21 for the prefix, 19 for the type name and 1 for the
        // parenthesis.
        val sb = StringBuilder(41)
        sb.append("GeneratedJsonAdapter(")
        sb.append("EsportsScheduleItem")
        sb.append(')')
        return sb.toString()
    }
}
