/*
 * Converts SpecialScalingVariable to and from {"ty": constant}, passing the constant to the enum
 * adapter that Moshi supplies at construction. fromJson skips unknown keys and rejects a null or
 * missing ty. toJson rejects a null value and always writes exactly one key.
 */
package com.dormetec.fenteria.sharedandroid.variables

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpecialScalingVariableJsonAdapter(moshi: Moshi) : JsonAdapter<SpecialScalingVariable>() {
  val options: JsonReader.Options = JsonReader.Options.of("ty")

  /**
   * When Moshi's built-in enum handling supplies this adapter, it matches constant names. Renaming
   * a SpecialScalingType constant then changes the JSON, and an unrecognised name in the input
   * fails to parse.
   */
  val typeAdapter: JsonAdapter<SpecialScalingType> =
      moshi.adapter(SpecialScalingType::class.java, emptySet(), "type")

  override fun fromJson(reader: JsonReader): SpecialScalingVariable {
    return reader.run {
      var type: SpecialScalingType? = null
      beginObject()
      while (hasNext()) {
        when (selectName(options)) {
          0 -> type = typeAdapter.fromJson(this) ?: throw Util.unexpectedNull("type", "ty", reader)
          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
        }
      }
      endObject()
      SpecialScalingVariable(
          type = type ?: throw Util.missingProperty("type", "ty", reader)
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SpecialScalingVariable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("ty")
      typeAdapter.toJson(this, value_.type)
      endObject()
    }
  }

  /**
   * 44 is the exact length of the result: 21 + 22 + 1.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("SpecialScalingVariable").append(')')
  }
}
