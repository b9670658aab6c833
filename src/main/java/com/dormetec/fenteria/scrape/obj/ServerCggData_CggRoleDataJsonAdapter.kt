/*
 * Reads and writes CggRoleData as a JSON object with 32 keys, one per constructor parameter. Equal
 * value types share one child adapter, so one list-of-Int adapter serves seven fields and one
 * Double adapter serves fourteen. fromJson handles three kinds of fields. The four array fields
 * are required and non-null. Nine list fields have constructor defaults and are tracked in an Int
 * mask. The remaining nullable fields have no defaults and simply stay null when absent. After the
 * object ends, it picks the plain constructor or a cached synthetic defaults constructor from the
 * mask, exactly as the ServerCggData adapter does.
 */
package com.dormetec.fenteria.scrape.obj

import com.dormetec.fenteria.scrape.obj.ServerCggData.CggRoleData
import com.dormetec.fenteria.scrape.obj.ServerCggData.DamageDealt
import com.dormetec.fenteria.scrape.obj.ServerCggData.Matchup
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

@Suppress("unused")
public class ServerCggData_CggRoleDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CggRoleData>() {
  /**
   * selectName returns the position of a name in this list, and fromJson's branches 0 to 31 rely
   * on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("freqBuild",
      "freqFirstItems", "freqSumKeys", "freqSkillSeq", "freqPerks", "highWinBuild",
      "highWinFirstItems", "highWinSumKeys", "highWinSkillSeq", "highWinPerks", "matchups",
      "synergies", "otherItems", "role", "wr", "pr", "br", "avgGoldEarned", "avgAssists",
      "avgDeaths", "avgKills", "avgHeal", "avgPinkWards", "avgWardsPlaced", "avgWardsKilled",
      "avgDmgDealt", "avgDamageSelfMitigated", "avgMinionsKilled", "hasHighWinBuild",
      "damageDealt", "sampleSize", "graphData")

  /**
   * The trailing name passed to each adapter call only labels the lookup; the same adapter is
   * reused for every field of that type.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "freqBuild")

  /**
   * This adapter and intArrayAdapter are non-nullable, so the four array fields they read reject
   * an explicit null.
   */
  private val arrayOfStringAdapter: JsonAdapter<Array<String>> =
      moshi.adapter(Util.GenericArrayTypeImpl(String::class.java), emptySet(), "freqSumKeys")

  private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(IntArray::class.java, emptySet(),
      "freqSkillSeq")

