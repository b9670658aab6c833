package com.dormetec.fenteria.champion_builds.client

import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.DamageDealt
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.Matchup
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.RoleData
import com.dormetec.fenteria.scrape.obj.GraphData
import com.squareup.moshi.JsonReader
import f7.A_2
import f7.F_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.b_2
import h7.e_2
import java.lang.reflect.Constructor

/**
 * Moshi adapter for RoleData. Reads and writes a JSON object whose keys are the short names in
 * options, not the Kotlin property names, so the two must be kept apart when renaming.
 */
public class ChampionBuildGeneralData_RoleDataJsonAdapter(moshi: A_2) : k_2<RoleData>() {
  /**
   * The position of each name here is the index that selectName returns, and the when branches and
   * mask bits in the reader depend on it. Inserting or reordering a name shifts every branch after
   * it.
   */
  @JvmField
  val options: o_2 = o_2.a("freqBuild", "freqFirstItems", "freqSumKeys",
      "freqSkillSeq", "freqPerks", "highWinBuild", "highWinFirstItems", "highWinSumKeys",
      "highWinSkillSeq", "highWinPerks", "matchups", "synergies", "otherItems", "role", "wr",
      "pr", "br", "avgGoldEarned", "avgAssists", "avgDeaths", "avgKills", "avgHeal", "avgPinkWards",
      "avgWardsPlaced", "avgWardsKilled", "avgDmgDealt", "avgDamageSelfMitigated",
      "avgMinionsKilled", "hasHighWinBuild", "damageDealt", "sampleSize", "graphData")

  /**
   * One list adapter serves every List<Int> field. The trailing string only names the first field
   * that uses it.
   */
  @JvmField
  val intListAdapter: k_2<List<kotlin.Int>?> =
      moshi.b<List<kotlin.Int>?>(F_2.f(MutableList::class.java, Integer::class.java), emptySet(),
      "freqBuild")

  @JvmField
  val stringArrayAdapter: k_2<Array<kotlin.String>> =
      moshi.b(b_2(String::class.java), emptySet(), "freqSumKeys")

  @JvmField
  val intArrayAdapter: k_2<IntArray> = moshi.b(IntArray::class.java,
      emptySet(), "freqSkillSeq")

  @JvmField
  val matchupListAdapter:
      k_2<List<Matchup>> =
      moshi.b<List<Matchup>>(F_2.f(MutableList::class.java,
      Matchup::class.java), emptySet(), "matchups")

  @JvmField
  val intAdapter: k_2<Int> = moshi.b(Int::class.java, emptySet(),
      "role")

  @JvmField
  val doubleAdapter: k_2<Double> = moshi.b(Double::class.java,
      emptySet(), "wr")

  @JvmField
  val booleanAdapter: k_2<Boolean> = moshi.b(Boolean::class.java,
      emptySet(), "hasHighWinBuild")

  @JvmField
  val damageDealtAdapter: k_2<DamageDealt> =
      moshi.b(DamageDealt::class.java, emptySet(), "damageDealt")

  @JvmField
  val longAdapter: k_2<Long> = moshi.b(Long::class.java,
      emptySet(), "sampleSize")

  @JvmField
  val graphDataAdapter: k_2<GraphData?> = moshi.b(GraphData::class.java,
      emptySet(), "graphData")

  /**
   * Filled lazily on the first read that lacks a defaulted field. Two threads may both look the
   * constructor up; each stores an equivalent one, so either write is fine.
   */
  @Volatile
  @JvmField
  var constructorCache: Constructor<RoleData>? = null

