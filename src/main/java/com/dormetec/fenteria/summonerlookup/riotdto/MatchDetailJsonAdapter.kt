/*
 * Converts MatchDetail objects to and from JSON objects with Moshi, using fourteen property names.
 * The constructor gets delegate adapters for strings, ints, longs, the game mode, the timeline and
 * three typed lists, and properties of the same type share them. fromJson reads names through the
 * options table into locals and clears one mask bit per name seen. If all fourteen were present it
 * calls the plain constructor; otherwise it calls a reflectively found constructor, cached after
 * the first lookup, that fills the absent ones from MatchDetail's defaults. toJson writes every
 * one of the fourteen properties under the same names.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.dormetec.fenteria.summonerlookup.enums.GameMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class MatchDetailJsonAdapter(moshi: Moshi) : JsonAdapter<MatchDetail>() {
    /**
     * The position of each name is the index that selectName returns and that the when branches
     * and mask bits in fromJson depend on, so these three must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("matchId", "queueId", "gameId",
            "participantIdentities", "gameVersion", "platformId", "gameMode", "gameType",
            "mapId", "teams", "participants", "gameDuration", "gameCreation", "timeline")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "matchId")

    /**
     * Shared by queueId and mapId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "queueId")

    /**
     * Shared by gameId, gameDuration and gameCreation, so those numbers are read as 64-bit values.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "gameId")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi builds list adapters that decode
     * each element as a ParticipantIdentity, Team or Participant rather than as untyped maps.
     */
    private val nullableListOfParticipantIdentityAdapter: JsonAdapter<List<MatchDetail.ParticipantIdentity>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MatchDetail.ParticipantIdentity::class.java), emptySet(),
                    "participantIdentities")

    private val nullableGameModeAdapter: JsonAdapter<GameMode?> = moshi.adapter(GameMode::class.java,
            emptySet(), "gameMode")

    private val nullableListOfTeamAdapter: JsonAdapter<List<MatchDetail.Team>?> = moshi.adapter(Types.newParameterizedType(List::class.java, MatchDetail.Team::class.java),
            emptySet(), "teams")

    private val nullableListOfParticipantAdapter: JsonAdapter<List<MatchDetail.Participant>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MatchDetail.Participant::class.java), emptySet(),
                    "participants")

    private val nullableTimelineAdapter: JsonAdapter<Timeline?> = moshi.adapter(Timeline::class.java,
            emptySet(), "timeline")

    /**
     * Holds the defaults-aware constructor after its first lookup; Volatile publishes it to other
     * threads, and a race only costs a repeated lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MatchDetail>? = null

    override fun fromJson(reader: JsonReader): MatchDetail {
        var matchId: String? = null
        // Placeholder values for non-null properties; they only take effect when their mask bit
        // was cleared by actually reading the field.
        var queueId: Int? = 0
        var gameId: Long? = 0L
        var participantIdentities: List<MatchDetail.ParticipantIdentity>? = null
        var gameVersion: String? = null
        var platformId: String? = null
        var gameMode: GameMode? = null
        var gameType: String? = null
        var mapId: Int? = 0
        var teams: List<MatchDetail.Team>? = null
        var participants: List<MatchDetail.Participant>? = null
        var gameDuration: Long? = 0L
        var gameCreation: Long? = 0L
        var timeline: Timeline? = null
        // Starts with every bit set, meaning every parameter needs its default; reading the name
        // at options index n clears bit n.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Nullable properties store a JSON null as given and still clear their bit, so
                // null overrides any default.
                0 ->
                    matchId = nullableStringAdapter.fromJson(reader)
                            .also { mask = mask and 0xfffffffe.toInt() }
                // A JSON null for a non-null number throws through Util.unexpectedNull rather than
                // falling back to 0.
                1 -> {
                    queueId = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("queueId", "queueId", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    gameId = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("gameId", "gameId", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 ->
                    participantIdentities = nullableListOfParticipantIdentityAdapter.fromJson(reader)
                            .also { mask = mask and 0xfffffff7.toInt() }
                4 ->
                    gameVersion = nullableStringAdapter.fromJson(reader)
                            .also { mask = mask and 0xffffffef.toInt() }
                5 ->
                    platformId = nullableStringAdapter.fromJson(reader)
                            .also { mask = mask and 0xffffffdf.toInt() }
                6 ->
                    gameMode = nullableGameModeAdapter.fromJson(reader)
                            .also { mask = mask and 0xffffffbf.toInt() }
                7 ->
                    gameType = nullableStringAdapter.fromJson(reader)
                            .also { mask = mask and 0xffffff7f.toInt() }
                8 -> {
                    mapId = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mapId", "mapId", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 ->
                    teams = nullableListOfTeamAdapter.fromJson(reader)
                            .also { mask = mask and 0xfffffdff.toInt() }
                10 ->
                    participants = nullableListOfParticipantAdapter.fromJson(reader)
                            .also { mask = mask and 0xfffffbff.toInt() }
                11 -> {
                    gameDuration = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("gameDuration", "gameDuration", reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    gameCreation = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("gameCreation", "gameCreation", reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 ->
                    timeline = nullableTimelineAdapter.fromJson(reader)
                            .also { mask = mask and 0xffffdfff.toInt() }
                -1 -> {
                    // Unknown names give -1; skipping the name and the entire value keeps the
                    // reader positioned at the next property.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffc000 has bits 0 through 13 clear, which happens only when all fourteen names were
        // read; for example, a missing gameMode leaves bit 6 set, giving 0xffffc040 and the
        // reflective path.
        if (mask == 0xffffc000.toInt()) {
            // The non-null casts hold because every non-null property was assigned a checked value
            // in this case.
            return MatchDetail(matchId, queueId as Int, gameId as Long,
                    participantIdentities, gameVersion, platformId, gameMode, gameType, mapId as Int,
                    teams, participants,
                    gameDuration as Long,
                    gameCreation as Long,
                    timeline)
        } else {
            // The constructor signature is the fourteen property types, where generic lists erase
            // to List, followed by an Int mask and a DefaultConstructorMarker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: MatchDetail::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, List::class.java, String::class.java, String::class.java,
                    GameMode::class.java, String::class.java, Int::class.javaPrimitiveType, List::class.java,
                    List::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Timeline::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Kotlin applies MatchDetail's declared default to each parameter whose mask bit is
            // still set; the marker argument is null.
            return localConstructor.newInstance(matchId, queueId, gameId,
                    participantIdentities, gameVersion, platformId, gameMode, gameType, mapId, teams,
                    participants, gameDuration, gameCreation, timeline, mask, null)
        }
    }

    /**
     * Emits one JSON object with names in options order, and each value goes through the adapter
     * chosen for its type.
     */
    override fun toJson(writer: JsonWriter, value_: MatchDetail?) {
        // A null MatchDetail is rejected; nullSafe wraps this adapter when a JSON null should be
        // written instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("matchId")
        nullableStringAdapter.toJson(writer, value_.matchId)
        writer.name("queueId")
        intAdapter.toJson(writer, value_.queueId)
        writer.name("gameId")
        longAdapter.toJson(writer, value_.gameId)
        writer.name("participantIdentities")
        nullableListOfParticipantIdentityAdapter.toJson(writer, value_.participantIdentities)
        writer.name("gameVersion")
        nullableStringAdapter.toJson(writer, value_.gameVersion)
        writer.name("platformId")
        nullableStringAdapter.toJson(writer, value_.platformId)
        writer.name("gameMode")
        nullableGameModeAdapter.toJson(writer, value_.gameMode)
        writer.name("gameType")
        nullableStringAdapter.toJson(writer, value_.gameType)
        writer.name("mapId")
        intAdapter.toJson(writer, value_.mapId)
        writer.name("teams")
        nullableListOfTeamAdapter.toJson(writer, value_.teams)
        writer.name("participants")
        nullableListOfParticipantAdapter.toJson(writer, value_.participants)
        writer.name("gameDuration")
        longAdapter.toJson(writer, value_.gameDuration)
        writer.name("gameCreation")
        longAdapter.toJson(writer, value_.gameCreation)
        writer.name("timeline")
        nullableTimelineAdapter.toJson(writer, value_.timeline)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MatchDetail)"
    }
}
