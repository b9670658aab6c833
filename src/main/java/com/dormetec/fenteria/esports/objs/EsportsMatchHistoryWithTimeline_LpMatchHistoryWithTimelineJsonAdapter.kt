/*
 * Reads and writes LpMatchHistoryWithTimeline as a JSON object with keys "mhInfo", "data" and
 * "timeline", each delegated to a nullable adapter obtained from Moshi at construction. Reading
 * records in a bitmask which keys appeared. It then builds the object through the plain
 * constructor when all keys are present. When some are absent, it uses Kotlin's default-argument
 * constructor, found by reflection and cached in constructorRef.
 */
package com.dormetec.fenteria.esports.objs

import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import com.dormetec.fenteria.summonerlookup.riotdto.Timeline
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EsportsMatchHistoryWithTimeline_LpMatchHistoryWithTimelineJsonAdapter(moshi: Moshi) :
    JsonAdapter<EsportsMatchHistoryWithTimeline.LpMatchHistoryWithTimeline>() {

  private val options: JsonReader.Options = JsonReader.Options.of("mhInfo", "data", "timeline")

  @Volatile
  private var constructorRef:
      Constructor<EsportsMatchHistoryWithTimeline.LpMatchHistoryWithTimeline>? =
      null

  private val nullableLpMatchHistoryInfoAdapter: JsonAdapter<MatchRef.LpMatchHistoryInfo?> =
      moshi.adapter(MatchRef.LpMatchHistoryInfo::class.java, emptySet(), "mhInfo")

  private val nullableMatchDetailAdapter: JsonAdapter<MatchDetail?> =
      moshi.adapter(MatchDetail::class.java, emptySet(), "data")

  private val nullableTimelineAdapter: JsonAdapter<Timeline?> =
      moshi.adapter(Timeline::class.java, emptySet(), "timeline")

  override fun fromJson(reader: JsonReader): EsportsMatchHistoryWithTimeline.LpMatchHistoryWithTimeline {
    var mhInfo: MatchRef.LpMatchHistoryInfo? = null
    var data: MatchDetail? = null
    var timeline: Timeline? = null
    // Starts with every bit set. Bits 0, 1 and 2 are cleared when mhInfo, data and timeline are
    // read, even if the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          mhInfo = nullableLpMatchHistoryInfoAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          data = nullableMatchDetailAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          timeline = nullableTimelineAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 means all three bits were cleared, so every argument is known. Example: only "data"
    // present gives -1 and ~2 = -3, leaving bits 0 and 2 set, so mhInfo and timeline take their
    // declared defaults, which are null.
    return if (mask0==-8) {
      EsportsMatchHistoryWithTimeline.LpMatchHistoryWithTimeline(
      mhInfo = mhInfo,
          data = data,
          timeline = timeline
      )
    } else  {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EsportsMatchHistoryWithTimeline.LpMatchHistoryWithTimeline> = this.constructorRef ?:
          EsportsMatchHistoryWithTimeline.LpMatchHistoryWithTimeline::class.java.getDeclaredConstructor(MatchRef.LpMatchHistoryInfo::class.java, MatchDetail::class.java, Timeline::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The trailing mask tells which arguments to replace with defaults, and the final null fills
      // the marker parameter.
      localConstructor.newInstance(
      mhInfo,
          data,
          timeline,
          mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: EsportsMatchHistoryWithTimeline.LpMatchHistoryWithTimeline?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mhInfo")
    nullableLpMatchHistoryInfoAdapter.toJson(writer, value.mhInfo)
    writer.name("data")
    nullableMatchDetailAdapter.toJson(writer, value.data)
    writer.name("timeline")
    nullableTimelineAdapter.toJson(writer, value.timeline)
    writer.endObject()
  }

  override fun toString(): String = StringBuilder(80).apply { append("GeneratedJsonAdapter(").append("EsportsMatchHistoryWithTimeline.LpMatchHistoryWithTimeline").append(')') }.toString()
}
