/*
 * Converts LevelRollingOddsInfo to and from a JSON object with the names level and oddsByTier.
 * fromJson keeps each property in a nullable local and skips unknown names. It throws if either
 * property is null in the JSON or absent when the object ends. toJson writes both in a fixed
 * order.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class LevelRollingOddsInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LevelRollingOddsInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("level", "oddsByTier")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "level")
  /**
   * Boxed Integer and Double types are used because generic type arguments cannot be primitives.
   */
  private val mapAdapter: JsonAdapter<Map<Int, Double>> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      Int::class.javaObjectType, Double::class.javaObjectType), emptySet(), "oddsByTier")
  override fun fromJson(reader: JsonReader): LevelRollingOddsInfo {
    var level: Int? = null
    var oddsByTier: Map<Int, Double>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
        }
        1 -> {
          // A JSON null here throws immediately, while a map that never appears is reported after
          // the object closes.
          oddsByTier = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oddsByTier", "oddsByTier",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"level":3} fails with a missing-property error for oddsByTier.
    return LevelRollingOddsInfo(
        level = level ?: throw Util.missingProperty("level", "level", reader),
        oddsByTier = oddsByTier ?: throw Util.missingProperty("oddsByTier", "oddsByTier", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LevelRollingOddsInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("level")
    intAdapter.toJson(writer, value_.level)
    writer.name("oddsByTier")
    mapAdapter.toJson(writer, value_.oddsByTier)
    writer.endObject()
  }

  /**
   * 42 = 20 + 1 + 20 + 1, the exact length of the returned text.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter").append('(').append("LevelRollingOddsInfo").append(')') 
  }
}