  /**
   * Capacity 55 is the exact result length: 21 for the prefix, 33 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ChampionBuildGeneralData.RoleData").append(')')
    }

  override fun a(reader: JsonReader): RoleData = with(reader) {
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
      // Every bit starts set, meaning "use the declared default". Reading a defaulted field clears
      // its bit, where bit n matches options index n. There are 32 fields, so one Int holds them
      // all; a 33rd field would need a second mask.
      var mask0 = -1
      beginObject()
      while (hasNext()) {
        when (selectName(options)) {
          0 -> {
            freqBuild = intListAdapter.a(this)
            // Hex literals above 0x7fffffff are Long in Kotlin, hence toInt(). An explicit JSON
            // null still clears the bit, so null is passed instead of the default.
            mask0 = mask0 and 0xfffffffe.toInt()
          }
          1 -> {
            freqFirstItems = intListAdapter.a(this)
            mask0 = mask0 and 0xfffffffd.toInt()
          }
          2 -> {
            // freqSumKeys, freqSkillSeq, highWinSumKeys, highWinSkillSeq and damageDealt have no
            // default. They never touch the mask, and a JSON null for them throws at once.
            freqSumKeys = stringArrayAdapter.a(this)
                ?: throw e_2.j("freqSumKeys", "freqSumKeys", this)
          }
          3 -> {
            freqSkillSeq = intArrayAdapter.a(this)
                ?: throw e_2.j("freqSkillSeq", "freqSkillSeq", this)
          }
          4 -> {
            freqPerks = intListAdapter.a(this)
            mask0 = mask0 and 0xffffffef.toInt()
          }
          5 -> {
            highWinBuild = intListAdapter.a(this)
            mask0 = mask0 and 0xffffffdf.toInt()
          }
          6 -> {
            highWinFirstItems = intListAdapter.a(this)
            mask0 = mask0 and 0xffffffbf.toInt()
          }
          7 -> {
            highWinSumKeys = stringArrayAdapter.a(this)
                ?: throw e_2.j("highWinSumKeys", "highWinSumKeys", this)
          }
          8 -> {
            highWinSkillSeq = intArrayAdapter.a(this)
                ?: throw e_2.j("highWinSkillSeq", "highWinSkillSeq", this)
          }
          9 -> {
            highWinPerks = intListAdapter.a(this)
            mask0 = mask0 and 0xfffffdff.toInt()
          }
          10 -> {
            matchups = matchupListAdapter.a(this)
            mask0 = mask0 and 0xfffffbff.toInt()
          }
          11 -> {
            synergies = matchupListAdapter.a(this)
            mask0 = mask0 and 0xfffff7ff.toInt()
          }
          12 -> {
            otherItems = intListAdapter.a(this)
            mask0 = mask0 and 0xffffefff.toInt()
          }
          13 -> {
            // Primitive fields reject JSON null even though they have defaults. Only a missing key
            // falls back to the default.
            role = intAdapter.a(this) ?: throw e_2.j("role", "role", this)
            mask0 = mask0 and 0xffffdfff.toInt()
          }
          14 -> {
            wr = doubleAdapter.a(this) ?: throw e_2.j("wr", "wr", this)
            mask0 = mask0 and 0xffffbfff.toInt()
          }
          15 -> {
            pr = doubleAdapter.a(this) ?: throw e_2.j("pr", "pr", this)
            mask0 = mask0 and 0xffff7fff.toInt()
          }
          16 -> {
            br = doubleAdapter.a(this) ?: throw e_2.j("br", "br", this)
            mask0 = mask0 and 0xfffeffff.toInt()
          }
          17 -> {
            avgGoldEarned = doubleAdapter.a(this) ?: throw e_2.j("avgGoldEarned",
                "avgGoldEarned", this)
            mask0 = mask0 and 0xfffdffff.toInt()
          }
          18 -> {
            avgAssists = doubleAdapter.a(this) ?: throw e_2.j("avgAssists",
                "avgAssists", this)
            mask0 = mask0 and 0xfffbffff.toInt()
          }
          19 -> {
            avgDeaths = doubleAdapter.a(this) ?: throw e_2.j("avgDeaths",
                "avgDeaths", this)
            mask0 = mask0 and 0xfff7ffff.toInt()
          }
          20 -> {
            avgKills = doubleAdapter.a(this) ?: throw e_2.j("avgKills",
                "avgKills", this)
            mask0 = mask0 and 0xffefffff.toInt()
          }
          21 -> {
            avgHeal = doubleAdapter.a(this) ?: throw e_2.j("avgHeal", "avgHeal",
                this)
            mask0 = mask0 and 0xffdfffff.toInt()
          }
          22 -> {
            avgPinkWards = doubleAdapter.a(this) ?: throw e_2.j("avgPinkWards",
                "avgPinkWards", this)
            mask0 = mask0 and 0xffbfffff.toInt()
          }
          23 -> {
            avgWardsPlaced = doubleAdapter.a(this) ?: throw e_2.j("avgWardsPlaced",
                "avgWardsPlaced", this)
            mask0 = mask0 and 0xff7fffff.toInt()
          }
          24 -> {
            avgWardsKilled = doubleAdapter.a(this) ?: throw e_2.j("avgWardsKilled",
                "avgWardsKilled", this)
            mask0 = mask0 and 0xfeffffff.toInt()
          }
          25 -> {
            avgDmgDealt = doubleAdapter.a(this) ?: throw e_2.j("avgDmgDealt",
                "avgDmgDealt", this)
            mask0 = mask0 and 0xfdffffff.toInt()
          }
          26 -> {
            avgDamageSelfMitigated = doubleAdapter.a(this) ?:
                throw e_2.j("avgDamageSelfMitigated", "avgDamageSelfMitigated", this)
            mask0 = mask0 and 0xfbffffff.toInt()
          }
          27 -> {
            avgMinionsKilled = doubleAdapter.a(this) ?: throw e_2.j("avgMinionsKilled",
                "avgMinionsKilled", this)
            mask0 = mask0 and 0xf7ffffff.toInt()
          }
          28 -> {
            hasHighWinBuild = booleanAdapter.a(this) ?: throw e_2.j("hasHighWinBuild",
                "hasHighWinBuild", this)
            mask0 = mask0 and 0xefffffff.toInt()
          }
          29 -> {
            damageDealt = damageDealtAdapter.a(this)
                ?: throw e_2.j("damageDealt", "damageDealt", this)
          }
          30 -> {
            sampleSize = longAdapter.a(this)
                ?: throw e_2.j("sampleSize", "sampleSize", this)
            mask0 = mask0 and 0xbfffffff.toInt()
          }
          31 -> {
            graphData = graphDataAdapter.a(this)
            // 0x7fffffff already fits in an Int, so no conversion is needed for bit 31.
            mask0 = mask0 and 0x7fffffff
          }
          -1 -> {
            // Unknown name, skip it.
            skipName()
            // Unknown keys are consumed and dropped. A repeated known key is read again and the
            // last value wins.
            skipValue()
          }
        }
      }
      endObject()
      // 0x2000018c has only bits 2, 3, 7, 8 and 29 set, the five fields without defaults. Equality
      // therefore means every defaulted key appeared. Example: if only "wr" is absent, the mask is
      // 0x2000418c, which takes the reflective path below.
      if (mask0 == 0x2000018c) {
        // Every property with a default value was present, so the primary constructor is used.
        RoleData(
            freqBuild,
            freqFirstItems,
            freqSumKeys ?: throw e_2.e("freqSumKeys", "freqSumKeys", this),
            freqSkillSeq ?: throw e_2.e("freqSkillSeq", "freqSkillSeq", this),
            freqPerks,
            highWinBuild,
            highWinFirstItems,
            highWinSumKeys ?: throw e_2.e("highWinSumKeys", "highWinSumKeys", this),
            highWinSkillSeq ?: throw e_2.e("highWinSkillSeq", "highWinSkillSeq", this),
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
            damageDealt ?: throw e_2.e("damageDealt", "damageDealt", this),
            sampleSize,
            graphData
        )
      } else {
        // Some properties were absent; the synthetic defaults constructor fills them from the mask.
        val localConstructor: Constructor<RoleData>? = constructorCache
        // Parameter order and types must match RoleData's primary constructor exactly, followed by
        // the Int mask and one trailing marker parameter. Otherwise getDeclaredConstructor throws
        // at the first partial read.
        if (localConstructor == null) {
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
              e_2.c)
          // Cached so reflection lookup happens once per adapter, not once per object.
          constructorCache = constructor
          constructor
        } else {
          // The required fields are still checked here, so a missing freqSumKeys fails even on
          // this path. mask0 tells the constructor which arguments to replace with defaults, and
          // the final null fills the marker parameter.
          localConstructor
        }.newInstance(
            freqBuild,
            freqFirstItems,
            freqSumKeys ?: throw e_2.e("freqSumKeys", "freqSumKeys", this),
            freqSkillSeq ?: throw e_2.e("freqSkillSeq", "freqSkillSeq", this),
            freqPerks,
            highWinBuild,
            highWinFirstItems,
            highWinSumKeys ?: throw e_2.e("highWinSumKeys", "highWinSumKeys", this),
            highWinSkillSeq ?: throw e_2.e("highWinSkillSeq", "highWinSkillSeq", this),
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
            damageDealt ?: throw e_2.e("damageDealt", "damageDealt", this),
            sampleSize,
            graphData,
            mask0,
            null
        )
      }
  }

  /**
   * Writes every key in options order, including the required ones, so output read back by this
   * adapter takes the primary-constructor path.
   */
  override fun f(writer: t_2, value: RoleData?) {
    // Null is rejected rather than written as JSON null. Callers that need nulls must use a
    // null-safe wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.i("freqBuild")
    // The JSON key differs from the property name (freqBuild vs freqItemIds). The same applies to
    // highWinBuild, wr, pr, br and avgGoldEarned below.
    intListAdapter.f(writer, value.freqItemIds)
    writer.i("freqFirstItems")
    intListAdapter.f(writer, value.freqFirstItems)
    writer.i("freqSumKeys")
    stringArrayAdapter.f(writer, value.freqSumKeys)
    writer.i("freqSkillSeq")
    intArrayAdapter.f(writer, value.freqSkillSeq)
    writer.i("freqPerks")
    intListAdapter.f(writer, value.freqPerks)
    writer.i("highWinBuild")
    intListAdapter.f(writer, value.highWinItemIds)
    writer.i("highWinFirstItems")
    intListAdapter.f(writer, value.highWinFirstItems)
    writer.i("highWinSumKeys")
    stringArrayAdapter.f(writer, value.highWinSumKeys)
    writer.i("highWinSkillSeq")
    intArrayAdapter.f(writer, value.highWinSkillSeq)
    writer.i("highWinPerks")
    intListAdapter.f(writer, value.highWinPerks)
    writer.i("matchups")
    matchupListAdapter.f(writer, value.matchups)
    writer.i("synergies")
    matchupListAdapter.f(writer, value.synergies)
    writer.i("otherItems")
    intListAdapter.f(writer, value.otherItems)
    writer.i("role")
    intAdapter.f(writer, value.role)
    writer.i("wr")
    // wr, pr and br are read into constructor positions 14 to 16 and written from winRate,
    // pickRate and banRate. Keep the reader's argument order in step with these.
    doubleAdapter.f(writer, value.winRate)
    writer.i("pr")
    doubleAdapter.f(writer, value.pickRate)
    writer.i("br")
    doubleAdapter.f(writer, value.banRate)
    writer.i("avgGoldEarned")
    doubleAdapter.f(writer, value.avgGold)
    writer.i("avgAssists")
    doubleAdapter.f(writer, value.avgAssists)
    writer.i("avgDeaths")
    doubleAdapter.f(writer, value.avgDeaths)
    writer.i("avgKills")
    doubleAdapter.f(writer, value.avgKills)
    writer.i("avgHeal")
    doubleAdapter.f(writer, value.avgHeal)
    writer.i("avgPinkWards")
    doubleAdapter.f(writer, value.avgPinkWards)
    writer.i("avgWardsPlaced")
    doubleAdapter.f(writer, value.avgWardsPlaced)
    writer.i("avgWardsKilled")
    doubleAdapter.f(writer, value.avgWardsKilled)
    writer.i("avgDmgDealt")
    doubleAdapter.f(writer, value.avgDmgDealt)
    writer.i("avgDamageSelfMitigated")
    doubleAdapter.f(writer, value.avgDamageSelfMitigated)
    writer.i("avgMinionsKilled")
    doubleAdapter.f(writer, value.avgMinionsKilled)
    writer.i("hasHighWinBuild")
    booleanAdapter.f(writer, value.hasHighWinBuild)
    writer.i("damageDealt")
    damageDealtAdapter.f(writer, value.damageDealt)
    writer.i("sampleSize")
    longAdapter.f(writer, value.sampleSize)
    writer.i("graphData")
    graphDataAdapter.f(writer, value.graphData)
    writer.g()
  }
}
