/*
 * Converts between JSON objects and ParticipantStats instances using Moshi. Each known key is read
 * through one of six delegate adapters chosen by value type, and every property is written back
 * under the same key. While reading, fromJson clears one bit per constructor property across three
 * Int masks. If all 86 such properties were present, it calls the primary constructor directly.
 * Otherwise it calls Kotlin's synthetic defaults constructor by reflection and caches that
 * constructor in constructorRef. The stats key is not a constructor argument: it is assigned to
 * the built instance afterwards, and only if the key was read.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi is used only during construction, to resolve the delegate adapters once. Each adapter
 * instance then reuses those delegates and its own cached constructor for every read and write.
 */
class ParticipantStatsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParticipantStats>() {

    @Volatile
    private var constructorRef: Constructor<ParticipantStats>? = null

    /**
     * The position of each name here is the index selectName returns, and so the when branch that
     * handles it. Index i maps to bit (i % 32) of mask0, mask1 or mask2 for i / 32 = 0, 1 or 2.
     * For example, index 37 "goldEarned" clears bit 5 (value 32) of mask1. Inserting or reordering
     * names shifts every later branch and bit, so this list, the when cases and the constructor
     * argument order must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "physicalDamageDealt",
        "neutralMinionsKilledTeamJungle",
        "magicDamageDealt",
        "totalPlayerScore",
        "deaths",
        "win",
        "neutralMinionsKilledEnemyJungle",
        "altarsCaptured",
        "largestCriticalStrike",
        "totalDamageDealt",
        "magicDamageDealtToChampions",
        "visionWardsBoughtInGame",
        "damageDealtToObjectives",
        "largestKillingSpree",
        "item1",
        "quadraKills",
        "teamObjective",
        "totalTimeCrowdControlDealt",
        "longestTimeSpentLiving",
        "wardsKilled",
        "firstTowerAssist",
        "firstTowerKill",
        "item2",
        "item3",
        "item0",
        "firstBloodAssist",
        "visionScore",
        "wardsPlaced",
        "item4",
        "item5",
        "item6",
        "turretKills",
        "tripleKills",
        "damageSelfMitigated",
        "champLevel",
        "nodeNeutralizeAssist",
        "firstInhibitorKill",
        "goldEarned",
        "magicalDamageTaken",
        "kills",
        "doubleKills",
        "nodeCaptureAssist",
        "trueDamageTaken",
        "nodeNeutralize",
        "firstInhibitorAssist",
        "assists",
        "unrealKills",
        "neutralMinionsKilled",
        "objectivePlayerScore",
        "combatPlayerScore",
        "damageDealtToTurrets",
        "damageDealtToBuildings",
        "altarsNeutralized",
        "physicalDamageDealtToChampions",
        "goldSpent",
        "trueDamageDealt",
        "trueDamageDealtToChampions",
        "participantId",
        "pentaKills",
        "totalHeal",
        "totalMinionsKilled",
        "firstBloodKill",
        "nodeCapture",
        "largestMultiKill",
        "sightWardsBoughtInGame",
        "totalDamageDealtToChampions",
        "totalUnitsHealed",
        "inhibitorKills",
        "totalScoreRank",
        "totalDamageTaken",
        "killingSprees",
        "timeCCingOthers",
        "physicalDamageTaken",
        "perk0",
        "perk1",
        "perk2",
        "perk3",
        "perk4",
        "perk5",
        "perkPrimaryStyle",
        "perkSubStyle",
        "statPerk0",
        "statPerk1",
        "statPerk2",
        "teamPosition",
        "individualPosition",
        "stats"
    )

    /**
     * One delegate serves every non-null Long property, not only the one named. The name argument
     * is only the field name Moshi reports if it cannot find an adapter, so it is simply the first
     * property of that type. The primitive class is requested, so this delegate is not the
     * null-tolerant boxed variant.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet<Annotation>(), "physicalDamageDealt")
    /**
     * Shared by every non-null Int property. As with longAdapter, the name passed is only the
     * first Int property in key order and matters only for Moshi's lookup error message.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet<Annotation>(), "neutralMinionsKilledTeamJungle")
    /**
     * Shared by all Boolean properties, starting with "win" at index 5. A null result from it is
     * turned into an exception by the caller rather than stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet<Annotation>(), "win")
    /**
     * Requested with the boxed Long class, for which Moshi's built-in adapter accepts JSON null
     * and returns null. This is why the visionScore branch needs no null check. Only visionScore
     * uses it.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet<Annotation>(), "visionScore")
    /**
     * Used for both teamPosition and individualPosition. Neither of their branches rejects null,
     * so a JSON null is kept as a real null value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "teamPosition")
    /**
     * Resolves an adapter for a JSON array of strings mapped to Array<String>. Only the "stats"
     * key uses it, both when reading and when writing.
     */
    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
        moshi.adapter(
            Types.arrayOf(String::class.java),
            emptySet<Annotation>(),
            "stats"
        )