  private val nullableListOfMatchupAdapter: JsonAdapter<List<Matchup>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Matchup::class.java), emptySet(), "matchups")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "role")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "wr")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasHighWinBuild")

  private val nullableDamageDealtAdapter: JsonAdapter<DamageDealt?> =
      moshi.adapter(DamageDealt::class.java, emptySet(), "damageDealt")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "sampleSize")

  private val nullableGraphDataAdapter: JsonAdapter<GraphData?> = moshi.adapter(GraphData::class.java,
      emptySet(), "graphData")

  /**
   * Cached once found so the reflective lookup of the 34-argument constructor is not repeated on
   * every parse.
   */
  @Volatile
  private var constructorRef: Constructor<CggRoleData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ServerCggData.CggRoleData)"

  override fun fromJson(reader: JsonReader): CggRoleData {
    // Only the list fields at positions 0, 1, 4, 5, 6, 9, 10, 11 and 12 clear their bit, because
    // only those parameters have defaults. Every other bit stays set whatever is read, and the
    // synthetic constructor looks only at bits of parameters that declare defaults.
    var mask0 = -1
    var freqBuild: List<Int>? = null
    var freqFirstItems: List<Int>? = null
    var freqSumKeys: Array<String>? = null
    var freqSkillSeq: IntArray? = null
    var freqPerks: List<Int>? = null
    var highWinBuild: List<Int>? = null
    var highWinFirstItems: List<Int>? = null
    var highWinSumKeys: Array<String>? = null
    var highWinSkillSeq: IntArray? = null
    var highWinPerks: List<Int>? = null
    var matchups: List<Matchup>? = null
    var synergies: List<Matchup>? = null
    var otherItems: List<Int>? = null
    var role: Int? = null
    var wr: Double? = null
    var pr: Double? = null
    var br: Double? = null
    var avgGoldEarned: Double? = null
    var avgAssists: Double? = null
    var avgDeaths: Double? = null
    var avgKills: Double? = null
    var avgHeal: Double? = null
    var avgPinkWards: Double? = null
    var avgWardsPlaced: Double? = null
    var avgWardsKilled: Double? = null
    var avgDmgDealt: Double? = null
    var avgDamageSelfMitigated: Double? = null
    var avgMinionsKilled: Double? = null
    var hasHighWinBuild: Boolean? = null
    var damageDealt: DamageDealt? = null
    var sampleSize: Long? = null
    var graphData: GraphData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unmatched name is left unconsumed by selectName, so it is skipped first and then
          // its value.
          reader.skipValue()
        }

        0 -> {
          freqBuild = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }

        1 -> {
          freqFirstItems = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }

        2 -> {
          // Arrays have no default and no null: an explicit null throws here, and a key that never
          // appears throws a missing-property error after the object ends.
          freqSumKeys = arrayOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freqSumKeys",
              "freqSumKeys", reader)
        }

        3 -> {
          freqSkillSeq = intArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freqSkillSeq",
              "freqSkillSeq", reader)
        }

        4 -> {
          freqPerks = nullableListOfIntAdapter.fromJson(reader)
          // Bit 4 (value 16) corresponds to parameter index 4, so the bit values jump past the
          // array fields at indices 2 and 3.
          mask0 = mask0 and 16.inv()
        }

        5 -> {
          highWinBuild = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }

        6 -> {
          highWinFirstItems = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }

        7 -> {
          highWinSumKeys = arrayOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("highWinSumKeys",
              "highWinSumKeys", reader)
        }

        8 -> {
          highWinSkillSeq = intArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("highWinSkillSeq",
              "highWinSkillSeq", reader)
        }

        9 -> {
          highWinPerks = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 512.inv()
        }

        10 -> {
          matchups = nullableListOfMatchupAdapter.fromJson(reader)
          mask0 = mask0 and 1024.inv()
        }

        11 -> {
          synergies = nullableListOfMatchupAdapter.fromJson(reader)
          mask0 = mask0 and 2048.inv()
        }

        12 -> {
          otherItems = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 4096.inv()
        }

        // From here on the fields have no default, so reading them leaves the mask alone, and an
        // absent or null key yields null in the constructed object.
        13 -> role = nullableIntAdapter.fromJson(reader)

        14 -> wr = nullableDoubleAdapter.fromJson(reader)

        15 -> pr = nullableDoubleAdapter.fromJson(reader)

        16 -> br = nullableDoubleAdapter.fromJson(reader)

        17 -> avgGoldEarned = nullableDoubleAdapter.fromJson(reader)

        18 -> avgAssists = nullableDoubleAdapter.fromJson(reader)

        19 -> avgDeaths = nullableDoubleAdapter.fromJson(reader)

        20 -> avgKills = nullableDoubleAdapter.fromJson(reader)

        21 -> avgHeal = nullableDoubleAdapter.fromJson(reader)

        22 -> avgPinkWards = nullableDoubleAdapter.fromJson(reader)

        23 -> avgWardsPlaced = nullableDoubleAdapter.fromJson(reader)

        24 -> avgWardsKilled = nullableDoubleAdapter.fromJson(reader)

        25 -> avgDmgDealt = nullableDoubleAdapter.fromJson(reader)

        26 -> avgDamageSelfMitigated = nullableDoubleAdapter.fromJson(reader)

        27 -> avgMinionsKilled = nullableDoubleAdapter.fromJson(reader)

        28 -> hasHighWinBuild = nullableBooleanAdapter.fromJson(reader)

        29 -> damageDealt = nullableDamageDealtAdapter.fromJson(reader)

        30 -> sampleSize = nullableLongAdapter.fromJson(reader)

        31 -> graphData = nullableGraphDataAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // 1+2+16+32+64+512+1024+2048+4096 is 7795, and -1 with those bits cleared is -7796. Matching
    // means every defaulted list key was present. If, say, only matchups (1024) is missing, the
    // mask is -6772 and the else branch defaults matchups alone.
    return if (mask0 == -7796) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      CggRoleData(
        freqBuild = freqBuild,
        freqFirstItems = freqFirstItems,
        freqSumKeys = freqSumKeys ?: throw Util.missingProperty("freqSumKeys", "freqSumKeys", reader),
        freqSkillSeq = freqSkillSeq ?: throw Util.missingProperty("freqSkillSeq", "freqSkillSeq", reader),
        freqPerks = freqPerks,
        highWinBuild = highWinBuild,
        highWinFirstItems = highWinFirstItems,
        highWinSumKeys = highWinSumKeys ?: throw Util.missingProperty("highWinSumKeys", "highWinSumKeys",
            reader),
        highWinSkillSeq = highWinSkillSeq ?: throw Util.missingProperty("highWinSkillSeq",
            "highWinSkillSeq", reader),
        highWinPerks = highWinPerks,
        matchups = matchups,
        synergies = synergies,
        otherItems = otherItems,
        role = role,
        wr = wr,
        pr = pr,
        br = br,
        avgGoldEarned = avgGoldEarned,
        avgAssists = avgAssists,
        avgDeaths = avgDeaths,
        avgKills = avgKills,
        avgHeal = avgHeal,
        avgPinkWards = avgPinkWards,
        avgWardsPlaced = avgWardsPlaced,
        avgWardsKilled = avgWardsKilled,
        avgDmgDealt = avgDmgDealt,
        avgDamageSelfMitigated = avgDamageSelfMitigated,
        avgMinionsKilled = avgMinionsKilled,
        hasHighWinBuild = hasHighWinBuild,
        damageDealt = damageDealt,
        sampleSize = sampleSize,
        graphData = graphData
      )
    } else {
      // Some parameters with defaults are missing, use the synthetic defaults constructor
      val localConstructor: Constructor<CggRoleData> = this.constructorRef ?:
          CggRoleData::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Array<String>::class.java, IntArray::class.java, List::class.java, List::class.java,
          List::class.java, Array<String>::class.java, IntArray::class.java, List::class.java,
          List::class.java, List::class.java, List::class.java, Int::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType,
          Boolean::class.javaObjectType, DamageDealt::class.java, Long::class.javaObjectType,
          GraphData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // The parameter types listed above must match the data class's constructor order
              // exactly, followed by the Int mask and the default-constructor marker.
              this.constructorRef = it }
      // Arguments are passed in declaration order, then the mask and a null for the marker
      // parameter.
      localConstructor.newInstance(
        freqBuild,
        freqFirstItems,
        freqSumKeys ?: throw Util.missingProperty("freqSumKeys", "freqSumKeys", reader),
        freqSkillSeq ?: throw Util.missingProperty("freqSkillSeq", "freqSkillSeq", reader),
        freqPerks,
        highWinBuild,
        highWinFirstItems,
        highWinSumKeys ?: throw Util.missingProperty("highWinSumKeys", "highWinSumKeys", reader),
        highWinSkillSeq ?: throw Util.missingProperty("highWinSkillSeq", "highWinSkillSeq", reader),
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
        damageDealt,
        sampleSize,
        graphData,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value_`: CggRoleData?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in declaration order. Whether a key whose value is null appears in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("freqBuild")
    nullableListOfIntAdapter.toJson(writer, `value_`.freqBuild)
    writer.name("freqFirstItems")
    nullableListOfIntAdapter.toJson(writer, `value_`.freqFirstItems)
    writer.name("freqSumKeys")
    arrayOfStringAdapter.toJson(writer, `value_`.freqSumKeys)
    writer.name("freqSkillSeq")
    intArrayAdapter.toJson(writer, `value_`.freqSkillSeq)
    writer.name("freqPerks")
    nullableListOfIntAdapter.toJson(writer, `value_`.freqPerks)
    writer.name("highWinBuild")
    nullableListOfIntAdapter.toJson(writer, `value_`.highWinBuild)
    writer.name("highWinFirstItems")
    nullableListOfIntAdapter.toJson(writer, `value_`.highWinFirstItems)
    writer.name("highWinSumKeys")
    arrayOfStringAdapter.toJson(writer, `value_`.highWinSumKeys)
    writer.name("highWinSkillSeq")
    intArrayAdapter.toJson(writer, `value_`.highWinSkillSeq)
    writer.name("highWinPerks")
    nullableListOfIntAdapter.toJson(writer, `value_`.highWinPerks)
    writer.name("matchups")
    nullableListOfMatchupAdapter.toJson(writer, `value_`.matchups)
    writer.name("synergies")
    nullableListOfMatchupAdapter.toJson(writer, `value_`.synergies)
    writer.name("otherItems")
    nullableListOfIntAdapter.toJson(writer, `value_`.otherItems)
    writer.name("role")
    nullableIntAdapter.toJson(writer, `value_`.role)
    writer.name("wr")
    nullableDoubleAdapter.toJson(writer, `value_`.wr)
    writer.name("pr")
    nullableDoubleAdapter.toJson(writer, `value_`.pr)
    writer.name("br")
    nullableDoubleAdapter.toJson(writer, `value_`.br)
    writer.name("avgGoldEarned")
    nullableDoubleAdapter.toJson(writer, `value_`.avgGoldEarned)
    writer.name("avgAssists")
    nullableDoubleAdapter.toJson(writer, `value_`.avgAssists)
    writer.name("avgDeaths")
    nullableDoubleAdapter.toJson(writer, `value_`.avgDeaths)
    writer.name("avgKills")
    nullableDoubleAdapter.toJson(writer, `value_`.avgKills)
    writer.name("avgHeal")
    nullableDoubleAdapter.toJson(writer, `value_`.avgHeal)
    writer.name("avgPinkWards")
    nullableDoubleAdapter.toJson(writer, `value_`.avgPinkWards)
    writer.name("avgWardsPlaced")
    nullableDoubleAdapter.toJson(writer, `value_`.avgWardsPlaced)
    writer.name("avgWardsKilled")
    nullableDoubleAdapter.toJson(writer, `value_`.avgWardsKilled)
    writer.name("avgDmgDealt")
    nullableDoubleAdapter.toJson(writer, `value_`.avgDmgDealt)
    writer.name("avgDamageSelfMitigated")
    nullableDoubleAdapter.toJson(writer, `value_`.avgDamageSelfMitigated)
    writer.name("avgMinionsKilled")
    nullableDoubleAdapter.toJson(writer, `value_`.avgMinionsKilled)
    writer.name("hasHighWinBuild")
    nullableBooleanAdapter.toJson(writer, `value_`.hasHighWinBuild)
    writer.name("damageDealt")
    nullableDamageDealtAdapter.toJson(writer, `value_`.damageDealt)
    writer.name("sampleSize")
    nullableLongAdapter.toJson(writer, `value_`.sampleSize)
    writer.name("graphData")
    nullableGraphDataAdapter.toJson(writer, `value_`.graphData)
    writer.endObject()
  }
}
