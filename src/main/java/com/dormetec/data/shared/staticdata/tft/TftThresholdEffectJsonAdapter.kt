/*
 * Converts a TftThresholdEffect to and from a JSON object with the fields minUnits and vars, where
 * vars maps names to doubles. The constructor gets one delegate adapter per field from the given
 * Moshi. fromJson collects both values while walking the object and builds the effect only after
 * both were found. toJson writes them back in a fixed order.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

import app.util.UiHelpers

public class TftThresholdEffectJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TftThresholdEffect>() {
  /**
   * selectName returns the position of the key in this list, so minUnits is 0 and vars is 1, and
   * any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("minUnits", "vars")

  private val minUnitsAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
      "minUnits")

  private val varsAdapter: JsonAdapter<Map<String, Double>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Double::class.javaObjectType), emptySet(),
      "vars")

  override fun toString(): String = UiHelpers.buildStringWithCapacity(40, "GeneratedJsonAdapter(TftThresholdEffect)", "toString(...)")

  override fun fromJson(reader: JsonReader): TftThresholdEffect {
    reader.beginObject()
    var minUnits: Int? = null
    var vars: Map<String, Double>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are dropped, so {"minUnits":2,"vars":{},"extra":1} still
          // parses.
          reader.skipName()
          reader.skipValue()
        }
        0 -> minUnits = minUnitsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minUnits", "minUnits", reader)
        1 -> vars = varsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vars", "vars", reader)
      }
    }
    reader.endObject()
    // Presence is checked only after the whole object is consumed. A repeated key keeps its last
    // value, and an explicit null has already failed inside the loop.
    if (minUnits == null) {
      throw Util.missingProperty("minUnits", "minUnits", reader)
    }
    if (vars == null) {
      throw Util.missingProperty("vars", "vars", reader)
    }
    return TftThresholdEffect(
        minUnits = minUnits,
        vars = vars
    )
  }

  override fun toJson(writer: JsonWriter, value: TftThresholdEffect?) {
    // Null is rejected rather than written as JSON null; callers must wrap the adapter with
    // nullSafe() to write it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minUnits")
    minUnitsAdapter.toJson(writer, value.minUnits)
    writer.name("vars")
    varsAdapter.toJson(writer, value.vars)
    writer.endObject()
  }
}
