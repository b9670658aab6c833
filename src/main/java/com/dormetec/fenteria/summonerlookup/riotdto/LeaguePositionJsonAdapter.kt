/*
 * Converts LeaguePosition objects to and from JSON objects with Moshi, using fourteen property
 * names. At construction it gets one Moshi delegate adapter per value type, and every property of
 * that type shares it. fromJson streams the object's names through the options table, fills local
 * variables and records in a bit mask which names it saw. When the mask shows that rank through
 * leaguePoints all arrived, fromJson calls the plain constructor; otherwise a cached reflective
 * constructor lets LeaguePosition supply its own defaults. toJson writes each of the fourteen
 * properties back under the same names.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.dormetec.fenteria.summonerlookup.enums.QueueType
import com.dormetec.fenteria.summonerlookup.enums.Tier
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class LeaguePositionJsonAdapter(moshi: Moshi) : JsonAdapter<LeaguePosition>() {
    /**
     * selectName returns the index of a name in this table, and the when branches in fromJson
     * match on that index, so a new name must go at the same position in both places, and the mask
     * bits shift with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rank", "queueType", "hotStreak",
            "miniSeries", "wins", "veteran", "losses", "playerOrTeamId", "playerOrTeamName",
            "inactive", "freshBlood", "tier", "leaguePoints", "leagueId")

    /**
     * This string adapter also reads and writes playerOrTeamId, playerOrTeamName and leagueId; the
     * last argument names only the first property that uses it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "rank")

    private val nullableQueueTypeAdapter: JsonAdapter<QueueType?> = moshi.adapter(QueueType::class.java,
            emptySet(), "queueType")

    /**
     * Shared by hotStreak, veteran, inactive and freshBlood; fromJson checks its result for JSON
     * null because these properties are non-null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "hotStreak")

    private val nullableMiniSeriesInfoAdapter: JsonAdapter<LeagueEntry.MiniSeriesInfo?> =
            moshi.adapter(LeagueEntry.MiniSeriesInfo::class.java, emptySet(), "miniSeries")

    /**
     * Shared by wins, losses and leaguePoints.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "wins")

    private val nullableTierAdapter: JsonAdapter<Tier?> = moshi.adapter(Tier::class.java,
            emptySet(), "tier")

    /**
     * Holds the defaults-aware constructor after the first lookup; Volatile makes the stored
     * reference visible across threads, and two threads racing here only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LeaguePosition>? = null

    override fun fromJson(reader: JsonReader): LeaguePosition {
        var rank: String? = null
        var queueType: QueueType? = null
        // The zero and false starting values are placeholders: the defaults constructor ignores
        // any parameter whose mask bit is still set, so an absent field never passes these values
        // on.
        var hotStreak: Boolean? = false
        var miniSeries: LeagueEntry.MiniSeriesInfo? = null
        var wins: Int? = 0
        var veteran: Boolean? = false
        var losses: Int? = 0
        var playerOrTeamId: String? = null
        var playerOrTeamName: String? = null
        var inactive: Boolean? = false
        var freshBlood: Boolean? = false
        var tier: Tier? = null
        var leaguePoints: Int? = 0
        var leagueId: String? = null
        // All bits set means every parameter still needs its default; reading the name at options
        // index n clears bit n.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A nullable property accepts a JSON null and still clears its bit, so an explicit
                // null replaces the class default instead of falling back to it.
                0 ->
                    rank = nullableStringAdapter.fromJson(reader)
                            .also { mask = mask and 0xfffffffe.toInt() }
                1 ->
                    queueType = nullableQueueTypeAdapter.fromJson(reader)
                            .also { mask = mask and 0xfffffffd.toInt() }
                // A JSON null for a non-null property throws through Util.unexpectedNull instead
                // of storing null, naming the property and the reader's path.
                2 -> {
                    hotStreak = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hotStreak", "hotStreak", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 ->
                    miniSeries = nullableMiniSeriesInfoAdapter.fromJson(reader)
                            .also { mask = mask and 0xfffffff7.toInt() }
                4 -> {
                    wins = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("wins", "wins", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    veteran = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("veteran", "veteran", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    losses = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("losses", "losses", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 ->
                    playerOrTeamId = nullableStringAdapter.fromJson(reader)
                            .also { mask = mask and 0xffffff7f.toInt() }
                8 ->
                    playerOrTeamName = nullableStringAdapter.fromJson(reader)
                            .also { mask = mask and 0xfffffeff.toInt() }
                9 -> {
                    inactive = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("inactive", "inactive", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    freshBlood = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("freshBlood", "freshBlood", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 ->
                    tier = nullableTierAdapter.fromJson(reader)
                            .also { mask = mask and 0xfffff7ff.toInt() }
                12 -> {
                    leaguePoints = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("leaguePoints", "leaguePoints", reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 ->
                    leagueId = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // selectName returns -1 for names outside options; both the name and its whole
                    // value, nested objects included, are consumed so the next hasNext sees the
                    // following name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffe000 has bits 0 through 12 clear, which happens only when rank through
        // leaguePoints were all present; for example, a missing wins leaves bit 4 set, so the mask
        // is 0xffffe010 and the else branch runs.
        if (mask == 0xffffe000.toInt()) {
            // These casts succeed because this branch runs only when every non-null property was
            // assigned by its adapter, which never returns null there.
            return LeaguePosition(rank, queueType,
                    hotStreak as Boolean,
                    miniSeries,
                    wins as Int,
                    veteran as Boolean,
                    losses as Int,
                    playerOrTeamId, playerOrTeamName,
                    inactive as Boolean,
                    freshBlood as Boolean,
                    tier, leaguePoints as Int,
                    leagueId)
        } else {
            // The lookup names the Kotlin defaults constructor: the fourteen property types in
            // declaration order, then an Int mask and a DefaultConstructorMarker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: LeaguePosition::class.java.getDeclaredConstructor(
                    String::class.java, QueueType::class.java, Boolean::class.javaPrimitiveType,
                    LeagueEntry.MiniSeriesInfo::class.java, Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Tier::class.java,
                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Kotlin substitutes the declared default for each parameter whose mask bit is still
            // set, and the marker slot takes null.
            return localConstructor.newInstance(rank, queueType, hotStreak,
                    miniSeries, wins, veteran, losses, playerOrTeamId, playerOrTeamName, inactive, freshBlood, tier,
                    leaguePoints, leagueId, mask, null)
        }
    }

    /**
     * Writes one JSON object with the names in options order and passes each value to the adapter
     * for its type.
     */
    override fun toJson(writer: JsonWriter, value_: LeaguePosition?) {
        // A null value is rejected rather than written as JSON null; callers that need null
        // support wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rank")
        nullableStringAdapter.toJson(writer, value_.rank)
        writer.name("queueType")
        nullableQueueTypeAdapter.toJson(writer, value_.queueType)
        writer.name("hotStreak")
        booleanAdapter.toJson(writer, value_.hotStreak)
        writer.name("miniSeries")
        nullableMiniSeriesInfoAdapter.toJson(writer, value_.miniSeries)
        writer.name("wins")
        intAdapter.toJson(writer, value_.wins)
        writer.name("veteran")
        booleanAdapter.toJson(writer, value_.veteran)
        writer.name("losses")
        intAdapter.toJson(writer, value_.losses)
        writer.name("playerOrTeamId")
        nullableStringAdapter.toJson(writer, value_.playerOrTeamId)
        writer.name("playerOrTeamName")
        nullableStringAdapter.toJson(writer, value_.playerOrTeamName)
        writer.name("inactive")
        booleanAdapter.toJson(writer, value_.inactive)
        writer.name("freshBlood")
        booleanAdapter.toJson(writer, value_.freshBlood)
        writer.name("tier")
        nullableTierAdapter.toJson(writer, value_.tier)
        writer.name("leaguePoints")
        intAdapter.toJson(writer, value_.leaguePoints)
        writer.name("leagueId")
        nullableStringAdapter.toJson(writer, value_.leagueId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LeaguePosition)"
    }
}
