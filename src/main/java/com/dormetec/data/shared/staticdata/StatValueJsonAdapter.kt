/*
 * Converts StatValue to and from a JSON object with the keys statKey and value, using Moshi's
 * string and double adapters. Both keys are required and non-null. Keys may come in any order, and
 * unknown keys are skipped.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatValueJsonAdapter(moshi: Moshi) : JsonAdapter<StatValue>() {
  private val options = JsonReader.Options.of("statKey", "value")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "statKey")

  private val doubleAdapter = moshi.adapter<Double>(Double::class.javaPrimitiveType!!, emptySet(), "value")

  override fun fromJson(reader: JsonReader): StatValue {
    var statKey: String? = null
    // This is read as a boxed Double, so an absent key stays null and is distinct from 0.0.
    var value_: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> statKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statKey",
              "statKey", reader)
          // A JSON null for value throws here instead of defaulting to 0.0.
          1 -> value_ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    return StatValue(statKey = statKey ?: throw Util.missingProperty("statKey", "statKey", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader))
  }

  override fun toJson(writer: JsonWriter, value: StatValue?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("statKey")
    stringAdapter.toJson(writer, value.statKey)
    writer.name("value")
    // value.value is the Double property, written under the key value. The parameter value itself
    // is the whole StatValue.
    doubleAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  override fun toString(): String {
    // 31 matches GeneratedJsonAdapter(StatValue): 21 + 9 + 1 characters.
    val sb = StringBuilder(31)
    sb.append("GeneratedJsonAdapter(").append("StatValue").append(')')
    return sb.toString()
  }
}
