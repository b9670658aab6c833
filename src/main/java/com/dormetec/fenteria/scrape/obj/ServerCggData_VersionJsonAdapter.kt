/*
 * Reads and writes a ServerCggData.Version as a JSON object with the integer keys majorVersion and
 * minorVersion. Both fields share one Int adapter because they have the same type. fromJson
 * accepts the keys in any order, skips unknown keys, and constructs the Version only once the
 * object is closed.
 */
package com.dormetec.fenteria.scrape.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ServerCggData_VersionJsonAdapter(moshi: Moshi) : JsonAdapter<ServerCggData.Version>() {
  private val options: JsonReader.Options = JsonReader.Options.of("majorVersion", "minorVersion")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "majorVersion")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ServerCggData.Version").append(')') }

  public override fun fromJson(reader: JsonReader): ServerCggData.Version {
    var majorVersion: Int? = null
    var minorVersion: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both versions are required: a JSON null throws unexpectedNull here, and an absent key
        // throws missingProperty below, so {"majorVersion":3} fails with a message naming
        // minorVersion.
        0 -> majorVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("majorVersion",
            "majorVersion", reader)
        1 -> minorVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minorVersion",
            "minorVersion", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue together drop an unknown pair, nested objects and arrays
          // included, so extra keys do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ServerCggData.Version(
        majorVersion = majorVersion ?: throw Util.missingProperty("majorVersion", "majorVersion",
            reader),
        minorVersion = minorVersion ?: throw Util.missingProperty("minorVersion", "minorVersion",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ServerCggData.Version?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("majorVersion")
    intAdapter.toJson(writer, value_.majorVersion)
    writer.name("minorVersion")
    intAdapter.toJson(writer, value_.minorVersion)
    writer.endObject()
  }
}
