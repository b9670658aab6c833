/*
 * Converts StatsByChampion objects to and from JSON objects with Moshi, using one key per
 * constructor parameter. fromJson reads keys in whatever order they arrive and matches each
 * against the options table. It reads each value through a delegate adapter shared by all fields
 * of the same type, while two bitmasks record which keys were seen. When every key was present it
 * calls the constructor directly. Otherwise it calls, by reflection, a constructor that also takes
 * the masks, and caches that constructor in constructorRef. toJson writes all 33 keys back in a
 * fixed order through the same delegates.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only while the fields below are initialised to resolve delegate
 * adapters; it is not stored as a property.
 */
class StatsByChampionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StatsByChampion>() {

    /**
     * selectName returns a key's position in this list, and the when branches in fromJson depend
     * on that position. Indexes 0 to 31 map to bits 0 to 31 of mask0, and index 32 maps to bit 0
     * of mask1. Reordering, inserting or removing a name without renumbering the branches and mask
     * constants would assign values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("count", "gameDurationS", "roleID", "wins", "losses", "ties", "kills", "deaths",
                "assists", "cs", "gold", "kp", "dmgPercent", "damage", "visionScore", "wardsPlaced",
                "wardsCleared", "visionWardsPurchased", "goldDifferenceAt15", "csDifferenceAt15",
                "aheadInCsAt15Count", "xpDifferenceAt15", "fbParticipation", "fbVictim", "pentaKills",
                "soloKills", "goldShare", "bestKdaGame", "bestDpmGame", "bestCsd15Game", "bestCsmGame",
                "bestVspmGame", "pentakillGames")

    /**
     * One delegate serves every Long field. The boxed type matches the nullable Long? fields. The
     * trailing name does not limit which keys the adapter reads.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "count")

    /**
     * Shared in the same way by kp, dmgPercent and goldShare, the three Double fields.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
            "kp")

    /**
     * Each BestGame subtype gets its own delegate, resolved once when the adapter is built and
     * reused on every call.
     */
    private val nullableBestKdaGameAdapter: JsonAdapter<BestGame.BestKdaGame?> = moshi.adapter(BestGame.BestKdaGame::class.java, emptySet(), "bestKdaGame")

    private val nullableBestDpmGameAdapter: JsonAdapter<BestGame.BestDpmGame?> = moshi.adapter(BestGame.BestDpmGame::class.java, emptySet(), "bestDpmGame")

    private val nullableBestCsd15GameAdapter: JsonAdapter<BestGame.BestCsd15Game?> = moshi.adapter(BestGame.BestCsd15Game::class.java, emptySet(), "bestCsd15Game")

    private val nullableBestCsmGameAdapter: JsonAdapter<BestGame.BestCsmGame?> = moshi.adapter(BestGame.BestCsmGame::class.java, emptySet(), "bestCsmGame")

    private val nullableBestVspmGameAdapter: JsonAdapter<BestGame.BestVspmGame?> = moshi.adapter(BestGame.BestVspmGame::class.java, emptySet(), "bestVspmGame")

    /**
     * Types.newParameterizedType builds the type List<BestGame.PentaKillGame>, so Moshi resolves
     * an adapter that knows the element type rather than one for a raw List.
     */
    private val nullableListOfPentaKillGameAdapter: JsonAdapter<List<BestGame.PentaKillGame>?> = moshi.adapter(Types.newParameterizedType(List::class.java, BestGame.PentaKillGame::class.java), emptySet(), "pentakillGames")

    @Volatile
    private var constructorRef: Constructor<StatsByChampion>? = null

