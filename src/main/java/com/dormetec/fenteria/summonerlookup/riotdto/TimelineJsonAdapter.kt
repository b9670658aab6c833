/*
 * Reads and writes Timeline JSON with Moshi, sending frameInterval to a Long adapter and frames to
 * a list adapter, both resolved in the constructor. fromJson records which keys appeared in a
 * bitmask, so absent properties fall back to Timeline's constructor defaults. toJson always writes
 * both keys.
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

class TimelineJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Timeline>() {
  /**
   * selectName returns the index in this list, so this order must match the when branches in
   * fromJson.
   */
  private val options: Options = Options.of("frameInterval", 
      "frames")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "frameInterval")
  private val nullableListOfFrameAdapter: JsonAdapter<List<Timeline.Frame>?> =
      moshi.adapter<List<Timeline.Frame>?>(Types.newParameterizedType(List::class.java,
      Timeline.Frame::class.java), emptySet(), "frames")

  override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(Timeline)") }

  override fun fromJson(reader: JsonReader): Timeline? {
    var frameInterval: Long? = 0L
    var frames: List<Timeline.Frame>? = null
    // All bits set means every defaulted parameter is still missing; reading a key clears its bit
    // (bit 0 for frameInterval, bit 1 for frames).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // frameInterval
          frameInterval = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frameInterval",
              "frameInterval", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // frames
          frames = nullableListOfFrameAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits are cleared, so both keys were seen; with only frames present
    // mask0 is 0xfffffffd, and bit 0 tells the constructor to use frameInterval's default of 0.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Timeline(frameInterval!!, frames)
    }
    else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Timeline> = this.constructorRef ?: Timeline::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter of the defaults constructor.
      localConstructor.newInstance(frameInterval,
          frames, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Timeline?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("frameInterval")
    longAdapter.toJson(writer, value_.frameInterval)
    writer.name("frames")
    nullableListOfFrameAdapter.toJson(writer, value_.frames)
    writer.endObject()
  }

  /**
   * Caches the reflective lookup; it is volatile so other threads see the stored value, and a race
   * only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Timeline>? = null
}
