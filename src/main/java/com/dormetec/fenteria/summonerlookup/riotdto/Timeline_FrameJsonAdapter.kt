/*
 * Reads and writes Timeline.Frame JSON with Moshi, using one adapter each for events, the
 * Int-keyed participantFrames map and the Long timestamp. fromJson records which optional keys it
 * saw in a bitmask. That mask decides between the plain constructor and the defaults constructor.
 * timestamp has no default, so it must be present and non-null.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Timeline_FrameJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Timeline.Frame>() {
  private val options: Options = Options.of("events", 
      "participantFrames", 
      "timestamp")
  private val nullableListOfEventAdapter: JsonAdapter<List<MatchDetail.Event>?> =
      moshi.adapter<List<MatchDetail.Event>?>(Types.newParameterizedType(List::class.java,
      MatchDetail.Event::class.java), emptySet(), "events")
  /**
   * javaObjectType gives the boxed Int class, since a map's type argument must be an object type.
   */
  private val nullableMapOfIntParticipantFrameAdapter: JsonAdapter<Map<Int,
      MatchDetail.ParticipantFrame>?> = moshi.adapter<Map<Int, MatchDetail.ParticipantFrame>?>(
      Types.newParameterizedType(Map::class.java, Int::class.javaObjectType,
      MatchDetail.ParticipantFrame::class.java), emptySet(), "participantFrames")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "timestamp")

  override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(Timeline.Frame)") }

  override fun fromJson(reader: JsonReader): Timeline.Frame? {
    var events: List<MatchDetail.Event>? = null
    var participantFrames: Map<Int, MatchDetail.ParticipantFrame>? = null
    var timestamp: Long? = null
    // Bit 0 tracks events and bit 1 tracks participantFrames; timestamp gets no bit because it has
    // no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // events
          events = nullableListOfEventAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // participantFrames
          participantFrames = nullableMapOfIntParticipantFrameAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // timestamp
          timestamp = longAdapter.fromJson(reader)
          // An explicit JSON null timestamp fails here, while a missing one fails after the loop
          // through missingProperty.
          if (timestamp == null) {
            throw Util.unexpectedNull("timestamp", "timestamp", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared means events and participantFrames were both given; e.g. a frame with only
    // timestamp leaves mask0 at -1, so the defaults constructor sets both to null.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Timeline.Frame(events, participantFrames, timestamp ?: throw Util.missingProperty("timestamp",
          "timestamp", reader))
    }
    else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Timeline.Frame> = this.constructorRef ?: Timeline.Frame::class.java.getDeclaredConstructor(List::class.java,
          Map::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A missing timestamp is reported by missingProperty before the call; mask0 and the trailing
      // null become the defaults constructor's mask and marker arguments.
      localConstructor.newInstance(events,
          participantFrames, timestamp ?: throw Util.missingProperty("timestamp", "timestamp",
              reader), mask0, null)
    }
  }

  /**
   * Writes keys in the same order as options; a null value_ is rejected, so a nullable frame needs
   * this adapter wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: Timeline.Frame?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    nullableListOfEventAdapter.toJson(writer, value_.events)
    writer.name("participantFrames")
    nullableMapOfIntParticipantFrameAdapter.toJson(writer, value_.participantFrames)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }

  /**
   * Holds the defaults constructor, looked up on its first use in fromJson and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<Timeline.Frame>? = null
}