    /**
     * The capacity of 37 equals the length of the label appended below.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(StatsByChampion)")
    }

    /**
     * Reads one JSON object. A missing key and a key whose value is JSON null both leave the
     * matching local null. Only a present key clears its mask bit, and the bits decide which
     * constructor builds the result.
     */
    override fun fromJson(reader: JsonReader): StatsByChampion {
        reader.beginObject()
        // All 32 bits start set, meaning not seen. Each matched key clears its own bit, from bit 0
        // for count up to bit 31 for bestVspmGame.
        var mask0 = -1
        // These locals mirror the constructor parameters. On the reflective path a local that is
        // still null is only a filler, because its set mask bit tells the constructor to ignore
        // it.
        var count: Long? = null
        var gameDurationS: Long? = null
        var roleID: Long? = null
        var wins: Long? = null
        var losses: Long? = null
        var ties: Long? = null
        var kills: Long? = null
        var deaths: Long? = null
        var assists: Long? = null
        var cs: Long? = null
        var gold: Long? = null
        var kp: Double? = null
        var dmgPercent: Double? = null
        var damage: Long? = null
        var visionScore: Long? = null
        var wardsPlaced: Long? = null
        var wardsCleared: Long? = null
        var visionWardsPurchased: Long? = null
        var goldDifferenceAt15: Long? = null
        var csDifferenceAt15: Long? = null
        var aheadInCsAt15Count: Long? = null
        var xpDifferenceAt15: Long? = null
        var fbParticipation: Long? = null
        var fbVictim: Long? = null
        var pentaKills: Long? = null
        var soloKills: Long? = null
        var goldShare: Double? = null
        var bestKdaGame: BestGame.BestKdaGame? = null
        var bestDpmGame: BestGame.BestDpmGame? = null
        var bestCsd15Game: BestGame.BestCsd15Game? = null
        var bestCsmGame: BestGame.BestCsmGame? = null
        var bestVspmGame: BestGame.BestVspmGame? = null
        var pentakillGames: List<BestGame.PentaKillGame>? = null
        // A second mask is needed for the 33rd key, pentakillGames, because mask0 has only 32
        // bits. Only bit 0 of mask1 is ever cleared; the other 31 bits stay set.
        var mask1 = -1
        // Keys are handled in arrival order, so the JSON need not follow the options order. A
        // repeated key overwrites the earlier value and clears an already-cleared bit again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names missing from options give -1. Both the name and its whole value,
                    // including any nested object or array, are skipped so the reader lands on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    count = nullableLongAdapter.fromJson(reader)
                    // 0xfffffffe.toInt() equals the inverse of 1 and clears bit 0. Each branch
                    // below clears bit n for option index n; for example, index 9 (cs) uses
                    // 0xfffffdff, the inverse of 1 shl 9 = 0x200.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    gameDurationS = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    roleID = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    wins = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    losses = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    ties = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    kills = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    deaths = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    assists = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    cs = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    gold = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    // The Double fields read through the Double delegate, but their mask constant
                    // still follows the option index, which is 11 here.
                    kp = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    dmgPercent = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    damage = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    visionScore = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    wardsPlaced = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    wardsCleared = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    visionWardsPurchased = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    goldDifferenceAt15 = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    csDifferenceAt15 = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    aheadInCsAt15Count = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    xpDifferenceAt15 = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    fbParticipation = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    fbVictim = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    pentaKills = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    soloKills = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    goldShare = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    // Nested objects are consumed whole by their own delegates, which leave the
                    // reader positioned at the next key of this object.
                    bestKdaGame = nullableBestKdaGameAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    bestDpmGame = nullableBestDpmGameAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    bestCsd15Game = nullableBestCsd15GameAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    bestCsmGame = nullableBestCsmGameAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    bestVspmGame = nullableBestVspmGameAdapter.fromJson(reader)
                    // Bit 31 is the sign bit. 0x7fffffff already fits in Int, so unlike the larger
                    // literals above it needs no toInt() conversion.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    // The list delegate reads a JSON array. An explicit null leaves pentakillGames
                    // null but still clears the bit.
                    pentakillGames = nullableListOfPentaKillGameAdapter.fromJson(reader)
                    // Clears bit 0 of mask1, so a fully read object leaves mask1 at 0xfffffffe.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // The direct path runs only when all 33 keys appeared. For example, an object holding just
        // count and wins leaves mask0 = 0xfffffff6, with only bits 0 and 3 cleared, so the
        // reflective branch runs. A key present with JSON null counts as present, so null is
        // passed rather than a default.
        return if (mask0 == 0 && mask1 == 0xfffffffe.toInt()) {
            // Every argument is passed explicitly, so no default parameter values take effect on
            // this path.
            StatsByChampion(
                    count = count,
                    gameDurationS = gameDurationS,
                    roleID = roleID,
                    wins = wins,
                    losses = losses,
                    ties = ties,
                    kills = kills,
                    deaths = deaths,
                    assists = assists,
                    cs = cs,
                    gold = gold,
                    kp = kp,
                    dmgPercent = dmgPercent,
                    damage = damage,
                    visionScore = visionScore,
                    wardsPlaced = wardsPlaced,
                    wardsCleared = wardsCleared,
                    visionWardsPurchased = visionWardsPurchased,
                    goldDifferenceAt15 = goldDifferenceAt15,
                    csDifferenceAt15 = csDifferenceAt15,
                    aheadInCsAt15Count = aheadInCsAt15Count,
                    xpDifferenceAt15 = xpDifferenceAt15,
                    fbParticipation = fbParticipation,
                    fbVictim = fbVictim,
                    pentaKills = pentaKills,
                    soloKills = soloKills,
                    goldShare = goldShare,
                    bestKdaGame = bestKdaGame,
                    bestDpmGame = bestDpmGame,
                    bestCsd15Game = bestCsd15Game,
                    bestCsmGame = bestCsmGame,
                    bestVspmGame = bestVspmGame,
                    pentakillGames = pentakillGames
            )
        } else {
            // Looks up the constructor whose parameters are the 33 field types followed by two Int
            // masks and Moshi's marker type. Kotlin gives this shape to the extra constructor of a
            // class with default parameter values, where a set bit makes that parameter take its
            // default. The result is stored in constructorRef through also, so the lookup runs
            // once per adapter in the usual case.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: StatsByChampion::class.java.getDeclaredConstructor(Long::class.javaObjectType, Long::class.javaObjectType,
                    Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
                    Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
                    Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
                    Double::class.javaObjectType, Double::class.javaObjectType, Long::class.javaObjectType,
                    Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
                    Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
                    Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
                    Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
                    Double::class.javaObjectType, BestGame.BestKdaGame::class.java, BestGame.BestDpmGame::class.java,
                    BestGame.BestCsd15Game::class.java, BestGame.BestCsmGame::class.java, BestGame.BestVspmGame::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The arguments must follow the order of the looked-up parameter types. mask0 covers
            // the first 32 parameters, mask1 covers the 33rd, and the final null fills the marker
            // slot. An exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException.
            localConstructor.newInstance(
                    count,
                    gameDurationS,
                    roleID,
                    wins,
                    losses,
                    ties,
                    kills,
                    deaths,
                    assists,
                    cs,
                    gold,
                    kp,
                    dmgPercent,
                    damage,
                    visionScore,
                    wardsPlaced,
                    wardsCleared,
                    visionWardsPurchased,
                    goldDifferenceAt15,
                    csDifferenceAt15,
                    aheadInCsAt15Count,
                    xpDifferenceAt15,
                    fbParticipation,
                    fbVictim,
                    pentaKills,
                    soloKills,
                    goldShare,
                    bestKdaGame,
                    bestDpmGame,
                    bestCsd15Game,
                    bestCsmGame,
                    bestVspmGame,
                    pentakillGames,
                    mask0,
                    mask1,
                    null
            )
        }
    }

