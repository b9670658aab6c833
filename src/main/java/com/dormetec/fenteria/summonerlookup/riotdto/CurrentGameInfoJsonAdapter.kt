/*
 * Converts CurrentGameInfo to and from JSON by streaming and matching names. fromJson reads each
 * known key into a local and skips unknown keys, then builds the object; it fails when a required
 * number is null or absent. toJson writes all eleven keys in a fixed order and passes every field,
 * nulls included, to its adapter. The sub-adapters are fetched from the Moshi instance once, at
 * construction, and reused on every call.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.dormetec.fenteria.summonerlookup.enums.GameMode
import com.dormetec.fenteria.summonerlookup.enums.GameType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** Moshi adapter for CurrentGameInfo, in the form of the generated adapters beside it. */
class CurrentGameInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentGameInfo>() {
    /**
     * Each name's position here is the case number fromJson switches on, so this list and the when
     * branches must change together.
     */
    private val options = JsonReader.Options.of("gameId", "gameLength", "gameMode", "gameType", "gameQueueConfigId",
        "gameStartTime", "mapId", "platformId", "bannedChampions", "participants", "observers")
    /**
     * One primitive long adapter serves all four required numbers: gameId, gameLength,
     * gameStartTime and mapId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "gameId")
    private val gameModeAdapter: JsonAdapter<GameMode?> = moshi.adapter(GameMode::class.java, emptySet(), "gameMode")
    private val gameTypeAdapter: JsonAdapter<GameType?> = moshi.adapter(GameType::class.java, emptySet(), "gameType")
    /**
     * Int::class.javaObjectType is the boxed Integer, so a JSON null gives null here rather than
     * an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "gameQueueConfigId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "platformId")
    /**
     * The list types are built with Types.newParameterizedType so that Moshi looks up the adapter
     * for each nested element class.
     */
    private val bannedAdapter: JsonAdapter<List<CurrentGameInfo.BannedChampion>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CurrentGameInfo.BannedChampion::class.java), emptySet(), "bannedChampions")
    private val participantsAdapter: JsonAdapter<List<CurrentGameInfo.CurrentGameParticipant>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CurrentGameInfo.CurrentGameParticipant::class.java), emptySet(), "participants")
    private val observerAdapter: JsonAdapter<CurrentGameInfo.Observer?> = moshi.adapter(CurrentGameInfo.Observer::class.java, emptySet(), "observers")

    override fun fromJson(reader: JsonReader): CurrentGameInfo {
        // Every local starts as null, so after the loop a null required value means its key never
        // appeared.
        var gameId: Long? = null
        var gameLength: Long? = null
        var gameMode: GameMode? = null
        var gameType: GameType? = null
        var gameQueueConfigId: Int? = null
        var gameStartTime: Long? = null
        var mapId: Long? = null
        var platformId: String? = null
        var bannedChampions: List<CurrentGameInfo.BannedChampion>? = null
        var participants: List<CurrentGameInfo.CurrentGameParticipant>? = null
        var observers: CurrentGameInfo.Observer? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 for any other
            // name.
            when (reader.selectName(options)) {
                // A required key that is present with a null value fails here with unexpectedNull;
                // a missing key fails after the loop with missingProperty. If a key appears twice,
                // the last value wins.
                0 -> gameId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameId", "gameId", reader)
                1 -> gameLength = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameLength", "gameLength", reader)
                // Nullable fields keep whatever the adapter returns, null included.
                2 -> gameMode = gameModeAdapter.fromJson(reader)
                3 -> gameType = gameTypeAdapter.fromJson(reader)
                4 -> gameQueueConfigId = nullableIntAdapter.fromJson(reader)
                5 -> gameStartTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameStartTime", "gameStartTime", reader)
                6 -> mapId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mapId", "mapId", reader)
                7 -> platformId = nullableStringAdapter.fromJson(reader)
                8 -> bannedChampions = bannedAdapter.fromJson(reader)
                9 -> participants = participantsAdapter.fromJson(reader)
                10 -> observers = observerAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and its value are skipped, so an unknown key does not stop the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked in argument order. Example: an object with gameId 5 and
        // mapId 11 but no gameLength throws missingProperty for gameLength.
        return CurrentGameInfo(
            gameId ?: throw Util.missingProperty("gameId", "gameId", reader),
            gameLength ?: throw Util.missingProperty("gameLength", "gameLength", reader),
            gameMode, gameType, gameQueueConfigId,
            gameStartTime ?: throw Util.missingProperty("gameStartTime", "gameStartTime", reader),
            mapId ?: throw Util.missingProperty("mapId", "mapId", reader),
            platformId, bannedChampions, participants, observers
        )
    }

    override fun toJson(writer: JsonWriter, value_: CurrentGameInfo?) {
        // A null top-level value is refused rather than written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as options, and each required number goes through the
        // primitive long adapter.
        writer.name("gameId"); longAdapter.toJson(writer, value_.gameId)
        writer.name("gameLength"); longAdapter.toJson(writer, value_.gameLength)
        writer.name("gameMode"); gameModeAdapter.toJson(writer, value_.gameMode)
        writer.name("gameType"); gameTypeAdapter.toJson(writer, value_.gameType)
        writer.name("gameQueueConfigId"); nullableIntAdapter.toJson(writer, value_.gameQueueConfigId)
        writer.name("gameStartTime"); longAdapter.toJson(writer, value_.gameStartTime)
        writer.name("mapId"); longAdapter.toJson(writer, value_.mapId)
        writer.name("platformId"); nullableStringAdapter.toJson(writer, value_.platformId)
        writer.name("bannedChampions"); bannedAdapter.toJson(writer, value_.bannedChampions)
        writer.name("participants"); participantsAdapter.toJson(writer, value_.participants)
        writer.name("observers"); observerAdapter.toJson(writer, value_.observers)
        writer.endObject()
    }

    /**
     * Names this adapter in Moshi's debug output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(CurrentGameInfo)"
}
