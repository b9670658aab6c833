/*
 * Converts RoleData values to and from JSON objects with Moshi. The constructor gets one Moshi
 * adapter per value type, and several JSON keys share each one. fromJson accepts keys in any order
 * and holds each value in a local. It also records in a bitmask which defaulted properties were
 * seen. It then builds RoleData with the primary constructor, or with the Kotlin defaults
 * constructor, which it looks up by reflection and caches, when any defaulted property was absent.
 * toJson writes all 32 keys in a fixed order. Five properties have no default and fail the read
 * when missing or null.
 */
package com.dormetec.fenteria.champion_builds.client

import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.DamageDealt
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.Matchup
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.RoleData
import com.dormetec.fenteria.scrape.obj.GraphData
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The moshi instance is used only during construction to resolve the child adapters, so every
 * lookup happens once per adapter instance rather than per read.
 */
public class ChampionBuildGeneralData_RoleDataJsonAdapter(moshi: Moshi) : JsonAdapter<RoleData>() {
  /**
   * selectName returns the index of the matched key in this table, or -1 for an unknown key, so
   * the order here must match the when-branch numbers in fromJson and the bit each branch clears.
   */
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("freqBuild", "freqFirstItems", "freqSumKeys",
      "freqSkillSeq", "freqPerks", "highWinBuild", "highWinFirstItems", "highWinSumKeys",
      "highWinSkillSeq", "highWinPerks", "matchups", "synergies", "otherItems", "role", "wr",
      "pr", "br", "avgGoldEarned", "avgAssists", "avgDeaths", "avgKills", "avgHeal", "avgPinkWards",
      "avgWardsPlaced", "avgWardsKilled", "avgDmgDealt", "avgDamageSelfMitigated",
      "avgMinionsKilled", "hasHighWinBuild", "damageDealt", "sampleSize", "graphData")

  /**
   * Shared by the seven integer-list keys; its element type is nullable, so a JSON null for any of
   * those keys is stored as null instead of failing.
   */
  @JvmField
  val intListAdapter: JsonAdapter<List<kotlin.Int>?> =
      moshi.adapter<List<kotlin.Int>?>(Types.newParameterizedType(MutableList::class.java, Integer::class.java), emptySet(),
      "freqBuild")