    /**
     * Reads one JSON object and always returns a non-null instance or throws. Unknown keys are
     * ignored. If a key appears twice, the later value overwrites the earlier one, and its mask
     * bit stays cleared. A JSON null for any non-nullable property aborts the whole read.
     */
    override fun fromJson(reader: JsonReader): ParticipantStats? {
        // Non-nullable properties start from placeholder values (0L, 0, false) instead of null.
        // For a property whose key is missing, the placeholder is what gets passed to the defaults
        // constructor, where the still-set mask bit makes Kotlin ignore it. Because every such
        // variable starts non-null and each assignment rejects null, the `!!` operators in the
        // direct constructor call cannot fail.
        var physicalDamageDealt: Long? = 0L
        var neutralMinionsKilledTeamJungle: Int? = 0
        var magicDamageDealt: Long? = 0L
        var totalPlayerScore: Int? = 0
        var deaths: Int? = 0
        var win: Boolean? = false
        var neutralMinionsKilledEnemyJungle: Int? = 0
        var altarsCaptured: Int? = 0
        var largestCriticalStrike: Int? = 0
        var totalDamageDealt: Long? = 0L
        var magicDamageDealtToChampions: Long? = 0L
        var visionWardsBoughtInGame: Int? = 0
        var damageDealtToObjectives: Long? = 0L
        var largestKillingSpree: Int? = 0
        var item1: Int? = 0
        var quadraKills: Int? = 0
        var teamObjective: Int? = 0
        var totalTimeCrowdControlDealt: Int? = 0
        var longestTimeSpentLiving: Int? = 0
        var wardsKilled: Int? = 0
        var firstTowerAssist: Boolean? = false
        var firstTowerKill: Boolean? = false
        var item2: Int? = 0
        var item3: Int? = 0
        var item0: Int? = 0
        var firstBloodAssist: Boolean? = false
        // visionScore is nullable, so its placeholder is null. An absent key and an explicit JSON
        // null both leave null here. They differ only in bit 26 of mask0, which decides whether
        // null or the constructor's default is used.
        var visionScore: Long? = null
        var wardsPlaced: Int? = 0
        var item4: Int? = 0
        var item5: Int? = 0
        var item6: Int? = 0
        var turretKills: Int? = 0
        var tripleKills: Int? = 0
        var damageSelfMitigated: Long? = 0L
        var champLevel: Int? = 0
        var nodeNeutralizeAssist: Int? = 0
        var firstInhibitorKill: Boolean? = false
        var goldEarned: Int? = 0
        var magicalDamageTaken: Long? = 0L
        var kills: Int? = 0
        var doubleKills: Int? = 0
        var nodeCaptureAssist: Int? = 0
        var trueDamageTaken: Long? = 0L
        var nodeNeutralize: Int? = 0
        var firstInhibitorAssist: Boolean? = false
        var assists: Int? = 0
        var unrealKills: Int? = 0
        var neutralMinionsKilled: Int? = 0
        var objectivePlayerScore: Int? = 0
        var combatPlayerScore: Int? = 0
        var damageDealtToTurrets: Long? = 0L
        var damageDealtToBuildings: Long? = 0L
        var altarsNeutralized: Int? = 0
        var physicalDamageDealtToChampions: Long? = 0L
        var goldSpent: Int? = 0
        var trueDamageDealt: Long? = 0L
        var trueDamageDealtToChampions: Long? = 0L
        var participantId: Int? = 0
        var pentaKills: Int? = 0
        var totalHeal: Long? = 0L
        var totalMinionsKilled: Int? = 0
        var firstBloodKill: Boolean? = false
        var nodeCapture: Int? = 0
        var largestMultiKill: Int? = 0
        var sightWardsBoughtInGame: Int? = 0
        var totalDamageDealtToChampions: Long? = 0L
        var totalUnitsHealed: Int? = 0
        var inhibitorKills: Int? = 0
        var totalScoreRank: Int? = 0
        var totalDamageTaken: Long? = 0L
        var killingSprees: Int? = 0
        var timeCCingOthers: Long? = 0L
        var physicalDamageTaken: Long? = 0L
        var perk0: Int? = 0
        var perk1: Int? = 0
        var perk2: Int? = 0
        var perk3: Int? = 0
        var perk4: Int? = 0
        var perk5: Int? = 0
        var perkPrimaryStyle: Int? = 0
        var perkSubStyle: Int? = 0
        var statPerk0: Int? = 0
        var statPerk1: Int? = 0
        var statPerk2: Int? = 0
        // Both position strings start as null placeholders. As with visionScore, their mask bits
        // (20 and 21 of mask2), not these values, record whether the key was present.
        var teamPosition: String? = null
        var individualPosition: String? = null
        // stats has no mask bit because it never goes to a constructor. seenStats below records
        // its presence instead.
        var stats: Array<String>? = null
        // Set bits mean "not yet read". Starting at -1 (all 32 bits set) marks every property as
        // missing until its branch clears one bit. mask0 covers indices 0 to 31.
        var mask0 = -1
        // Covers indices 32 to 63: index 32 + k clears bit k.
        var mask1 = -1
        // Covers indices 64 to 85, which use only bits 0 to 21. Bits 22 to 31 are never cleared,
        // which is why the all-present test compares mask2 with a negative number rather than 0.
        var mask2 = -1
        // Separates "stats key absent" from "stats key present with null". Only the latter
        // overwrites the instance's own stats value.
        var seenStats = false

        // The input must be a JSON object. beginObject fails on anything else, including a
        // top-level null.
        reader.beginObject()
        // Loops once per name/value pair. Each branch must consume exactly one value so the reader
        // stays aligned on the next name.
        while (reader.hasNext()) {
            // selectName matches the next name against the pre-encoded options and returns its
            // index, or -1 without consuming the name when it is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Because a -1 result leaves the name unread, it must be skipped before its
                    // value. Otherwise the next read would see the name where a value is expected.
                    reader.skipName()
                    // skipValue discards the entire value, including nested objects or arrays, so
                    // unknown keys of any shape are tolerated.
                    reader.skipValue()
                }
                0 -> {
                    // Common pattern for non-null properties: read with the shared delegate, and
                    // if the result is null, throw the JsonDataException built by
                    // Util.unexpectedNull. That exception names the property, its JSON key
                    // (identical here) and the reader's path. The mask bit is cleared only after a
                    // successful read.
                    physicalDamageDealt = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "physicalDamageDealt",
                            "physicalDamageDealt",
                            reader
                        )
                    // 1.inv() is every bit set except bit 0. ANDing clears bit 0 to mark index 0
                    // as present. Later branches use 1 shl i, for example 16 for "deaths" at index
                    // 4 and 32 for "win" at index 5.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    neutralMinionsKilledTeamJungle = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "neutralMinionsKilledTeamJungle",
                            "neutralMinionsKilledTeamJungle",
                            reader
                        )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    magicDamageDealt = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "magicDamageDealt",
                            "magicDamageDealt",
                            reader
                        )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    totalPlayerScore = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "totalPlayerScore",
                            "totalPlayerScore",
                            reader
                        )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    deaths = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "deaths",
                            "deaths",
                            reader
                        )
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    win = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "win",
                            "win",
                            reader
                        )
                    // Clears bit 5 (32), so a JSON false for "win" still counts as present. The
                    // constructor then receives false from the JSON, not its default.
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    neutralMinionsKilledEnemyJungle = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "neutralMinionsKilledEnemyJungle",
                            "neutralMinionsKilledEnemyJungle",
                            reader
                        )
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    altarsCaptured = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "altarsCaptured",
                            "altarsCaptured",
                            reader
                        )
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    largestCriticalStrike = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "largestCriticalStrike",
                            "largestCriticalStrike",
                            reader
                        )
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    totalDamageDealt = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "totalDamageDealt",
                            "totalDamageDealt",
                            reader
                        )
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    magicDamageDealtToChampions = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "magicDamageDealtToChampions",
                            "magicDamageDealtToChampions",
                            reader
                        )
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    visionWardsBoughtInGame = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "visionWardsBoughtInGame",
                            "visionWardsBoughtInGame",
                            reader
                        )
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    damageDealtToObjectives = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "damageDealtToObjectives",
                            "damageDealtToObjectives",
                            reader
                        )
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    largestKillingSpree = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "largestKillingSpree",
                            "largestKillingSpree",
                            reader
                        )
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    item1 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "item1",
                            "item1",
                            reader
                        )
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    quadraKills = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "quadraKills",
                            "quadraKills",
                            reader
                        )
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    teamObjective = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "teamObjective",
                            "teamObjective",
                            reader
                        )
                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    totalTimeCrowdControlDealt = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "totalTimeCrowdControlDealt",
                            "totalTimeCrowdControlDealt",
                            reader
                        )
                    mask0 = mask0 and 131072.inv()
                }
                18 -> {
                    longestTimeSpentLiving = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "longestTimeSpentLiving",
                            "longestTimeSpentLiving",
                            reader
                        )
                    mask0 = mask0 and 262144.inv()
                }
                19 -> {
                    wardsKilled = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "wardsKilled",
                            "wardsKilled",
                            reader
                        )
                    mask0 = mask0 and 524288.inv()
                }
                20 -> {
                    firstTowerAssist = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "firstTowerAssist",
                            "firstTowerAssist",
                            reader
                        )
                    mask0 = mask0 and 1048576.inv()
                }
                21 -> {
                    firstTowerKill = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "firstTowerKill",
                            "firstTowerKill",
                            reader
                        )
                    mask0 = mask0 and 2097152.inv()
                }
                22 -> {
                    item2 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "item2",
                            "item2",
                            reader
                        )
                    mask0 = mask0 and 4194304.inv()
                }
                23 -> {
                    item3 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "item3",
                            "item3",
                            reader
                        )
                    mask0 = mask0 and 8388608.inv()
                }
                24 -> {
                    item0 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "item0",
                            "item0",
                            reader
                        )
                    mask0 = mask0 and 16777216.inv()
                }
                25 -> {
                    firstBloodAssist = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "firstBloodAssist",
                            "firstBloodAssist",
                            reader
                        )
                    mask0 = mask0 and 33554432.inv()
                }
                26 -> {
                    // No null check here. A JSON null for visionScore stores null and still clears
                    // the bit, so an explicit null wins over the constructor's default.
                    visionScore = nullableLongAdapter.fromJson(reader)
                    // 67108864 is 1 shl 26, matching "visionScore" at index 26 of the options.
                    mask0 = mask0 and 67108864.inv()
                }
                27 -> {
                    wardsPlaced = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "wardsPlaced",
                            "wardsPlaced",
                            reader
                        )
                    mask0 = mask0 and 134217728.inv()
                }
                28 -> {
                    item4 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "item4",
                            "item4",
                            reader
                        )
                    mask0 = mask0 and 268435456.inv()
                }
                29 -> {
                    item5 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "item5",
                            "item5",
                            reader
                        )
                    mask0 = mask0 and 536870912.inv()
                }
                30 -> {
                    item6 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "item6",
                            "item6",
                            reader
                        )
                    // 1073741824 is 1 shl 30, the highest bit reachable with a positive Int
                    // literal. Index 31 therefore needs a different form.
                    mask0 = mask0 and 1073741824.inv()
                }
                31 -> {
                    turretKills = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "turretKills",
                            "turretKills",
                            reader
                        )
                    // 1 shl 31 is Int.MIN_VALUE, and its inverse is 0x7FFFFFFF. ANDing with that
                    // clears bit 31, the sign bit, for "turretKills" at index 31. After all 32
                    // keys of this block are read, mask0 becomes 0.
                    mask0 = mask0 and 0x7FFFFFFF
                }
                32 -> {
                    tripleKills = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "tripleKills",
                            "tripleKills",
                            reader
                        )
                    // From index 32 onward, bits go into mask1 and restart at bit 0. "tripleKills"
                    // at index 32 therefore clears the value 1.
                    mask1 = mask1 and 1.inv()
                }
                33 -> {
                    damageSelfMitigated = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "damageSelfMitigated",
                            "damageSelfMitigated",
                            reader
                        )
                    mask1 = mask1 and 2.inv()
                }
                34 -> {
                    champLevel = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "champLevel",
                            "champLevel",
                            reader
                        )
                    mask1 = mask1 and 4.inv()
                }
                35 -> {
                    nodeNeutralizeAssist = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "nodeNeutralizeAssist",
                            "nodeNeutralizeAssist",
                            reader
                        )
                    mask1 = mask1 and 8.inv()
                }
                36 -> {
                    firstInhibitorKill = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "firstInhibitorKill",
                            "firstInhibitorKill",
                            reader
                        )
                    mask1 = mask1 and 16.inv()
                }
                37 -> {
                    goldEarned = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "goldEarned",
                            "goldEarned",
                            reader
                        )
                    mask1 = mask1 and 32.inv()
                }
                38 -> {
                    magicalDamageTaken = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "magicalDamageTaken",
                            "magicalDamageTaken",
                            reader
                        )
                    mask1 = mask1 and 64.inv()
                }
                39 -> {
                    kills = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "kills",
                            "kills",
                            reader
                        )
                    mask1 = mask1 and 128.inv()
                }
                40 -> {
                    doubleKills = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "doubleKills",
                            "doubleKills",
                            reader
                        )
                    mask1 = mask1 and 256.inv()
                }
                41 -> {
                    nodeCaptureAssist = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "nodeCaptureAssist",
                            "nodeCaptureAssist",
                            reader
                        )
                    mask1 = mask1 and 512.inv()
                }
                42 -> {
                    trueDamageTaken = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "trueDamageTaken",
                            "trueDamageTaken",
                            reader
                        )
                    mask1 = mask1 and 1024.inv()
                }
                43 -> {
                    nodeNeutralize = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "nodeNeutralize",
                            "nodeNeutralize",
                            reader
                        )
                    mask1 = mask1 and 2048.inv()
                }
                44 -> {
                    firstInhibitorAssist = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "firstInhibitorAssist",
                            "firstInhibitorAssist",
                            reader
                        )
                    mask1 = mask1 and 4096.inv()
                }
                45 -> {
                    assists = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "assists",
                            "assists",
                            reader
                        )
                    mask1 = mask1 and 8192.inv()
                }
                46 -> {
                    unrealKills = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "unrealKills",
                            "unrealKills",
                            reader
                        )
                    mask1 = mask1 and 16384.inv()
                }
                47 -> {
                    neutralMinionsKilled = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "neutralMinionsKilled",
                            "neutralMinionsKilled",
                            reader
                        )
                    mask1 = mask1 and 32768.inv()
                }
                48 -> {
                    objectivePlayerScore = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "objectivePlayerScore",
                            "objectivePlayerScore",
                            reader
                        )
                    mask1 = mask1 and 65536.inv()
                }
                49 -> {
                    combatPlayerScore = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "combatPlayerScore",
                            "combatPlayerScore",
                            reader
                        )
                    mask1 = mask1 and 131072.inv()
                }
                50 -> {
                    damageDealtToTurrets = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "damageDealtToTurrets",
                            "damageDealtToTurrets",
                            reader
                        )
                    mask1 = mask1 and 262144.inv()
                }
                51 -> {
                    damageDealtToBuildings = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "damageDealtToBuildings",
                            "damageDealtToBuildings",
                            reader
                        )
                    mask1 = mask1 and 524288.inv()
                }
                52 -> {
                    altarsNeutralized = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "altarsNeutralized",
                            "altarsNeutralized",
                            reader
                        )
                    mask1 = mask1 and 1048576.inv()
                }
                53 -> {
                    physicalDamageDealtToChampions = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "physicalDamageDealtToChampions",
                            "physicalDamageDealtToChampions",
                            reader
                        )
                    mask1 = mask1 and 2097152.inv()
                }
                54 -> {
                    goldSpent = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "goldSpent",
                            "goldSpent",
                            reader
                        )
                    mask1 = mask1 and 4194304.inv()
                }
                55 -> {
                    trueDamageDealt = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "trueDamageDealt",
                            "trueDamageDealt",
                            reader
                        )
                    mask1 = mask1 and 8388608.inv()
                }
                56 -> {
                    trueDamageDealtToChampions = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "trueDamageDealtToChampions",
                            "trueDamageDealtToChampions",
                            reader
                        )
                    mask1 = mask1 and 16777216.inv()
                }
                57 -> {
                    participantId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "participantId",
                            "participantId",
                            reader
                        )
                    mask1 = mask1 and 33554432.inv()
                }
                58 -> {
                    pentaKills = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "pentaKills",
                            "pentaKills",
                            reader
                        )
                    mask1 = mask1 and 67108864.inv()
                }
                59 -> {
                    totalHeal = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "totalHeal",
                            "totalHeal",
                            reader
                        )
                    mask1 = mask1 and 134217728.inv()
                }
                60 -> {
                    totalMinionsKilled = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "totalMinionsKilled",
                            "totalMinionsKilled",
                            reader
                        )
                    mask1 = mask1 and 268435456.inv()
                }
                61 -> {
                    firstBloodKill = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "firstBloodKill",
                            "firstBloodKill",
                            reader
                        )
                    mask1 = mask1 and 536870912.inv()
                }
                62 -> {
                    nodeCapture = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "nodeCapture",
                            "nodeCapture",
                            reader
                        )
                    mask1 = mask1 and 1073741824.inv()
                }
                63 -> {
                    largestMultiKill = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "largestMultiKill",
                            "largestMultiKill",
                            reader
                        )
                    // "largestMultiKill" is index 63, the last slot of mask1. As with index 31,
                    // 0x7FFFFFFF clears the sign bit, leaving mask1 at 0 once every key in 32 to
                    // 63 has been read.
                    mask1 = mask1 and 0x7FFFFFFF
                }
                64 -> {
                    sightWardsBoughtInGame = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "sightWardsBoughtInGame",
                            "sightWardsBoughtInGame",
                            reader
                        )
                    // Indices from 64 onward go into mask2. "sightWardsBoughtInGame" at index 64
                    // clears bit 0.
                    mask2 = mask2 and 1.inv()
                }
                65 -> {
                    totalDamageDealtToChampions = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "totalDamageDealtToChampions",
                            "totalDamageDealtToChampions",
                            reader
                        )
                    mask2 = mask2 and 2.inv()
                }
                66 -> {
                    totalUnitsHealed = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "totalUnitsHealed",
                            "totalUnitsHealed",
                            reader
                        )
                    mask2 = mask2 and 4.inv()
                }
                67 -> {
                    inhibitorKills = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "inhibitorKills",
                            "inhibitorKills",
                            reader
                        )
                    mask2 = mask2 and 8.inv()
                }
                68 -> {
                    totalScoreRank = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "totalScoreRank",
                            "totalScoreRank",
                            reader
                        )
                    mask2 = mask2 and 16.inv()
                }
                69 -> {
                    totalDamageTaken = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "totalDamageTaken",
                            "totalDamageTaken",
                            reader
                        )
                    mask2 = mask2 and 32.inv()
                }
                70 -> {
                    killingSprees = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "killingSprees",
                            "killingSprees",
                            reader
                        )
                    mask2 = mask2 and 64.inv()
                }
                71 -> {
                    timeCCingOthers = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "timeCCingOthers",
                            "timeCCingOthers",
                            reader
                        )
                    mask2 = mask2 and 128.inv()
                }
                72 -> {
                    physicalDamageTaken = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "physicalDamageTaken",
                            "physicalDamageTaken",
                            reader
                        )
                    mask2 = mask2 and 256.inv()
                }
                73 -> {
                    perk0 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "perk0",
                            "perk0",
                            reader
                        )
                    mask2 = mask2 and 512.inv()
                }
                74 -> {
                    perk1 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "perk1",
                            "perk1",
                            reader
                        )
                    mask2 = mask2 and 1024.inv()
                }
                75 -> {
                    perk2 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "perk2",
                            "perk2",
                            reader
                        )
                    mask2 = mask2 and 2048.inv()
                }
                76 -> {
                    perk3 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "perk3",
                            "perk3",
                            reader
                        )
                    mask2 = mask2 and 4096.inv()
                }
                77 -> {
                    perk4 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "perk4",
                            "perk4",
                            reader
                        )
                    mask2 = mask2 and 8192.inv()
                }
                78 -> {
                    perk5 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "perk5",
                            "perk5",
                            reader
                        )
                    mask2 = mask2 and 16384.inv()
                }
                79 -> {
                    perkPrimaryStyle = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "perkPrimaryStyle",
                            "perkPrimaryStyle",
                            reader
                        )
                    mask2 = mask2 and 32768.inv()
                }
                80 -> {
                    perkSubStyle = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "perkSubStyle",
                            "perkSubStyle",
                            reader
                        )
                    mask2 = mask2 and 65536.inv()
                }
                81 -> {
                    statPerk0 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "statPerk0",
                            "statPerk0",
                            reader
                        )
                    mask2 = mask2 and 131072.inv()
                }
                82 -> {
                    statPerk1 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "statPerk1",
                            "statPerk1",
                            reader
                        )
                    mask2 = mask2 and 262144.inv()
                }
                83 -> {
                    statPerk2 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "statPerk2",
                            "statPerk2",
                            reader
                        )
                    mask2 = mask2 and 524288.inv()
                }
                84 -> {
                    // Nullable like visionScore. A JSON null is stored and bit 20 (1048576) is
                    // cleared, so the explicit null is kept.
                    teamPosition = nullableStringAdapter.fromJson(reader)
                    mask2 = mask2 and 1048576.inv()
                }
                85 -> {
                    individualPosition = nullableStringAdapter.fromJson(reader)
                    // 2097152 is 1 shl 21, the last used bit of mask2. Index 85 is the final
                    // constructor property.
                    mask2 = mask2 and 2097152.inv()
                }
                86 -> {
                    // Index 86 is the one key with no mask bit. Its value, which may be null, is
                    // held until the instance exists.
                    stats = nullableArrayOfStringAdapter.fromJson(reader)
                    // Set whenever the key appears, even with a JSON null, so a null in the input
                    // overwrites the instance's value.
                    seenStats = true
                }
                else -> Unit
            }
        }
        // Consumes the closing brace. The reader must be back at this object's end before the
        // adapter returns, so an enclosing adapter can continue with the next token.
        reader.endObject()

        // A bit still set marks a property missing from the JSON; then the defaults constructor is used.
        val fullMask = mask0 == 0 && mask1 == 0 && mask2 == -4194304
        // Example: when all 86 constructor keys are present, mask0 and mask1 are 0 and mask2 is -1
        // with bits 0 to 21 cleared, that is 0xFFC00000 = -4194304. In that case the primary
        // constructor is called directly and no reflection is used. If any single key is missing,
        // the reflective branch runs.
        val instance = if (fullMask) {
            // Every argument here was read from the JSON. `!!` only turns the placeholder-typed
            // locals back into non-null values, and the three nullable properties are passed
            // through unchanged.
            ParticipantStats(
                physicalDamageDealt = physicalDamageDealt!!,
                neutralMinionsKilledTeamJungle = neutralMinionsKilledTeamJungle!!,
                magicDamageDealt = magicDamageDealt!!,
                totalPlayerScore = totalPlayerScore!!,
                deaths = deaths!!,
                win = win!!,
                neutralMinionsKilledEnemyJungle = neutralMinionsKilledEnemyJungle!!,
                altarsCaptured = altarsCaptured!!,
                largestCriticalStrike = largestCriticalStrike!!,
                totalDamageDealt = totalDamageDealt!!,
                magicDamageDealtToChampions = magicDamageDealtToChampions!!,
                visionWardsBoughtInGame = visionWardsBoughtInGame!!,
                damageDealtToObjectives = damageDealtToObjectives!!,
                largestKillingSpree = largestKillingSpree!!,
                item1 = item1!!,
                quadraKills = quadraKills!!,
                teamObjective = teamObjective!!,
                totalTimeCrowdControlDealt = totalTimeCrowdControlDealt!!,
                longestTimeSpentLiving = longestTimeSpentLiving!!,
                wardsKilled = wardsKilled!!,
                firstTowerAssist = firstTowerAssist!!,
                firstTowerKill = firstTowerKill!!,
                item2 = item2!!,
                item3 = item3!!,
                item0 = item0!!,
                firstBloodAssist = firstBloodAssist!!,
                visionScore = visionScore,
                wardsPlaced = wardsPlaced!!,
                item4 = item4!!,
                item5 = item5!!,
                item6 = item6!!,
                turretKills = turretKills!!,
                tripleKills = tripleKills!!,
                damageSelfMitigated = damageSelfMitigated!!,
                champLevel = champLevel!!,
                nodeNeutralizeAssist = nodeNeutralizeAssist!!,
                firstInhibitorKill = firstInhibitorKill!!,
                goldEarned = goldEarned!!,
                magicalDamageTaken = magicalDamageTaken!!,
                kills = kills!!,
                doubleKills = doubleKills!!,
                nodeCaptureAssist = nodeCaptureAssist!!,
                trueDamageTaken = trueDamageTaken!!,
                nodeNeutralize = nodeNeutralize!!,
                firstInhibitorAssist = firstInhibitorAssist!!,
                assists = assists!!,
                unrealKills = unrealKills!!,
                neutralMinionsKilled = neutralMinionsKilled!!,
                objectivePlayerScore = objectivePlayerScore!!,
                combatPlayerScore = combatPlayerScore!!,
                damageDealtToTurrets = damageDealtToTurrets!!,
                damageDealtToBuildings = damageDealtToBuildings!!,
                altarsNeutralized = altarsNeutralized!!,
                physicalDamageDealtToChampions = physicalDamageDealtToChampions!!,
                goldSpent = goldSpent!!,
                trueDamageDealt = trueDamageDealt!!,
                trueDamageDealtToChampions = trueDamageDealtToChampions!!,
                participantId = participantId!!,
                pentaKills = pentaKills!!,
                totalHeal = totalHeal!!,
                totalMinionsKilled = totalMinionsKilled!!,
                firstBloodKill = firstBloodKill!!,
                nodeCapture = nodeCapture!!,
                largestMultiKill = largestMultiKill!!,
                sightWardsBoughtInGame = sightWardsBoughtInGame!!,
                totalDamageDealtToChampions = totalDamageDealtToChampions!!,
                totalUnitsHealed = totalUnitsHealed!!,
                inhibitorKills = inhibitorKills!!,
                totalScoreRank = totalScoreRank!!,
                totalDamageTaken = totalDamageTaken!!,
                killingSprees = killingSprees!!,
                timeCCingOthers = timeCCingOthers!!,
                physicalDamageTaken = physicalDamageTaken!!,
                perk0 = perk0!!,
                perk1 = perk1!!,
                perk2 = perk2!!,
                perk3 = perk3!!,
                perk4 = perk4!!,
                perk5 = perk5!!,
                perkPrimaryStyle = perkPrimaryStyle!!,
                perkSubStyle = perkSubStyle!!,
                statPerk0 = statPerk0!!,
                statPerk1 = statPerk1!!,
                statPerk2 = statPerk2!!,
                teamPosition = teamPosition,
                individualPosition = individualPosition
            )
        } else {
            // The lookup runs only while nothing is cached. Kotlin's defaults constructor takes
            // the property types in declaration order, then one Int mask per 32 parameters, then
            // one trailing parameter, here typed Util.DEFAULT_CONSTRUCTOR_MARKER. This list must match that signature
            // exactly. If a property is added, removed or retyped without updating it,
            // getDeclaredConstructor throws NoSuchMethodException the first time an object with a
            // missing key is read. visionScore is looked up as the boxed Long to match its
            // nullable type.
            val ctor = constructorRef ?: ParticipantStats::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Long::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // Arguments follow the declared property order, then the three masks, then null for
            // the marker parameter. For each still-set bit, the synthetic constructor ignores the
            // placeholder passed and uses that parameter's default. Example: JSON containing only
            // "deaths" gives mask0 = -1 and 16.inv() = -17, with mask1 and mask2 = -1. deaths
            // takes its JSON value and every other property its default. Reflection wraps any
            // exception thrown by the constructor in InvocationTargetException.
            ctor.newInstance(
                physicalDamageDealt,
                neutralMinionsKilledTeamJungle,
                magicDamageDealt,
                totalPlayerScore,
                deaths,
                win,
                neutralMinionsKilledEnemyJungle,
                altarsCaptured,
                largestCriticalStrike,
                totalDamageDealt,
                magicDamageDealtToChampions,
                visionWardsBoughtInGame,
                damageDealtToObjectives,
                largestKillingSpree,
                item1,
                quadraKills,
                teamObjective,
                totalTimeCrowdControlDealt,
                longestTimeSpentLiving,
                wardsKilled,
                firstTowerAssist,
                firstTowerKill,
                item2,
                item3,
                item0,
                firstBloodAssist,
                visionScore,
                wardsPlaced,
                item4,
                item5,
                item6,
                turretKills,
                tripleKills,
                damageSelfMitigated,
                champLevel,
                nodeNeutralizeAssist,
                firstInhibitorKill,
                goldEarned,
                magicalDamageTaken,
                kills,
                doubleKills,
                nodeCaptureAssist,
                trueDamageTaken,
                nodeNeutralize,
                firstInhibitorAssist,
                assists,
                unrealKills,
                neutralMinionsKilled,
                objectivePlayerScore,
                combatPlayerScore,
                damageDealtToTurrets,
                damageDealtToBuildings,
                altarsNeutralized,
                physicalDamageDealtToChampions,
                goldSpent,
                trueDamageDealt,
                trueDamageDealtToChampions,
                participantId,
                pentaKills,
                totalHeal,
                totalMinionsKilled,
                firstBloodKill,
                nodeCapture,
                largestMultiKill,
                sightWardsBoughtInGame,
                totalDamageDealtToChampions,
                totalUnitsHealed,
                inhibitorKills,
                totalScoreRank,
                totalDamageTaken,
                killingSprees,
                timeCCingOthers,
                physicalDamageTaken,
                perk0,
                perk1,
                perk2,
                perk3,
                perk4,
                perk5,
                perkPrimaryStyle,
                perkSubStyle,
                statPerk0,
                statPerk1,
                statPerk2,
                teamPosition,
                individualPosition,
                mask0,
                mask1,
                mask2,
                null
            )
        }
        // Runs after either construction path. When the key was absent, stats keeps whatever value
        // the instance set during construction.
        if (seenStats) {
            // Assigns the value read, which may be null. If the key appeared more than once, this
            // is the last value.
            instance.stats = stats
        }
        // Both branches produce an instance, so this method returns null on no path.
        return instance
    }

    /**
     * Writes every property under the same key used by options, in the same order, regardless of
     * its value. The output can therefore be read back by fromJson and will take the
     * direct-constructor branch as long as no key is dropped.
     */
    override fun toJson(writer: JsonWriter, value: ParticipantStats?) {
        // Only the value as a whole is checked. A caller that may pass null has to use the
        // nullSafe() wrapper, which writes JSON null itself.
        val source = value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // Opens the object. Each name below must be followed by exactly one value for the writer's
        // state to stay valid.
        writer.beginObject()
        // Key strings must stay identical to the options entries. A mismatch would produce JSON
        // that fromJson skips as an unknown key, leaving that property at its default.
        writer.name("physicalDamageDealt")
        longAdapter.toJson(writer, source.physicalDamageDealt)
        writer.name("neutralMinionsKilledTeamJungle")
        intAdapter.toJson(writer, source.neutralMinionsKilledTeamJungle)
        writer.name("magicDamageDealt")
        longAdapter.toJson(writer, source.magicDamageDealt)
        writer.name("totalPlayerScore")
        intAdapter.toJson(writer, source.totalPlayerScore)
        writer.name("deaths")
        intAdapter.toJson(writer, source.deaths)
        writer.name("win")
        booleanAdapter.toJson(writer, source.win)
        writer.name("neutralMinionsKilledEnemyJungle")
        intAdapter.toJson(writer, source.neutralMinionsKilledEnemyJungle)
        writer.name("altarsCaptured")
        intAdapter.toJson(writer, source.altarsCaptured)
        writer.name("largestCriticalStrike")
        intAdapter.toJson(writer, source.largestCriticalStrike)
        writer.name("totalDamageDealt")
        longAdapter.toJson(writer, source.totalDamageDealt)
        writer.name("magicDamageDealtToChampions")
        longAdapter.toJson(writer, source.magicDamageDealtToChampions)
        writer.name("visionWardsBoughtInGame")
        intAdapter.toJson(writer, source.visionWardsBoughtInGame)
        writer.name("damageDealtToObjectives")
        longAdapter.toJson(writer, source.damageDealtToObjectives)
        writer.name("largestKillingSpree")
        intAdapter.toJson(writer, source.largestKillingSpree)
        writer.name("item1")
        intAdapter.toJson(writer, source.item1)
        writer.name("quadraKills")
        intAdapter.toJson(writer, source.quadraKills)
        writer.name("teamObjective")
        intAdapter.toJson(writer, source.teamObjective)
        writer.name("totalTimeCrowdControlDealt")
        intAdapter.toJson(writer, source.totalTimeCrowdControlDealt)
        writer.name("longestTimeSpentLiving")
        intAdapter.toJson(writer, source.longestTimeSpentLiving)
        writer.name("wardsKilled")
        intAdapter.toJson(writer, source.wardsKilled)
        writer.name("firstTowerAssist")
        booleanAdapter.toJson(writer, source.firstTowerAssist)
        writer.name("firstTowerKill")
        booleanAdapter.toJson(writer, source.firstTowerKill)
        writer.name("item2")
        intAdapter.toJson(writer, source.item2)
        writer.name("item3")
        intAdapter.toJson(writer, source.item3)
        writer.name("item0")
        intAdapter.toJson(writer, source.item0)
        writer.name("firstBloodAssist")
        booleanAdapter.toJson(writer, source.firstBloodAssist)
        writer.name("visionScore")
        // A null visionScore goes to the nullable delegate. With Moshi's default writer setting
        // (serializeNulls off), a null value after a name drops both the name and the value.
        // Reading such output back then finds the key missing and takes the defaults-constructor
        // branch for it.
        nullableLongAdapter.toJson(writer, source.visionScore)
        writer.name("wardsPlaced")
        intAdapter.toJson(writer, source.wardsPlaced)
        writer.name("item4")
        intAdapter.toJson(writer, source.item4)
        writer.name("item5")
        intAdapter.toJson(writer, source.item5)
        writer.name("item6")
        intAdapter.toJson(writer, source.item6)
        writer.name("turretKills")
        intAdapter.toJson(writer, source.turretKills)
        writer.name("tripleKills")
        intAdapter.toJson(writer, source.tripleKills)
        writer.name("damageSelfMitigated")
        longAdapter.toJson(writer, source.damageSelfMitigated)
        writer.name("champLevel")
        intAdapter.toJson(writer, source.champLevel)
        writer.name("nodeNeutralizeAssist")
        intAdapter.toJson(writer, source.nodeNeutralizeAssist)
        writer.name("firstInhibitorKill")
        booleanAdapter.toJson(writer, source.firstInhibitorKill)
        writer.name("goldEarned")
        intAdapter.toJson(writer, source.goldEarned)
        writer.name("magicalDamageTaken")
        longAdapter.toJson(writer, source.magicalDamageTaken)
        writer.name("kills")
        intAdapter.toJson(writer, source.kills)
        writer.name("doubleKills")
        intAdapter.toJson(writer, source.doubleKills)
        writer.name("nodeCaptureAssist")
        intAdapter.toJson(writer, source.nodeCaptureAssist)
        writer.name("trueDamageTaken")
        longAdapter.toJson(writer, source.trueDamageTaken)
        writer.name("nodeNeutralize")
        intAdapter.toJson(writer, source.nodeNeutralize)
        writer.name("firstInhibitorAssist")
        booleanAdapter.toJson(writer, source.firstInhibitorAssist)
        writer.name("assists")
        intAdapter.toJson(writer, source.assists)
        writer.name("unrealKills")
        intAdapter.toJson(writer, source.unrealKills)
        writer.name("neutralMinionsKilled")
        intAdapter.toJson(writer, source.neutralMinionsKilled)
        writer.name("objectivePlayerScore")
        intAdapter.toJson(writer, source.objectivePlayerScore)
        writer.name("combatPlayerScore")
        intAdapter.toJson(writer, source.combatPlayerScore)
        writer.name("damageDealtToTurrets")
        longAdapter.toJson(writer, source.damageDealtToTurrets)
        writer.name("damageDealtToBuildings")
        longAdapter.toJson(writer, source.damageDealtToBuildings)
        writer.name("altarsNeutralized")
        intAdapter.toJson(writer, source.altarsNeutralized)
        writer.name("physicalDamageDealtToChampions")
        longAdapter.toJson(writer, source.physicalDamageDealtToChampions)
        writer.name("goldSpent")
        intAdapter.toJson(writer, source.goldSpent)
        writer.name("trueDamageDealt")
        longAdapter.toJson(writer, source.trueDamageDealt)
        writer.name("trueDamageDealtToChampions")
        longAdapter.toJson(writer, source.trueDamageDealtToChampions)
        writer.name("participantId")
        intAdapter.toJson(writer, source.participantId)
        writer.name("pentaKills")
        intAdapter.toJson(writer, source.pentaKills)
        writer.name("totalHeal")
        longAdapter.toJson(writer, source.totalHeal)
        writer.name("totalMinionsKilled")
        intAdapter.toJson(writer, source.totalMinionsKilled)
        writer.name("firstBloodKill")
        booleanAdapter.toJson(writer, source.firstBloodKill)
        writer.name("nodeCapture")
        intAdapter.toJson(writer, source.nodeCapture)
        writer.name("largestMultiKill")
        intAdapter.toJson(writer, source.largestMultiKill)
        writer.name("sightWardsBoughtInGame")
        intAdapter.toJson(writer, source.sightWardsBoughtInGame)
        writer.name("totalDamageDealtToChampions")
        longAdapter.toJson(writer, source.totalDamageDealtToChampions)
        writer.name("totalUnitsHealed")
        intAdapter.toJson(writer, source.totalUnitsHealed)
        writer.name("inhibitorKills")
        intAdapter.toJson(writer, source.inhibitorKills)
        writer.name("totalScoreRank")
        intAdapter.toJson(writer, source.totalScoreRank)
        writer.name("totalDamageTaken")
        longAdapter.toJson(writer, source.totalDamageTaken)
        writer.name("killingSprees")
        intAdapter.toJson(writer, source.killingSprees)
        writer.name("timeCCingOthers")
        longAdapter.toJson(writer, source.timeCCingOthers)
        writer.name("physicalDamageTaken")
        longAdapter.toJson(writer, source.physicalDamageTaken)
        writer.name("perk0")
        intAdapter.toJson(writer, source.perk0)
        writer.name("perk1")
        intAdapter.toJson(writer, source.perk1)
        writer.name("perk2")
        intAdapter.toJson(writer, source.perk2)
        writer.name("perk3")
        intAdapter.toJson(writer, source.perk3)
        writer.name("perk4")
        intAdapter.toJson(writer, source.perk4)
        writer.name("perk5")
        intAdapter.toJson(writer, source.perk5)
        writer.name("perkPrimaryStyle")
        intAdapter.toJson(writer, source.perkPrimaryStyle)
        writer.name("perkSubStyle")
        intAdapter.toJson(writer, source.perkSubStyle)
        writer.name("statPerk0")
        intAdapter.toJson(writer, source.statPerk0)
        writer.name("statPerk1")
        intAdapter.toJson(writer, source.statPerk1)
        writer.name("statPerk2")
        intAdapter.toJson(writer, source.statPerk2)
        writer.name("teamPosition")
        // Same null handling as visionScore. Unless the writer serializes nulls, a null position
        // omits the key entirely rather than writing "teamPosition": null.
        nullableStringAdapter.toJson(writer, source.teamPosition)
        writer.name("individualPosition")
        nullableStringAdapter.toJson(writer, source.individualPosition)
        writer.name("stats")
        // Written last, after the constructor properties. A null array follows the writer's null
        // setting, so it may be omitted, in which case a later read leaves stats at the instance's
        // own initial value.
        nullableArrayOfStringAdapter.toJson(writer, source.stats)
        // Closes the object begun above. Any exception thrown earlier leaves the writer
        // mid-object.
        writer.endObject()
    }

    /**
     * Identifies this adapter in Moshi's debug output and error messages.
     */
    override fun toString(): String =
        buildString(38) {
            // The text is exactly 38 characters: 20 for GeneratedJsonAdapter, 16 for
            // ParticipantStats and 2 for the parentheses. It fits the capacity given to
            // buildString without the builder having to grow.
            append("GeneratedJsonAdapter(ParticipantStats)")
        }
}
