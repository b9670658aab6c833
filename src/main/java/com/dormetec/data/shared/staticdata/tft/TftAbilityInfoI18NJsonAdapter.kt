/*
 * Converts TftAbilityInfoI18N to and from a JSON object with the names name and desc. One String
 * adapter reads and writes both. fromJson collects them into nullable locals, skips other names
 * and builds the value only when both are present and non-null.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class TftAbilityInfoI18NJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TftAbilityInfoI18N>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "desc")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")
  override fun fromJson(reader: JsonReader): TftAbilityInfoI18N {
    var name: String? = null
    var desc: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is name and 1 is desc, matching the option order, so {"desc":"b","name":"a"} fills
      // both whatever their order in the JSON.
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        1 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The named arguments are evaluated in the order written, so when both are absent the error
    // names name first.
    return TftAbilityInfoI18N(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        desc = desc ?: throw Util.missingProperty("desc", "desc", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TftAbilityInfoI18N?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)
    writer.endObject()
  }

  /**
   * 40 = 20 + 1 + 18 + 1 characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter").append('(').append("TftAbilityInfoI18N").append(')') 
  }
}