  /**
   * Shared by freqSumKeys and highWinSumKeys, whose properties are non-null, so fromJson rejects a
   * null result from it.
   */
  @JvmField
  val stringArrayAdapter: JsonAdapter<Array<kotlin.String>> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "freqSumKeys")

  /**
   * Reads freqSkillSeq and highWinSkillSeq into primitive int arrays; a JSON null is rejected in
   * fromJson.
   */
  @JvmField
  val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(IntArray::class.java,
      emptySet(), "freqSkillSeq")

  /**
   * Shared by matchups and synergies; its result is stored without a null check, so a JSON null
   * leaves the property null.
   */
  @JvmField
  val matchupListAdapter:
      JsonAdapter<List<Matchup>> =
      moshi.adapter<List<Matchup>>(Types.newParameterizedType(MutableList::class.java,
      Matchup::class.java), emptySet(), "matchups")

  /**
   * The third argument only labels lookup errors; role is the single key read with this adapter.
   */
  @JvmField
  val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "role")

  /**
   * Shared by the fourteen floating-point keys from wr through avgMinionsKilled, each of which
   * throws on JSON null rather than keeping 0.0.
   */
  @JvmField
  val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "wr")

  @JvmField
  val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasHighWinBuild")

  @JvmField
  val damageDealtAdapter: JsonAdapter<DamageDealt> =
      moshi.adapter(DamageDealt::class.java, emptySet(), "damageDealt")

  @JvmField
  val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "sampleSize")

  /**
   * Declared nullable because graphData is the one object-valued property whose JSON null is
   * accepted.
   */
  @JvmField
  val graphDataAdapter: JsonAdapter<GraphData?> = moshi.adapter(GraphData::class.java,
      emptySet(), "graphData")

  /**
   * Volatile so a constructor published by one thread is visible to readers on another; it stays
   * null until a read first needs the defaults constructor.
   */
  @Volatile
  @JvmField
  var constructorCache: Constructor<RoleData>? = null

  /**
   * The 55 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ChampionBuildGeneralData.RoleData").append(')')
    }

  /**
   * Each local starts at null or a zero primitive; these starting values reach RoleData only as
   * placeholders, because for any absent defaulted key the mask tells the defaults constructor to
   * replace them.
   */
  override fun fromJson(reader: JsonReader): RoleData = with(reader) {
      var freqBuild: List<kotlin.Int>? = null
      var freqFirstItems: List<kotlin.Int>? = null
      var freqSumKeys: Array<kotlin.String>? = null
      var freqSkillSeq: IntArray? = null
      var freqPerks: List<kotlin.Int>? = null
      var highWinBuild: List<kotlin.Int>? = null
      var highWinFirstItems: List<kotlin.Int>? = null
      var highWinSumKeys: Array<kotlin.String>? = null
      var highWinSkillSeq: IntArray? = null
      var highWinPerks: List<kotlin.Int>? = null
      var matchups: List<Matchup>? = null
      var synergies: List<Matchup>? = null
      var otherItems: List<kotlin.Int>? = null
      var role: kotlin.Int = 0
      var wr: kotlin.Double = 0.0
      var pr: kotlin.Double = 0.0
      var br: kotlin.Double = 0.0
      var avgGoldEarned: kotlin.Double = 0.0
      var avgAssists: kotlin.Double = 0.0
      var avgDeaths: kotlin.Double = 0.0
      var avgKills: kotlin.Double = 0.0
      var avgHeal: kotlin.Double = 0.0
      var avgPinkWards: kotlin.Double = 0.0
      var avgWardsPlaced: kotlin.Double = 0.0
      var avgWardsKilled: kotlin.Double = 0.0
      var avgDmgDealt: kotlin.Double = 0.0
      var avgDamageSelfMitigated: kotlin.Double = 0.0
      var avgMinionsKilled: kotlin.Double = 0.0
      var hasHighWinBuild: kotlin.Boolean = false
      var damageDealt: DamageDealt? = null
      var sampleSize: kotlin.Long = 0L
      var graphData: GraphData? = null
      // Starts with all 32 bits set; bit k stands for option k, and a set bit after the loop means
      // "not seen, use the default".
      var mask0 = -1
      beginObject()
      while (hasNext()) {
        when (selectName(options)) {
          0 -> {
            freqBuild = intListAdapter.fromJson(this)
            // Each branch k clears only bit k, for example 0xfffffffd clears bit 1 in branch 1. A
            // duplicate key overwrites the earlier value and clears an already-cleared bit, so the
            // last occurrence wins.
            mask0 = mask0 and 0xfffffffe.toInt()
          }
          1 -> {
            freqFirstItems = intListAdapter.fromJson(this)
            mask0 = mask0 and 0xfffffffd.toInt()
          }
          // Branches 2, 3, 7, 8 and 29 clear no bit because their properties have no default;
          // their absence is caught by the null checks when RoleData is built.
          2 -> {
            freqSumKeys = stringArrayAdapter.fromJson(this)
                ?: throw Util.unexpectedNull("freqSumKeys", "freqSumKeys", this)
          }
          3 -> {
            freqSkillSeq = intArrayAdapter.fromJson(this)
                ?: throw Util.unexpectedNull("freqSkillSeq", "freqSkillSeq", this)
          }
          4 -> {
            freqPerks = intListAdapter.fromJson(this)
            mask0 = mask0 and 0xffffffef.toInt()
          }
          5 -> {
            highWinBuild = intListAdapter.fromJson(this)
            mask0 = mask0 and 0xffffffdf.toInt()
          }
          6 -> {
            highWinFirstItems = intListAdapter.fromJson(this)
            mask0 = mask0 and 0xffffffbf.toInt()
          }
          7 -> {
            highWinSumKeys = stringArrayAdapter.fromJson(this)
                ?: throw Util.unexpectedNull("highWinSumKeys", "highWinSumKeys", this)
          }
          8 -> {
            highWinSkillSeq = intArrayAdapter.fromJson(this)
                ?: throw Util.unexpectedNull("highWinSkillSeq", "highWinSkillSeq", this)
          }
          9 -> {
            highWinPerks = intListAdapter.fromJson(this)
            mask0 = mask0 and 0xfffffdff.toInt()
          }
          10 -> {
            matchups = matchupListAdapter.fromJson(this)
            mask0 = mask0 and 0xfffffbff.toInt()
          }
          11 -> {
            synergies = matchupListAdapter.fromJson(this)
            mask0 = mask0 and 0xfffff7ff.toInt()
          }
          12 -> {
            otherItems = intListAdapter.fromJson(this)
            mask0 = mask0 and 0xffffefff.toInt()
          }
          13 -> {
            // Primitive-backed keys throw on an explicit JSON null instead of falling back to 0.
            role = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("role", "role", this)
            mask0 = mask0 and 0xffffdfff.toInt()
          }
          14 -> {
            wr = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("wr", "wr", this)
            mask0 = mask0 and 0xffffbfff.toInt()
          }
          15 -> {
            pr = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("pr", "pr", this)
            mask0 = mask0 and 0xffff7fff.toInt()
          }
          16 -> {
            br = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("br", "br", this)
            mask0 = mask0 and 0xfffeffff.toInt()
          }
          17 -> {
            avgGoldEarned = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("avgGoldEarned",
                "avgGoldEarned", this)
            mask0 = mask0 and 0xfffdffff.toInt()
          }
          18 -> {
            avgAssists = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("avgAssists",
                "avgAssists", this)
            mask0 = mask0 and 0xfffbffff.toInt()
          }
          19 -> {
            avgDeaths = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("avgDeaths",
                "avgDeaths", this)
            mask0 = mask0 and 0xfff7ffff.toInt()
          }
          20 -> {
            avgKills = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("avgKills",
                "avgKills", this)
            mask0 = mask0 and 0xffefffff.toInt()
          }
          21 -> {
            avgHeal = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("avgHeal", "avgHeal",
                this)
            mask0 = mask0 and 0xffdfffff.toInt()
          }
          22 -> {
            avgPinkWards = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("avgPinkWards",
                "avgPinkWards", this)
            mask0 = mask0 and 0xffbfffff.toInt()
          }
          23 -> {
            avgWardsPlaced = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("avgWardsPlaced",
                "avgWardsPlaced", this)
            mask0 = mask0 and 0xff7fffff.toInt()
          }
          24 -> {
            avgWardsKilled = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("avgWardsKilled",
                "avgWardsKilled", this)
            mask0 = mask0 and 0xfeffffff.toInt()
          }
          25 -> {
            avgDmgDealt = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("avgDmgDealt",
                "avgDmgDealt", this)
            mask0 = mask0 and 0xfdffffff.toInt()
          }
          26 -> {
            avgDamageSelfMitigated = doubleAdapter.fromJson(this) ?:
                throw Util.unexpectedNull("avgDamageSelfMitigated", "avgDamageSelfMitigated", this)
            mask0 = mask0 and 0xfbffffff.toInt()
          }
          27 -> {
            avgMinionsKilled = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("avgMinionsKilled",
                "avgMinionsKilled", this)
            mask0 = mask0 and 0xf7ffffff.toInt()
          }
          28 -> {
            hasHighWinBuild = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("hasHighWinBuild",
                "hasHighWinBuild", this)
            mask0 = mask0 and 0xefffffff.toInt()
          }
          // damageDealt is non-null and has no default, so both a JSON null here and a missing key
          // end the read with an exception.
          29 -> {
            damageDealt = damageDealtAdapter.fromJson(this)
                ?: throw Util.unexpectedNull("damageDealt", "damageDealt", this)
          }
          30 -> {
            sampleSize = longAdapter.fromJson(this)
                ?: throw Util.unexpectedNull("sampleSize", "sampleSize", this)
            mask0 = mask0 and 0xbfffffff.toInt()
          }
          31 -> {
            graphData = graphDataAdapter.fromJson(this)
            // Bit 31 is the sign bit; 0x7fffffff already fits in Int, so no toInt conversion is
            // needed.
            mask0 = mask0 and 0x7fffffff
          }
          -1 -> {
            // Unknown name, skip it.
            skipName()
            // skipValue discards the whole value, including any nested object or array, so the
            // reader is positioned at the next key.
            skipValue()
          }
        }
      }
      // endObject must follow the loop so the reader leaves the closing brace consumed before any
      // constructor or missing-property error is raised.
      endObject()
      // 0x2000018c has exactly bits 2, 3, 7, 8 and 29 set, the five bits no branch clears. With
      // every key present, the mask equals 0x2000018c. If only "wr" is absent, bit 14 stays set,
      // the mask becomes 0x2000418c, and the else branch runs.
      if (mask0 == 0x2000018c) {
        // Every property with a default value was present, so the primary constructor is used.
        RoleData(
            freqBuild,
            freqFirstItems,
            freqSumKeys ?: throw Util.missingProperty("freqSumKeys", "freqSumKeys", this),
            freqSkillSeq ?: throw Util.missingProperty("freqSkillSeq", "freqSkillSeq", this),
            freqPerks,
            highWinBuild,
            highWinFirstItems,
            highWinSumKeys ?: throw Util.missingProperty("highWinSumKeys", "highWinSumKeys", this),
            highWinSkillSeq ?: throw Util.missingProperty("highWinSkillSeq", "highWinSkillSeq", this),
            highWinPerks,
            matchups,
            synergies,
            otherItems,
            role,
            wr,
            pr,
            br,
            avgGoldEarned,
            avgAssists,
            avgDeaths,
            avgKills,
            avgHeal,
            avgPinkWards,
            avgWardsPlaced,
            avgWardsKilled,
            avgDmgDealt,
            avgDamageSelfMitigated,
            avgMinionsKilled,
            hasHighWinBuild,
            damageDealt ?: throw Util.missingProperty("damageDealt", "damageDealt", this),
            sampleSize,
            graphData
        )
      } else {
        // Some properties were absent; the synthetic defaults constructor fills them from the mask.
        val localConstructor: Constructor<RoleData>? = constructorCache
        // The volatile field is read once into a local so that the null check and the use see the
        // same value. Two threads may both perform the lookup, and either resulting constructor
        // gives the same outcome.
        if (localConstructor == null) {
          // The parameter list is the 32 property types in constructor order, followed by the Int
          // mask and the DefaultConstructorMarker class. Primitive properties must use
          // javaPrimitiveType, because boxed classes would not match the declared signature and
          // the lookup would throw NoSuchMethodException.
          val constructor = RoleData::class.java.getDeclaredConstructor(
              List::class.java,
              List::class.java,
              Array<String>::class.java,
              IntArray::class.java,
              List::class.java,
              List::class.java,
              List::class.java,
              Array<String>::class.java,
              IntArray::class.java,
              List::class.java,
              List::class.java,
              List::class.java,
              List::class.java,
              kotlin.Int::class.javaPrimitiveType,
              kotlin.Double::class.javaPrimitiveType,
              kotlin.Double::class.javaPrimitiveType,
              kotlin.Double::class.javaPrimitiveType,
              kotlin.Double::class.javaPrimitiveType,
              kotlin.Double::class.javaPrimitiveType,
              kotlin.Double::class.javaPrimitiveType,
              kotlin.Double::class.javaPrimitiveType,
              kotlin.Double::class.javaPrimitiveType,
              kotlin.Double::class.javaPrimitiveType,
              kotlin.Double::class.javaPrimitiveType,
              kotlin.Double::class.javaPrimitiveType,
              kotlin.Double::class.javaPrimitiveType,
              kotlin.Double::class.javaPrimitiveType,
              kotlin.Double::class.javaPrimitiveType,
              kotlin.Boolean::class.javaPrimitiveType,
              DamageDealt::class.java,
              kotlin.Long::class.javaPrimitiveType,
              GraphData::class.java,
              kotlin.Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
          // Stored only after a successful lookup, so a failed lookup leaves the cache empty and
          // the next read retries.
          constructorCache = constructor
          constructor
        } else {
          localConstructor
        }.newInstance(
            freqBuild,
            freqFirstItems,
            freqSumKeys ?: throw Util.missingProperty("freqSumKeys", "freqSumKeys", this),
            freqSkillSeq ?: throw Util.missingProperty("freqSkillSeq", "freqSkillSeq", this),
            freqPerks,
            highWinBuild,
            highWinFirstItems,
            highWinSumKeys ?: throw Util.missingProperty("highWinSumKeys", "highWinSumKeys", this),
            highWinSkillSeq ?: throw Util.missingProperty("highWinSkillSeq", "highWinSkillSeq", this),
            highWinPerks,
            matchups,
            synergies,
            otherItems,
            role,
            wr,
            pr,
            br,
            avgGoldEarned,
            avgAssists,
            avgDeaths,
            avgKills,
            avgHeal,
            avgPinkWards,
            avgWardsPlaced,
            avgWardsKilled,
            avgDmgDealt,
            avgDamageSelfMitigated,
            avgMinionsKilled,
            hasHighWinBuild,
            damageDealt ?: throw Util.missingProperty("damageDealt", "damageDealt", this),
            sampleSize,
            graphData,
            mask0,
            null
        )
      }
  }

  /**
   * The adapter does not handle null itself; a nullable RoleData position needs this adapter
   * wrapped with nullSafe, as the message says.
   */
  override fun toJson(writer: JsonWriter, value: RoleData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the same order as the options table, and all 32 are emitted on every
    // call regardless of which keys the source JSON contained.
    writer.name("freqBuild")
    // The JSON key differs from the property name (freqBuild vs freqItemIds). The same applies to
    // highWinBuild, wr, pr, br and avgGoldEarned below; each key writes the property at the
    // constructor position the reader fills from it (avgAssists fills avgKills and back).
    intListAdapter.toJson(writer, value.freqItemIds)
    writer.name("freqFirstItems")
    intListAdapter.toJson(writer, value.freqRuneIds)
    writer.name("freqSumKeys")
    stringArrayAdapter.toJson(writer, value.freqSumKeys)
    writer.name("freqSkillSeq")
    intArrayAdapter.toJson(writer, value.freqSkillSeq)
    writer.name("freqPerks")
    intListAdapter.toJson(writer, value.freqMasteryIds)
    writer.name("highWinBuild")
    intListAdapter.toJson(writer, value.highWinItemIds)
    writer.name("highWinFirstItems")
    intListAdapter.toJson(writer, value.highWinRuneIds)
    writer.name("highWinSumKeys")
    stringArrayAdapter.toJson(writer, value.highWinSumKeys)
    writer.name("highWinSkillSeq")
    intArrayAdapter.toJson(writer, value.highWinSkillSeq)
    writer.name("highWinPerks")
    intListAdapter.toJson(writer, value.highWinMasteryIds)
    writer.name("matchups")
    matchupListAdapter.toJson(writer, value.freqMatchups)
    writer.name("synergies")
    matchupListAdapter.toJson(writer, value.highWinMatchups)
    writer.name("otherItems")
    intListAdapter.toJson(writer, value.freqSpellIds)
    writer.name("role")
    // The role key is filled from totalGames, the property at the constructor position fromJson
    // fills from role, so reading this output back puts the value in the same place.
    intAdapter.toJson(writer, value.totalGames)
    writer.name("wr")
    doubleAdapter.toJson(writer, value.winRate)
    writer.name("pr")
    doubleAdapter.toJson(writer, value.pickRate)
    writer.name("br")
    doubleAdapter.toJson(writer, value.banRate)
    writer.name("avgGoldEarned")
    doubleAdapter.toJson(writer, value.avgGold)
    writer.name("avgAssists")
    doubleAdapter.toJson(writer, value.avgKills)
    writer.name("avgDeaths")
    doubleAdapter.toJson(writer, value.avgDeaths)
    writer.name("avgKills")
    doubleAdapter.toJson(writer, value.avgAssists)
    writer.name("avgHeal")
    doubleAdapter.toJson(writer, value.avgDuration)
    writer.name("avgPinkWards")
    doubleAdapter.toJson(writer, value.avgCs)
    writer.name("avgWardsPlaced")
    doubleAdapter.toJson(writer, value.avgWardsPlaced)
    writer.name("avgWardsKilled")
    doubleAdapter.toJson(writer, value.avgWardsKilled)
    writer.name("avgDmgDealt")
    doubleAdapter.toJson(writer, value.avgTimeDead)
    writer.name("avgDamageSelfMitigated")
    doubleAdapter.toJson(writer, value.avgHealing)
    writer.name("avgMinionsKilled")
    doubleAdapter.toJson(writer, value.avgMoney)
    writer.name("hasHighWinBuild")
    // The boolean written under hasHighWinBuild comes from isReliable, which sits at the
    // constructor position fromJson fills from that key.
    booleanAdapter.toJson(writer, value.isReliable)
    writer.name("damageDealt")
    // damageDealt is the one object property written under its own name; it has no default, so the
    // reader requires this key.
    damageDealtAdapter.toJson(writer, value.damageDealt)
    writer.name("sampleSize")
    // sampleSize is written from lastUpdated, a Long, which matches the longAdapter the reader
    // uses for that key.
    longAdapter.toJson(writer, value.lastUpdated)
    writer.name("graphData")
    // A null graphData is handed to the nullable adapter rather than skipped, so the key is passed
    // to the writer either way.
    graphDataAdapter.toJson(writer, value.graphData)
    // Closes the object opened at the start; every value above must be written between the two
    // calls for the output to be a single JSON object.
    writer.endObject()
  }
}
