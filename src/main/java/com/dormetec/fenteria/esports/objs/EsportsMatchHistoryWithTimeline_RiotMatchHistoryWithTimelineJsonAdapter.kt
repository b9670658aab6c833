/*
 * Reads and writes the JSON form of a RiotMatchHistoryWithTimeline, which holds a match reference,
 * match detail and timeline under the keys "mhInfo", "data" and "timeline". Each value is handed
 * to its own nullable adapter, all obtained from the Moshi instance. fromJson records which keys
 * it saw in a bit mask. That mask decides whether the normal constructor or the Kotlin
 * default-argument constructor builds the result.
 */
package com.dormetec.fenteria.esports.objs

import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import com.dormetec.fenteria.summonerlookup.riotdto.Timeline
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EsportsMatchHistoryWithTimeline_RiotMatchHistoryWithTimelineJsonAdapter(moshi: Moshi) : JsonAdapter<EsportsMatchHistoryWithTimeline.RiotMatchHistoryWithTimeline>() {
  /**
   * The position of each name here is the index selectName returns, so the 0, 1 and 2 branches in
   * fromJson must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mhInfo", "data", "timeline")

  private val nullableMatchRefAdapter: JsonAdapter<MatchRef?> = moshi.adapter(MatchRef::class.java,
      emptySet(), "mhInfo")

  private val nullableMatchDetailAdapter: JsonAdapter<MatchDetail?> =
      moshi.adapter(MatchDetail::class.java, emptySet(), "data")

  private val nullableTimelineAdapter: JsonAdapter<Timeline?> = moshi.adapter(Timeline::class.java,
      emptySet(), "timeline")

  /**
   * Looked up once and cached. If two threads race, each may look it up, and either result is
   * stored.
   */
  @Volatile
  private var constructorRef: Constructor<EsportsMatchHistoryWithTimeline.RiotMatchHistoryWithTimeline>? = null

  override fun toString(): String = "GeneratedJsonAdapter(EsportsMatchHistoryWithTimeline.RiotMatchHistoryWithTimeline)"

  override fun fromJson(reader: JsonReader): EsportsMatchHistoryWithTimeline.RiotMatchHistoryWithTimeline {
    var mhInfo: MatchRef? = null
    var data: MatchDetail? = null
    var timeline: Timeline? = null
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
        2 -> {
          timeline = nullableTimelineAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 to 2 cleared is -8. If "timeline" is missing, the mask stays at -4, and the
    // reflective path below runs with bit 2 still set.
    if (mask == -8) {
      // All properties were read, so the primary constructor is enough.
      return EsportsMatchHistoryWithTimeline.RiotMatchHistoryWithTimeline(
          mhInfo = mhInfo,
          data = data,
          timeline = timeline
          )
    } else {
      // This is the synthetic constructor that takes the mask and a marker, so properties whose
      // bits are still set get their declared defaults.
      val localConstructor: Constructor<EsportsMatchHistoryWithTimeline.RiotMatchHistoryWithTimeline> =
          this.constructorRef ?: EsportsMatchHistoryWithTimeline.RiotMatchHistoryWithTimeline::class.java
              .getDeclaredConstructor(MatchRef::class.java, MatchDetail::class.java, Timeline::class.java,
                  Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(mhInfo, data, timeline, mask, null)
    }
  }

  /**
   * A null value throws instead of writing JSON null, so callers that may pass null need the
   * nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: EsportsMatchHistoryWithTimeline.RiotMatchHistoryWithTimeline?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mhInfo")
    nullableMatchRefAdapter.toJson(writer, value_.mhInfo)
    writer.name("data")
    nullableMatchDetailAdapter.toJson(writer, value_.data)
    writer.name("timeline")
    nullableTimelineAdapter.toJson(writer, value_.timeline)
    writer.endObject()
  }
}
