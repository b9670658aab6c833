package com.dormetec.fenteria.summonerlookup.riotdto

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.b_2
import h7.e_2
import java.lang.reflect.Constructor

/**
 * Reads and writes ParticipantStats as a JSON object. Each of the 86 constructor properties is
 * matched by name through options. "stats" is not a constructor parameter; it is set on the
 * instance after construction.
 */
class ParticipantStatsJsonAdapter(
    moshi: A_2
) : k_2<ParticipantStats>() {

    /**
     * Caches the reflective constructor, which is needed only when some property is missing from
     * the JSON. The field is read and written without a lock. Two threads that both see null each
     * look up the same constructor, and either result is correct, so the race only costs a
     * repeated lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ParticipantStats>? = null

    /**
     * The order of these names matters. A name's position is the index the read loop switches on,
     * and that same index picks its mask bit and its constructor parameter slot. Index N maps to
     * bit N mod 32 of mask N / 32. So "turretKills" at 31 is the top bit of mask0, and
     * "sightWardsBoughtInGame" at 64 is bit 0 of mask2. Moving or inserting a name shifts every
     * later branch, bit and argument together. "stats" comes last, at 86, and has no bit.
     */
    private val options: o_2 = o_2.a(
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
     * There is one adapter per value type, shared by every property of that type; the trailing
     * name is the first property that uses it. Non-null properties ask for the primitive class.
     */
    private val longAdapter: k_2<Long> =
        moshi.b(Long::class.javaPrimitiveType, emptySet<Annotation>(), "physicalDamageDealt")
    private val intAdapter: k_2<Int> =
        moshi.b(Int::class.javaPrimitiveType, emptySet<Annotation>(), "neutralMinionsKilledTeamJungle")
    private val booleanAdapter: k_2<Boolean> =
        moshi.b(Boolean::class.javaPrimitiveType, emptySet<Annotation>(), "win")
    /**
     * A nullable Long needs the boxed class so that null can be returned. Only visionScore uses
     * this adapter.
     */
    private val nullableLongAdapter: k_2<Long?> =
        moshi.b(Long::class.javaObjectType, emptySet<Annotation>(), "visionScore")
    /**
     * Shared by teamPosition and individualPosition, which both accept null.
     */
    private val nullableStringAdapter: k_2<String?> =
        moshi.b(String::class.java, emptySet<Annotation>(), "teamPosition")
    /**
     * Used only for stats, which may be null.
     */
    private val nullableArrayOfStringAdapter: k_2<Array<String>?> =
        moshi.b(
            b_2(String::class.java),
            emptySet<Annotation>(),
            "stats"
        )

    /**
     * Reads one object. A property missing from the JSON keeps its declared default. A property
     * present with a JSON null throws, unless the property is nullable. When a name repeats, the
     * last value wins and its bit stays cleared.
     */
    override fun a(reader: JsonReader): ParticipantStats? {
        // Non-null properties start at a zero placeholder rather than null. On the reflective
        // path, every primitive parameter needs a non-null argument, because
        // Constructor.newInstance throws IllegalArgumentException when null is passed for a
        // primitive. The placeholder is then ignored, since the matching set bit makes Kotlin
        // substitute the declared default.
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
        // visionScore is a nullable parameter, so null is a valid placeholder for it.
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
        // Both position strings are nullable, so null is their placeholder, as with visionScore.
        var teamPosition: String? = null
        var individualPosition: String? = null
        // This stays null unless "stats" is read. seenStats decides whether it is ever assigned to
        // the instance.
        var stats: Array<String>? = null
        // -1 has all 32 bits set, meaning every property is still missing. A bit is cleared when
        // its property is read. A bit left set tells Kotlin's defaults constructor to use the
        // declared default for that parameter. Three ints cover 86 parameters: 32 + 32 + 22.
        var mask0 = -1
        var mask1 = -1
        var mask2 = -1
        // Tells a missing "stats" apart from an explicit null, since both leave the local at null.
        var seenStats = false

        reader.c()
        // Keys may come in any order, because each one is matched by name and not by its position
        // in the object.
        while (reader.o()) {
            // The index is the position of the matched name in options, from 0 to 86.
            when (reader.M(options)) {
                -1 -> {
                    reader.O()
                    reader.P()
                }
                0 -> {
                    // A JSON null for a non-null property throws here. So for any key that is
                    // present, the zero placeholder never reaches the instance.
                    physicalDamageDealt = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "physicalDamageDealt",
                            "physicalDamageDealt",
                            reader
                        )
                    // 1.inv() is -2, 0xFFFFFFFE, which clears only bit 0. Each later branch clears
                    // the next power of two.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    neutralMinionsKilledTeamJungle = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "neutralMinionsKilledTeamJungle",
                            "neutralMinionsKilledTeamJungle",
                            reader
                        )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    magicDamageDealt = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "magicDamageDealt",
                            "magicDamageDealt",
                            reader
                        )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    totalPlayerScore = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "totalPlayerScore",
                            "totalPlayerScore",
                            reader
                        )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    deaths = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "deaths",
                            "deaths",
                            reader
                        )
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    win = booleanAdapter.a(reader)
                        ?: throw e_2.j(
                            "win",
                            "win",
                            reader
                        )
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    neutralMinionsKilledEnemyJungle = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "neutralMinionsKilledEnemyJungle",
                            "neutralMinionsKilledEnemyJungle",
                            reader
                        )
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    altarsCaptured = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "altarsCaptured",
                            "altarsCaptured",
                            reader
                        )
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    largestCriticalStrike = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "largestCriticalStrike",
                            "largestCriticalStrike",
                            reader
                        )
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    totalDamageDealt = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "totalDamageDealt",
                            "totalDamageDealt",
                            reader
                        )
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    magicDamageDealtToChampions = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "magicDamageDealtToChampions",
                            "magicDamageDealtToChampions",
                            reader
                        )
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    visionWardsBoughtInGame = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "visionWardsBoughtInGame",
                            "visionWardsBoughtInGame",
                            reader
                        )
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    damageDealtToObjectives = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "damageDealtToObjectives",
                            "damageDealtToObjectives",
                            reader
                        )
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    largestKillingSpree = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "largestKillingSpree",
                            "largestKillingSpree",
                            reader
                        )
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    item1 = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "item1",
                            "item1",
                            reader
                        )
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    quadraKills = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "quadraKills",
                            "quadraKills",
                            reader
                        )
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    teamObjective = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "teamObjective",
                            "teamObjective",
                            reader
                        )
                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    totalTimeCrowdControlDealt = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "totalTimeCrowdControlDealt",
                            "totalTimeCrowdControlDealt",
                            reader
                        )
                    mask0 = mask0 and 131072.inv()
                }
                18 -> {
                    longestTimeSpentLiving = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "longestTimeSpentLiving",
                            "longestTimeSpentLiving",
                            reader
                        )
                    mask0 = mask0 and 262144.inv()
                }
                19 -> {
                    wardsKilled = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "wardsKilled",
                            "wardsKilled",
                            reader
                        )
                    mask0 = mask0 and 524288.inv()
                }
                20 -> {
                    firstTowerAssist = booleanAdapter.a(reader)
                        ?: throw e_2.j(
                            "firstTowerAssist",
                            "firstTowerAssist",
                            reader
                        )
                    mask0 = mask0 and 1048576.inv()
                }
                21 -> {
                    firstTowerKill = booleanAdapter.a(reader)
                        ?: throw e_2.j(
                            "firstTowerKill",
                            "firstTowerKill",
                            reader
                        )
                    mask0 = mask0 and 2097152.inv()
                }
                22 -> {
                    item2 = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "item2",
                            "item2",
                            reader
                        )
                    mask0 = mask0 and 4194304.inv()
                }
                23 -> {
                    item3 = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "item3",
                            "item3",
                            reader
                        )
                    mask0 = mask0 and 8388608.inv()
                }
                24 -> {
                    item0 = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "item0",
                            "item0",
                            reader
                        )
                    mask0 = mask0 and 16777216.inv()
                }
                25 -> {
                    firstBloodAssist = booleanAdapter.a(reader)
                        ?: throw e_2.j(
                            "firstBloodAssist",
                            "firstBloodAssist",
                            reader
                        )
                    mask0 = mask0 and 33554432.inv()
                }
                26 -> {
                    // Null is accepted and still clears the bit, so an explicit null replaces the
                    // declared default rather than falling back to it.
                    visionScore = nullableLongAdapter.a(reader)
                    mask0 = mask0 and 67108864.inv()
                }
                27 -> {
                    wardsPlaced = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "wardsPlaced",
                            "wardsPlaced",
                            reader
                        )
                    mask0 = mask0 and 134217728.inv()
                }
                28 -> {
                    item4 = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "item4",
                            "item4",
                            reader
                        )
                    mask0 = mask0 and 268435456.inv()
                }
                29 -> {
                    item5 = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "item5",
                            "item5",
                            reader
                        )
                    mask0 = mask0 and 536870912.inv()
                }
                30 -> {
                    item6 = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "item6",
                            "item6",
                            reader
                        )
                    mask0 = mask0 and 1073741824.inv()
                }
                31 -> {
                    turretKills = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "turretKills",
                            "turretKills",
                            reader
                        )
                    // Bit 31 is the sign bit. (1 shl 31).inv() is 0x7FFFFFFF, so this clears it;
                    // once all 32 properties are read, mask0 reaches exactly 0.
                    mask0 = mask0 and 0x7FFFFFFF
                }
                32 -> {
                    tripleKills = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "tripleKills",
                            "tripleKills",
                            reader
                        )
                    // Index 32 starts mask1 at bit 0.
                    mask1 = mask1 and 1.inv()
                }
                33 -> {
                    damageSelfMitigated = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "damageSelfMitigated",
                            "damageSelfMitigated",
                            reader
                        )
                    mask1 = mask1 and 2.inv()
                }
                34 -> {
                    champLevel = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "champLevel",
                            "champLevel",
                            reader
                        )
                    mask1 = mask1 and 4.inv()
                }
                35 -> {
                    nodeNeutralizeAssist = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "nodeNeutralizeAssist",
                            "nodeNeutralizeAssist",
                            reader
                        )
                    mask1 = mask1 and 8.inv()
                }
                36 -> {
                    firstInhibitorKill = booleanAdapter.a(reader)
                        ?: throw e_2.j(
                            "firstInhibitorKill",
                            "firstInhibitorKill",
                            reader
                        )
                    mask1 = mask1 and 16.inv()
                }
                37 -> {
                    goldEarned = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "goldEarned",
                            "goldEarned",
                            reader
                        )
                    mask1 = mask1 and 32.inv()
                }
                38 -> {
                    magicalDamageTaken = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "magicalDamageTaken",
                            "magicalDamageTaken",
                            reader
                        )
                    mask1 = mask1 and 64.inv()
                }
                39 -> {
                    kills = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "kills",
                            "kills",
                            reader
                        )
                    mask1 = mask1 and 128.inv()
                }
                40 -> {
                    doubleKills = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "doubleKills",
                            "doubleKills",
                            reader
                        )
                    mask1 = mask1 and 256.inv()
                }
                41 -> {
                    nodeCaptureAssist = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "nodeCaptureAssist",
                            "nodeCaptureAssist",
                            reader
                        )
                    mask1 = mask1 and 512.inv()
                }
                42 -> {
                    trueDamageTaken = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "trueDamageTaken",
                            "trueDamageTaken",
                            reader
                        )
                    mask1 = mask1 and 1024.inv()
                }
                43 -> {
                    nodeNeutralize = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "nodeNeutralize",
                            "nodeNeutralize",
                            reader
                        )
                    mask1 = mask1 and 2048.inv()
                }
                44 -> {
                    firstInhibitorAssist = booleanAdapter.a(reader)
                        ?: throw e_2.j(
                            "firstInhibitorAssist",
                            "firstInhibitorAssist",
                            reader
                        )
                    mask1 = mask1 and 4096.inv()
                }
                45 -> {
                    assists = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "assists",
                            "assists",
                            reader
                        )
                    mask1 = mask1 and 8192.inv()
                }
                46 -> {
                    unrealKills = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "unrealKills",
                            "unrealKills",
                            reader
                        )
                    mask1 = mask1 and 16384.inv()
                }
                47 -> {
                    neutralMinionsKilled = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "neutralMinionsKilled",
                            "neutralMinionsKilled",
                            reader
                        )
                    mask1 = mask1 and 32768.inv()
                }
                48 -> {
                    objectivePlayerScore = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "objectivePlayerScore",
                            "objectivePlayerScore",
                            reader
                        )
                    mask1 = mask1 and 65536.inv()
                }
                49 -> {
                    combatPlayerScore = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "combatPlayerScore",
                            "combatPlayerScore",
                            reader
                        )
                    mask1 = mask1 and 131072.inv()
                }
                50 -> {
                    damageDealtToTurrets = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "damageDealtToTurrets",
                            "damageDealtToTurrets",
                            reader
                        )
                    mask1 = mask1 and 262144.inv()
                }
                51 -> {
                    damageDealtToBuildings = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "damageDealtToBuildings",
                            "damageDealtToBuildings",
                            reader
                        )
                    mask1 = mask1 and 524288.inv()
                }
                52 -> {
                    altarsNeutralized = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "altarsNeutralized",
                            "altarsNeutralized",
                            reader
                        )
                    mask1 = mask1 and 1048576.inv()
                }
                53 -> {
                    physicalDamageDealtToChampions = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "physicalDamageDealtToChampions",
                            "physicalDamageDealtToChampions",
                            reader
                        )
                    mask1 = mask1 and 2097152.inv()
                }
                54 -> {
                    goldSpent = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "goldSpent",
                            "goldSpent",
                            reader
                        )
                    mask1 = mask1 and 4194304.inv()
                }
                55 -> {
                    trueDamageDealt = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "trueDamageDealt",
                            "trueDamageDealt",
                            reader
                        )
                    mask1 = mask1 and 8388608.inv()
                }
                56 -> {
                    trueDamageDealtToChampions = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "trueDamageDealtToChampions",
                            "trueDamageDealtToChampions",
                            reader
                        )
                    mask1 = mask1 and 16777216.inv()
                }
                57 -> {
                    participantId = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "participantId",
                            "participantId",
                            reader
                        )
                    mask1 = mask1 and 33554432.inv()
                }
                58 -> {
                    pentaKills = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "pentaKills",
                            "pentaKills",
                            reader
                        )
                    mask1 = mask1 and 67108864.inv()
                }
                59 -> {
                    totalHeal = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "totalHeal",
                            "totalHeal",
                            reader
                        )
                    mask1 = mask1 and 134217728.inv()
                }
                60 -> {
                    totalMinionsKilled = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "totalMinionsKilled",
                            "totalMinionsKilled",
                            reader
                        )
                    mask1 = mask1 and 268435456.inv()
                }
                61 -> {
                    firstBloodKill = booleanAdapter.a(reader)
                        ?: throw e_2.j(
                            "firstBloodKill",
                            "firstBloodKill",
                            reader
                        )
                    mask1 = mask1 and 536870912.inv()
                }
                62 -> {
                    nodeCapture = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "nodeCapture",
                            "nodeCapture",
                            reader
                        )
                    mask1 = mask1 and 1073741824.inv()
                }
                63 -> {
                    largestMultiKill = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "largestMultiKill",
                            "largestMultiKill",
                            reader
                        )
                    // Index 63 is bit 31 of mask1, cleared the same way as "turretKills" in mask0.
                    mask1 = mask1 and 0x7FFFFFFF
                }
                64 -> {
                    sightWardsBoughtInGame = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "sightWardsBoughtInGame",
                            "sightWardsBoughtInGame",
                            reader
                        )
                    // Index 64 starts mask2 at bit 0.
                    mask2 = mask2 and 1.inv()
                }
                65 -> {
                    totalDamageDealtToChampions = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "totalDamageDealtToChampions",
                            "totalDamageDealtToChampions",
                            reader
                        )
                    mask2 = mask2 and 2.inv()
                }
                66 -> {
                    totalUnitsHealed = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "totalUnitsHealed",
                            "totalUnitsHealed",
                            reader
                        )
                    mask2 = mask2 and 4.inv()
                }
                67 -> {
                    inhibitorKills = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "inhibitorKills",
                            "inhibitorKills",
                            reader
                        )
                    mask2 = mask2 and 8.inv()
                }
                68 -> {
                    totalScoreRank = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "totalScoreRank",
                            "totalScoreRank",
                            reader
                        )
                    mask2 = mask2 and 16.inv()
                }
                69 -> {
                    totalDamageTaken = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "totalDamageTaken",
                            "totalDamageTaken",
                            reader
                        )
                    mask2 = mask2 and 32.inv()
                }
                70 -> {
                    killingSprees = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "killingSprees",
                            "killingSprees",
                            reader
                        )
                    mask2 = mask2 and 64.inv()
                }
                71 -> {
                    timeCCingOthers = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "timeCCingOthers",
                            "timeCCingOthers",
                            reader
                        )
                    mask2 = mask2 and 128.inv()
                }
                72 -> {
                    physicalDamageTaken = longAdapter.a(reader)
                        ?: throw e_2.j(
                            "physicalDamageTaken",
                            "physicalDamageTaken",
                            reader
                        )
                    mask2 = mask2 and 256.inv()
                }
                73 -> {
                    perk0 = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "perk0",
                            "perk0",
                            reader
                        )
                    mask2 = mask2 and 512.inv()
                }
                74 -> {
                    perk1 = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "perk1",
                            "perk1",
                            reader
                        )
                    mask2 = mask2 and 1024.inv()
                }
                75 -> {
                    perk2 = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "perk2",
                            "perk2",
                            reader
                        )
                    mask2 = mask2 and 2048.inv()
                }
                76 -> {
                    perk3 = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "perk3",
                            "perk3",
                            reader
                        )
                    mask2 = mask2 and 4096.inv()
                }
                77 -> {
                    perk4 = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "perk4",
                            "perk4",
                            reader
                        )
                    mask2 = mask2 and 8192.inv()
                }
                78 -> {
                    perk5 = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "perk5",
                            "perk5",
                            reader
                        )
                    mask2 = mask2 and 16384.inv()
                }
                79 -> {
                    perkPrimaryStyle = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "perkPrimaryStyle",
                            "perkPrimaryStyle",
                            reader
                        )
                    mask2 = mask2 and 32768.inv()
                }
                80 -> {
                    perkSubStyle = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "perkSubStyle",
                            "perkSubStyle",
                            reader
                        )
                    mask2 = mask2 and 65536.inv()
                }
                81 -> {
                    statPerk0 = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "statPerk0",
                            "statPerk0",
                            reader
                        )
                    mask2 = mask2 and 131072.inv()
                }
                82 -> {
                    statPerk1 = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "statPerk1",
                            "statPerk1",
                            reader
                        )
                    mask2 = mask2 and 262144.inv()
                }
                83 -> {
                    statPerk2 = intAdapter.a(reader)
                        ?: throw e_2.j(
                            "statPerk2",
                            "statPerk2",
                            reader
                        )
                    mask2 = mask2 and 524288.inv()
                }
                84 -> {
                    teamPosition = nullableStringAdapter.a(reader)
                    // An explicit null is accepted and clears the bit, as with visionScore.
                    mask2 = mask2 and 1048576.inv()
                }
                85 -> {
                    individualPosition = nullableStringAdapter.a(reader)
                    // Index 85 is the last masked property: bit 21, which is 2097152 and the
                    // highest bit mask2 uses.
                    mask2 = mask2 and 2097152.inv()
                }
                86 -> {
                    // There is no mask bit here because stats is assigned after construction;
                    // seenStats records its presence instead.
                    stats = nullableArrayOfStringAdapter.a(reader)
                    seenStats = true
                }
                else -> Unit
            }
        }
        reader.h()

        // A bit still set marks a property missing from the JSON; then the defaults constructor is used.
        val fullMask = mask0 == 0 && mask1 == 0 && mask2 == -4194304
        // mask2 only uses bits 0 to 21, so its upper ten bits stay set. When every property has
        // been read, mask2 equals ~(2^22 - 1) = 0xFFC00000 = -4194304, while mask0 and mask1 reach
        // 0. Only in that case is the plain constructor called, with no reflection.
        val instance = if (fullMask) {
            // With every bit cleared, each non-null local was assigned a value that passed the
            // null check, so none of these !! can throw. Nullable properties pass through exactly
            // as read.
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
            // one trailing parameter, here typed e_2.c. This list must match that signature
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
                e_2.c
            ).also { constructorRef = it }

            // Arguments follow the same order as the parameter types above. A missing property
            // still passes its placeholder, and its set bit in mask0, mask1 or mask2 makes the
            // constructor replace that placeholder with the declared default. For example, if only
            // "kills" is absent, mask1 is 128 and mask0 is 0. The trailing null fills the last
            // parameter.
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
        // If "stats" is missing, the instance keeps the value it was constructed with. An explicit
        // null replaces that value with null.
        if (seenStats) {
            instance.stats = stats
        }
        return instance
    }

    /**
     * Writes every property, including stats, in the same order as options. A null value throws
     * NullPointerException with this message instead of writing anything.
     */
    override fun f(writer: t_2, value: ParticipantStats?) {
        val source = value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.c()
        writer.i("physicalDamageDealt")
        longAdapter.f(writer, source.physicalDamageDealt)
        writer.i("neutralMinionsKilledTeamJungle")
        intAdapter.f(writer, source.neutralMinionsKilledTeamJungle)
        writer.i("magicDamageDealt")
        longAdapter.f(writer, source.magicDamageDealt)
        writer.i("totalPlayerScore")
        intAdapter.f(writer, source.totalPlayerScore)
        writer.i("deaths")
        intAdapter.f(writer, source.deaths)
        writer.i("win")
        booleanAdapter.f(writer, source.win)
        writer.i("neutralMinionsKilledEnemyJungle")
        intAdapter.f(writer, source.neutralMinionsKilledEnemyJungle)
        writer.i("altarsCaptured")
        intAdapter.f(writer, source.altarsCaptured)
        writer.i("largestCriticalStrike")
        intAdapter.f(writer, source.largestCriticalStrike)
        writer.i("totalDamageDealt")
        longAdapter.f(writer, source.totalDamageDealt)
        writer.i("magicDamageDealtToChampions")
        longAdapter.f(writer, source.magicDamageDealtToChampions)
        writer.i("visionWardsBoughtInGame")
        intAdapter.f(writer, source.visionWardsBoughtInGame)
        writer.i("damageDealtToObjectives")
        longAdapter.f(writer, source.damageDealtToObjectives)
        writer.i("largestKillingSpree")
        intAdapter.f(writer, source.largestKillingSpree)
        writer.i("item1")
        intAdapter.f(writer, source.item1)
        writer.i("quadraKills")
        intAdapter.f(writer, source.quadraKills)
        writer.i("teamObjective")
        intAdapter.f(writer, source.teamObjective)
        writer.i("totalTimeCrowdControlDealt")
        intAdapter.f(writer, source.totalTimeCrowdControlDealt)
        writer.i("longestTimeSpentLiving")
        intAdapter.f(writer, source.longestTimeSpentLiving)
        writer.i("wardsKilled")
        intAdapter.f(writer, source.wardsKilled)
        writer.i("firstTowerAssist")
        booleanAdapter.f(writer, source.firstTowerAssist)
        writer.i("firstTowerKill")
        booleanAdapter.f(writer, source.firstTowerKill)
        writer.i("item2")
        intAdapter.f(writer, source.item2)
        writer.i("item3")
        intAdapter.f(writer, source.item3)
        writer.i("item0")
        intAdapter.f(writer, source.item0)
        writer.i("firstBloodAssist")
        booleanAdapter.f(writer, source.firstBloodAssist)
        writer.i("visionScore")
        nullableLongAdapter.f(writer, source.visionScore)
        writer.i("wardsPlaced")
        intAdapter.f(writer, source.wardsPlaced)
        writer.i("item4")
        intAdapter.f(writer, source.item4)
        writer.i("item5")
        intAdapter.f(writer, source.item5)
        writer.i("item6")
        intAdapter.f(writer, source.item6)
        writer.i("turretKills")
        intAdapter.f(writer, source.turretKills)
        writer.i("tripleKills")
        intAdapter.f(writer, source.tripleKills)
        writer.i("damageSelfMitigated")
        longAdapter.f(writer, source.damageSelfMitigated)
        writer.i("champLevel")
        intAdapter.f(writer, source.champLevel)
        writer.i("nodeNeutralizeAssist")
        intAdapter.f(writer, source.nodeNeutralizeAssist)
        writer.i("firstInhibitorKill")
        booleanAdapter.f(writer, source.firstInhibitorKill)
        writer.i("goldEarned")
        intAdapter.f(writer, source.goldEarned)
        writer.i("magicalDamageTaken")
        longAdapter.f(writer, source.magicalDamageTaken)
        writer.i("kills")
        intAdapter.f(writer, source.kills)
        writer.i("doubleKills")
        intAdapter.f(writer, source.doubleKills)
        writer.i("nodeCaptureAssist")
        intAdapter.f(writer, source.nodeCaptureAssist)
        writer.i("trueDamageTaken")
        longAdapter.f(writer, source.trueDamageTaken)
        writer.i("nodeNeutralize")
        intAdapter.f(writer, source.nodeNeutralize)
        writer.i("firstInhibitorAssist")
        booleanAdapter.f(writer, source.firstInhibitorAssist)
        writer.i("assists")
        intAdapter.f(writer, source.assists)
        writer.i("unrealKills")
        intAdapter.f(writer, source.unrealKills)
        writer.i("neutralMinionsKilled")
        intAdapter.f(writer, source.neutralMinionsKilled)
        writer.i("objectivePlayerScore")
        intAdapter.f(writer, source.objectivePlayerScore)
        writer.i("combatPlayerScore")
        intAdapter.f(writer, source.combatPlayerScore)
        writer.i("damageDealtToTurrets")
        longAdapter.f(writer, source.damageDealtToTurrets)
        writer.i("damageDealtToBuildings")
        longAdapter.f(writer, source.damageDealtToBuildings)
        writer.i("altarsNeutralized")
        intAdapter.f(writer, source.altarsNeutralized)
        writer.i("physicalDamageDealtToChampions")
        longAdapter.f(writer, source.physicalDamageDealtToChampions)
        writer.i("goldSpent")
        intAdapter.f(writer, source.goldSpent)
        writer.i("trueDamageDealt")
        longAdapter.f(writer, source.trueDamageDealt)
        writer.i("trueDamageDealtToChampions")
        longAdapter.f(writer, source.trueDamageDealtToChampions)
        writer.i("participantId")
        intAdapter.f(writer, source.participantId)
        writer.i("pentaKills")
        intAdapter.f(writer, source.pentaKills)
        writer.i("totalHeal")
        longAdapter.f(writer, source.totalHeal)
        writer.i("totalMinionsKilled")
        intAdapter.f(writer, source.totalMinionsKilled)
        writer.i("firstBloodKill")
        booleanAdapter.f(writer, source.firstBloodKill)
        writer.i("nodeCapture")
        intAdapter.f(writer, source.nodeCapture)
        writer.i("largestMultiKill")
        intAdapter.f(writer, source.largestMultiKill)
        writer.i("sightWardsBoughtInGame")
        intAdapter.f(writer, source.sightWardsBoughtInGame)
        writer.i("totalDamageDealtToChampions")
        longAdapter.f(writer, source.totalDamageDealtToChampions)
        writer.i("totalUnitsHealed")
        intAdapter.f(writer, source.totalUnitsHealed)
        writer.i("inhibitorKills")
        intAdapter.f(writer, source.inhibitorKills)
        writer.i("totalScoreRank")
        intAdapter.f(writer, source.totalScoreRank)
        writer.i("totalDamageTaken")
        longAdapter.f(writer, source.totalDamageTaken)
        writer.i("killingSprees")
        intAdapter.f(writer, source.killingSprees)
        writer.i("timeCCingOthers")
        longAdapter.f(writer, source.timeCCingOthers)
        writer.i("physicalDamageTaken")
        longAdapter.f(writer, source.physicalDamageTaken)
        writer.i("perk0")
        intAdapter.f(writer, source.perk0)
        writer.i("perk1")
        intAdapter.f(writer, source.perk1)
        writer.i("perk2")
        intAdapter.f(writer, source.perk2)
        writer.i("perk3")
        intAdapter.f(writer, source.perk3)
        writer.i("perk4")
        intAdapter.f(writer, source.perk4)
        writer.i("perk5")
        intAdapter.f(writer, source.perk5)
        writer.i("perkPrimaryStyle")
        intAdapter.f(writer, source.perkPrimaryStyle)
        writer.i("perkSubStyle")
        intAdapter.f(writer, source.perkSubStyle)
        writer.i("statPerk0")
        intAdapter.f(writer, source.statPerk0)
        writer.i("statPerk1")
        intAdapter.f(writer, source.statPerk1)
        writer.i("statPerk2")
        intAdapter.f(writer, source.statPerk2)
        writer.i("teamPosition")
        nullableStringAdapter.f(writer, source.teamPosition)
        writer.i("individualPosition")
        nullableStringAdapter.f(writer, source.individualPosition)
        // stats is written even though it is not a constructor parameter, so reading the output
        // back sets it through the seenStats path.
        writer.i("stats")
        nullableArrayOfStringAdapter.f(writer, source.stats)
        writer.g()
    }

    /**
     * 38 is the exact length of the returned string: 21 characters for "GeneratedJsonAdapter(", 16
     * for the type name and 1 for ")".
     */
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(ParticipantStats)")
        }
}
