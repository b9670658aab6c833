/*
 * Reads and writes SummonerInfo as a JSON object with Moshi. Each known key is matched by index
 * against options and decoded with a delegate adapter chosen per field type; unknown keys are
 * skipped, and a repeated key keeps its last value. Required fields throw when present as null or
 * when absent, while nullable ones stay null. After the object closes, whether recentGamesV3
 * appeared decides between calling the SummonerInfo constructor directly and a cached reflective
 * constructor that takes a defaults mask; toJson writes all twelve keys back in a fixed order.
 */
package com.dormetec.fenteria.summonerlookup

import com.dormetec.fenteria.summonerlookup.riotdto.ChampionMastery
import com.dormetec.fenteria.summonerlookup.riotdto.LeaguePosition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SummonerInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SummonerInfo>() {

    /**
     * The position of each name is the index selectName returns, so the branches in fromJson must
     * be renumbered if this list is reordered.
     */
    private val options = JsonReader.Options.of(
        "id",
        "accountId",
        "puuid",
        "gameName",
        "tagLine",
        "server",
        "profileIconId",
        "summonerLevel",
        "rankInfo",
        "topChampionStats",
        "totalChampionMasteryScore",
        "recentGamesV3",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "server")
    /**
     * Uses the primitive int type for the required counters, while totalChampionMasteryScore below
     * uses the boxed Integer type so it can be null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "profileIconId")
    private val nullableListOfLeaguePositionAdapter: JsonAdapter<List<LeaguePosition>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LeaguePosition::class.java), emptySet(), "rankInfo")
    private val nullableListOfChampionMasteryAdapter: JsonAdapter<List<ChampionMastery>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChampionMastery::class.java), emptySet(), "topChampionStats")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "totalChampionMasteryScore")
    private val nullableListOfCustomGameInfoAdapter: JsonAdapter<List<CustomGameInfo>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CustomGameInfo::class.java), emptySet(), "recentGamesV3")

    @Volatile
    private var constructorRef: Constructor<SummonerInfo>? = null

    override fun fromJson(reader: JsonReader): SummonerInfo {
        reader.beginObject()
        // Starts with all bits set; only the recentGamesV3 branch clears a bit, so the final value
        // records whether that key was seen.
        var mask = -1
        var id: String? = null
        var accountId: String? = null
        var puuid: String? = null
        var gameName: String? = null
        var tagLine: String? = null
        var server: String? = null
        var profileIconId: Int? = null
        var summonerLevel: Int? = null
        var rankInfo: List<LeaguePosition>? = null
        var topChampionStats: List<ChampionMastery>? = null
        var totalChampionMasteryScore: Int? = null
        var recentGamesV3: List<CustomGameInfo>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for a name not in options; both the name and its whole
                    // value, including nested objects or arrays, are consumed so the loop stays
                    // aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                // A required string that is present but JSON null throws unexpectedNull at once,
                // naming the field and the reader's path; absence is only detected after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id",
                    "id",
                    reader,
                )
                1 -> accountId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "accountId",
                    "accountId",
                    reader,
                )
                2 -> puuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "puuid",
                    "puuid",
                    reader,
                )
                3 -> gameName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "gameName",
                    "gameName",
                    reader,
                )
                4 -> tagLine = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "tagLine",
                    "tagLine",
                    reader,
                )
                // server, rankInfo, topChampionStats and totalChampionMasteryScore accept null and
                // are left null when absent, with no mask bit recorded.
                5 -> server = nullableStringAdapter.fromJson(reader)
                6 -> profileIconId = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "profileIconId",
                    "profileIconId",
                    reader,
                )
                7 -> summonerLevel = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "summonerLevel",
                    "summonerLevel",
                    reader,
                )
                8 -> {
                    rankInfo = nullableListOfLeaguePositionAdapter.fromJson(reader)
                }
                9 -> {
                    topChampionStats = nullableListOfChampionMasteryAdapter.fromJson(reader)
                }
                10 -> {
                    totalChampionMasteryScore = nullableIntAdapter.fromJson(reader)
                }
                11 -> {
                    recentGamesV3 = nullableListOfCustomGameInfoAdapter.fromJson(reader)
                    // Clears bit 11 (0x800): -1 and 0xfffff7ff gives 0xfffff7ff. This runs even
                    // when the value is JSON null, so an explicit null still counts as present.
                    mask = mask and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when recentGamesV3 was seen; then every argument is known and the plain
        // constructor runs. Otherwise mask is still -1 and the reflective branch passes it along,
        // so parameters whose bits are set may take their declared defaults.
        if (mask == 0xfffff7ff.toInt()) {
            // Required fields are checked in argument order, so with both id and puuid absent the
            // error names id.
            return SummonerInfo(
                id = id ?: throw missingProperty("id", "id", reader),
                accountId = accountId ?: throw missingProperty("accountId", "accountId", reader),
                puuid = puuid ?: throw missingProperty("puuid", "puuid", reader),
                gameName = gameName ?: throw missingProperty("gameName", "gameName", reader),
                tagLine = tagLine ?: throw missingProperty("tagLine", "tagLine", reader),
                server = server,
                profileIconId = profileIconId ?: throw missingProperty(
                    "profileIconId",
                    "profileIconId",
                    reader,
                ),
                summonerLevel = summonerLevel ?: throw missingProperty(
                    "summonerLevel",
                    "summonerLevel",
                    reader,
                ),
                rankInfo = rankInfo,
                topChampionStats = topChampionStats,
                totalChampionMasteryScore = totalChampionMasteryScore,
                recentGamesV3 = recentGamesV3,
            )
        } else {
            var localConstructor: Constructor<SummonerInfo>? = this.constructorRef
            if (localConstructor == null) {
                // Parameter types must match SummonerInfo's defaults-aware constructor exactly:
                // the twelve field types, then an int mask and the marker type; any mismatch makes
                // getDeclaredConstructor throw NoSuchMethodException.
                localConstructor = SummonerInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = localConstructor
            }
            // Arguments follow the same order as the parameter types above, ending with the mask
            // and null for the marker parameter.
            return localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                accountId ?: throw missingProperty("accountId", "accountId", reader),
                puuid ?: throw missingProperty("puuid", "puuid", reader),
                gameName ?: throw missingProperty("gameName", "gameName", reader),
                tagLine ?: throw missingProperty("tagLine", "tagLine", reader),
                server,
                profileIconId ?: throw missingProperty("profileIconId", "profileIconId", reader),
                summonerLevel ?: throw missingProperty("summonerLevel", "summonerLevel", reader),
                rankInfo,
                topChampionStats,
                totalChampionMasteryScore,
                recentGamesV3,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SummonerInfo?) {
        // A null SummonerInfo is rejected rather than written as JSON null; callers that need null
        // support wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("accountId")
        stringAdapter.toJson(writer, value.accountId)
        writer.name("puuid")
        stringAdapter.toJson(writer, value.puuid)
        writer.name("gameName")
        stringAdapter.toJson(writer, value.gameName)
        writer.name("tagLine")
        stringAdapter.toJson(writer, value.tagLine)
        writer.name("server")
        // Nullable fields are written through their adapters even when null; whether a null entry
        // appears in the output is left to the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.server)
        writer.name("profileIconId")
        intAdapter.toJson(writer, value.profileIconId)
        writer.name("summonerLevel")
        intAdapter.toJson(writer, value.summonerLevel)
        writer.name("rankInfo")
        nullableListOfLeaguePositionAdapter.toJson(writer, value.rankInfo)
        writer.name("topChampionStats")
        nullableListOfChampionMasteryAdapter.toJson(writer, value.topChampionStats)
        writer.name("totalChampionMasteryScore")
        nullableIntAdapter.toJson(writer, value.totalChampionMasteryScore)
        writer.name("recentGamesV3")
        nullableListOfCustomGameInfoAdapter.toJson(writer, value.recentGamesV3)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(SummonerInfo)".toString()
}