    /**
     * Writes one JSON object with the 33 keys in the same order as options. A null field is handed
     * to its delegate as null.
     */
    override fun toJson(writer: JsonWriter, value_: StatsByChampion?) {
        // A null value is rejected with NullPointerException instead of being written as JSON
        // null, so callers that may pass null need a nullSafe() wrapper.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("count")
        nullableLongAdapter.toJson(writer, value_.count)
        writer.name("gameDurationS")
        nullableLongAdapter.toJson(writer, value_.gameDurationS)
        writer.name("roleID")
        nullableLongAdapter.toJson(writer, value_.roleID)
        writer.name("wins")
        nullableLongAdapter.toJson(writer, value_.wins)
        writer.name("losses")
        nullableLongAdapter.toJson(writer, value_.losses)
        writer.name("ties")
        nullableLongAdapter.toJson(writer, value_.ties)
        writer.name("kills")
        nullableLongAdapter.toJson(writer, value_.kills)
        writer.name("deaths")
        nullableLongAdapter.toJson(writer, value_.deaths)
        writer.name("assists")
        nullableLongAdapter.toJson(writer, value_.assists)
        writer.name("cs")
        nullableLongAdapter.toJson(writer, value_.cs)
        writer.name("gold")
        nullableLongAdapter.toJson(writer, value_.gold)
        writer.name("kp")
        nullableDoubleAdapter.toJson(writer, value_.kp)
        writer.name("dmgPercent")
        nullableDoubleAdapter.toJson(writer, value_.dmgPercent)
        writer.name("damage")
        nullableLongAdapter.toJson(writer, value_.damage)
        writer.name("visionScore")
        nullableLongAdapter.toJson(writer, value_.visionScore)
        writer.name("wardsPlaced")
        nullableLongAdapter.toJson(writer, value_.wardsPlaced)
        writer.name("wardsCleared")
        nullableLongAdapter.toJson(writer, value_.wardsCleared)
        writer.name("visionWardsPurchased")
        nullableLongAdapter.toJson(writer, value_.visionWardsPurchased)
        writer.name("goldDifferenceAt15")
        nullableLongAdapter.toJson(writer, value_.goldDifferenceAt15)
        writer.name("csDifferenceAt15")
        nullableLongAdapter.toJson(writer, value_.csDifferenceAt15)
        writer.name("aheadInCsAt15Count")
        nullableLongAdapter.toJson(writer, value_.aheadInCsAt15Count)
        writer.name("xpDifferenceAt15")
        nullableLongAdapter.toJson(writer, value_.xpDifferenceAt15)
        writer.name("fbParticipation")
        nullableLongAdapter.toJson(writer, value_.fbParticipation)
        writer.name("fbVictim")
        nullableLongAdapter.toJson(writer, value_.fbVictim)
        writer.name("pentaKills")
        nullableLongAdapter.toJson(writer, value_.pentaKills)
        writer.name("soloKills")
        nullableLongAdapter.toJson(writer, value_.soloKills)
        writer.name("goldShare")
        nullableDoubleAdapter.toJson(writer, value_.goldShare)
        writer.name("bestKdaGame")
        nullableBestKdaGameAdapter.toJson(writer, value_.bestKdaGame)
        writer.name("bestDpmGame")
        nullableBestDpmGameAdapter.toJson(writer, value_.bestDpmGame)
        writer.name("bestCsd15Game")
        nullableBestCsd15GameAdapter.toJson(writer, value_.bestCsd15Game)
        writer.name("bestCsmGame")
        nullableBestCsmGameAdapter.toJson(writer, value_.bestCsmGame)
        writer.name("bestVspmGame")
        nullableBestVspmGameAdapter.toJson(writer, value_.bestVspmGame)
        writer.name("pentakillGames")
        // pentakillGames is written last, matching its place as index 32 in options.
        nullableListOfPentaKillGameAdapter.toJson(writer, value_.pentakillGames)
        writer.endObject()
    }
}
