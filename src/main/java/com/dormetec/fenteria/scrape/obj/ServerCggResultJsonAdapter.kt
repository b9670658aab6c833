/*
 * Converts a ServerCggResult to and from JSON, where every constructor parameter has a default.
 * fromJson records in a bitmask which of the four keys were seen. When all four are present it
 * calls the constructor directly; otherwise it calls Kotlin's synthetic defaults constructor by
 * reflection, so omitted keys take the class's own defaults. The nested data objects go through a
 * ServerCggData adapter from the same Moshi instance.
 */
package com.dormetec.fenteria.scrape.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ServerCggResultJsonAdapter(moshi: Moshi) : JsonAdapter<ServerCggResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "lastPatchData", "version", "timestamp")

  private val serverCggDataAdapter: JsonAdapter<ServerCggData> = moshi.adapter<ServerCggData>(ServerCggData::class.java,
      emptySet(), "data")

  private val nullableServerCggDataAdapter: JsonAdapter<ServerCggData?> = moshi.adapter<ServerCggData?>(ServerCggData::class.java,
      emptySet(), "lastPatchData")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "version")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "timestamp")

  /**
   * Volatile so a constructor cached by one thread is seen by the others; threads racing on the
   * first lookup just store the same constructor again.
   */
  @Volatile
  private var constructorRef: Constructor<ServerCggResult>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ServerCggResult").append(')') }

  public override fun fromJson(reader: JsonReader): ServerCggResult {
    var data_: ServerCggData? = null
    var lastPatchData: ServerCggData? = null
    var version: Int = 0
    var timestamp: Long = 0L
    // Starts with every bit set, and each key read clears its bit: data bit 0, lastPatchData bit
    // 1, version bit 2, timestamp bit 3. A bit still set means the default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data_ = serverCggDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          lastPatchData = nullableServerCggDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
              "timestamp", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared. Example: JSON with only data and version
    // leaves mask0 at 0xfffffffa, so the reflective path runs and gives lastPatchData null and
    // timestamp 0.
    return if (mask0 == 0xfffffff0.toInt()) {
      // Non-null value `data_` was initialized with `data`.
      @Suppress("UNCHECKED_CAST")
      ServerCggResult(
          data = data_ as ServerCggData,
          lastPatchData = lastPatchData,
          version = version,
          timestamp = timestamp
      )
    } else {
      // Looked up once and cached. The synthetic constructor takes the four values, then the mask
      // and a marker passed as null; a missing data_ goes in as null but is replaced by
      // ServerCggData() because its mask bit is set.
      val localConstructor: Constructor<ServerCggResult> = this.constructorRef ?:
          ServerCggResult::class.java.getDeclaredConstructor(ServerCggData::class.java,
          ServerCggData::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          data_,
          lastPatchData,
          version,
          timestamp,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ServerCggResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    serverCggDataAdapter.toJson(writer, value_.data)
    writer.name("lastPatchData")
    nullableServerCggDataAdapter.toJson(writer, value_.lastPatchData)
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
