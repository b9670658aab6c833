/*
 * Converts ResourceVariable to and from the one-key JSON object {"v": string}, using a String
 * adapter that Moshi supplies at construction. Reading ignores any other keys and fails when v
 * reads as null or is absent. Writing refuses a null ResourceVariable.
 */
package com.dormetec.fenteria.sharedandroid.variables

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResourceVariableJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceVariable>() {
  val options: JsonReader.Options = JsonReader.Options.of("v")

  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "value")

  override fun fromJson(reader: JsonReader): ResourceVariable {
    return reader.run {
      var value_: String? = null
      beginObject()
      while (hasNext()) {
        when (selectName(options)) {
          // If v appears twice, the last value wins. An empty string is accepted.
          0 -> value_ = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("value__", "v",
              reader)
          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
        }
      }
      endObject()
      ResourceVariable(
          value = value_ ?: throw Util.missingProperty("value__", "v", reader)
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResourceVariable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("v")
      stringAdapter.toJson(this, value_.value)
      endObject()
    }
  }

  /**
   * 38 = 21 for the prefix + 16 for the class name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("ResourceVariable").append(')')
  }
}
