/*
 * Converts a RiotMatchHistory to and from a JSON object with the keys "mhInfo" and "data". Parsing
 * tracks the keys it has seen in a two-bit mask. When both keys appear, the normal constructor is
 * used. Otherwise the result is built through a cached Kotlin default-argument constructor.
 */
package com.dormetec.fenteria.esports.objs

import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EsportsMatchHistory_RiotMatchHistoryJsonAdapter(moshi: Moshi) : JsonAdapter<EsportsMatchHistory.RiotMatchHistory>() {
  /**
   * selectName returns 0 for "mhInfo" and 1 for "data", matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mhInfo", "data")

  private val nullableMatchRefAdapter: JsonAdapter<MatchRef?> = moshi.adapter(MatchRef::class.java,
      emptySet(), "mhInfo")

  private val nullableMatchDetailAdapter: JsonAdapter<MatchDetail?> =
      moshi.adapter(MatchDetail::class.java, emptySet(), "data")

  /**
   * Filled on the first parse that lacks a key, then reused.
   */
  @Volatile
  private var constructorRef: Constructor<EsportsMatchHistory.RiotMatchHistory>? = null

  override fun toString(): String = "GeneratedJsonAdapter(EsportsMatchHistory.RiotMatchHistory)"

  override fun fromJson(reader: JsonReader): EsportsMatchHistory.RiotMatchHistory {
    var mhInfo: MatchRef? = null
    var data: MatchDetail? = null
    // A set bit marks a property that was not read and keeps its default value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          mhInfo = nullableMatchRefAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          data = nullableMatchDetailAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 & ~3 = -4. If only "data" is present, the mask is -3, and the reflective path below runs.
    if (mask == -4) {
      // All properties were read, so the primary constructor is enough.
      return EsportsMatchHistory.RiotMatchHistory(
          mhInfo = mhInfo,
          data = data
          )
    } else {
      // Takes the two properties, then the int mask, then the marker, so unread properties take
      // their default values.
      val localConstructor: Constructor<EsportsMatchHistory.RiotMatchHistory> =
          this.constructorRef ?: EsportsMatchHistory.RiotMatchHistory::class.java
              .getDeclaredConstructor(MatchRef::class.java, MatchDetail::class.java,
                  Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(mhInfo, data, mask, null)
    }
  }

  /**
   * Writes both names in a fixed order. A null value_ throws rather than producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: EsportsMatchHistory.RiotMatchHistory?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mhInfo")
    nullableMatchRefAdapter.toJson(writer, value_.mhInfo)
    writer.name("data")
    nullableMatchDetailAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
