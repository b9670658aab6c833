/*
 * Converts TftAbilityScaling to and from a JSON object with the names key and values. fromJson
 * reads key with a String adapter and values with a List-of-Double adapter, skips unknown names
 * and then requires both. toJson writes key, then values.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class TftAbilityScalingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TftAbilityScaling>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "values")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")
  /**
   * Double is boxed because a List type argument cannot be a primitive. Each number in the array
   * becomes one Double, so [1, 2.5] yields 1.0 and 2.5.
   */
  private val listAdapter: JsonAdapter<List<Double>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Double::class.javaObjectType), emptySet(), "values")
  override fun fromJson(reader: JsonReader): TftAbilityScaling {
    var key: String? = null
    var values: List<Double>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        }
        1 -> {
          values = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values", "values", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"key":"ad"} ends the loop with values still null and fails with a
    // missing-property error for values.
    return TftAbilityScaling(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        values = values ?: throw Util.missingProperty("values", "values", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TftAbilityScaling?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("values")
    listAdapter.toJson(writer, value_.values)
    writer.endObject()
  }

  /**
   * 39 = 20 + 1 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter").append('(').append("TftAbilityScaling").append(')') 
  }
}
