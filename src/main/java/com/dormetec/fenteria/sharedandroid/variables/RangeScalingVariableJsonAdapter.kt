/*
 * Reads and writes RangeScalingVariable as a flat JSON object keyed s, st, e, l and r. Three
 * adapters resolved from Moshi at construction cover the five fields: the Int adapter serves both
 * statId and rangeStatId, and the Double adapter serves both startValue and endValue. fromJson
 * accepts the keys in any order, skips unknown ones and fails on a null or absent field. toJson
 * writes all five in a fixed order.
 */
package com.dormetec.fenteria.sharedandroid.variables

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RangeScalingVariableJsonAdapter(moshi: Moshi) : JsonAdapter<RangeScalingVariable>() {
  /**
   * selectName maps each key to its position here (s is 0, st 1, e 2, l 3, r 4), matching the when
   * branches, so this list and the branches must change together.
   */
  val options: JsonReader.Options = JsonReader.Options.of("s", "st", "e", "l", "r")

  val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "statId")

  val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "startValue")

  val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isLinear")

  override fun fromJson(reader: JsonReader): RangeScalingVariable {
    return reader.run {
      var statId: Int? = null
      var startValue: Double? = null
      var endValue: Double? = null
      var isLinear: Boolean? = null
      var rangeStatId: Int? = null
      beginObject()
      while (hasNext()) {
        // For input {"r":7,"s":3,...} the loop fills rangeStatId first and statId second, because
        // key order in the JSON does not matter.
        when (selectName(options)) {
          0 -> statId = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("statId", "s",
              reader)
          1 -> startValue = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("startValue",
              "st",
              reader)
          2 -> endValue = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("endValue", "e",
              reader)
          3 -> isLinear = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("isLinear", "l",
              reader)
          4 -> rangeStatId = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("rangeStatId",
              "r", reader)
          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
        }
      }
      endObject()
      // The required-field checks run only after endObject. An object that lacks l fails here with
      // a missing-property error naming isLinear and l.
      RangeScalingVariable(
          statId = statId ?: throw Util.missingProperty("statId", "s", reader),
          startValue = startValue ?: throw Util.missingProperty("startValue", "st", reader),
          endValue = endValue ?: throw Util.missingProperty("endValue", "e", reader),
          isLinear = isLinear ?: throw Util.missingProperty("isLinear", "l", reader),
          rangeStatId = rangeStatId ?: throw Util.missingProperty("rangeStatId", "r", reader)
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RangeScalingVariable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("s")
      intAdapter.toJson(this, value_.statId)
      name("st")
      doubleAdapter.toJson(this, value_.startValue)
      name("e")
      doubleAdapter.toJson(this, value_.endValue)
      name("l")
      booleanAdapter.toJson(this, value_.isLinear)
      name("r")
      intAdapter.toJson(this, value_.rangeStatId)
      endObject()
    }
  }

  /**
   * Capacity 42 is the exact length of the result: 21 for the prefix, 20 for the class name and 1
   * for the parenthesis.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("RangeScalingVariable").append(')')
  }
}
