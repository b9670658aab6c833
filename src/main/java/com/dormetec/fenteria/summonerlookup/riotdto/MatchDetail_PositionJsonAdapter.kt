/*
 * Converts a `MatchDetail.Position` between a JSON object with integer "x" and "y" and the Kotlin
 * type. Both coordinates are required: a JSON null throws `unexpectedNull` and a missing key
 * throws `missingProperty`. Unknown keys are skipped, and writing emits "x" then "y".
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class MatchDetail_PositionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MatchDetail.Position>() {
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java,
      emptySet(), "x")

  override fun fromJson(reader: JsonReader): MatchDetail.Position {
    var x: Int? = null
    var y: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both branches share the one `intAdapter`, and a repeated key simply overwrites the
        // earlier value.
        0 -> x = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        1 -> y = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the closing brace, so a key that appears anywhere in the object counts as
    // present.
    return MatchDetail.Position(
        x = x ?: throw Util.missingProperty("x", "x", reader),
        y = y ?: throw Util.missingProperty("y", "y", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MatchDetail.Position?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x")
    intAdapter.toJson(writer, value.x)

    writer.name("y")
    intAdapter.toJson(writer, value.y)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MatchDetail.Position)"
}
