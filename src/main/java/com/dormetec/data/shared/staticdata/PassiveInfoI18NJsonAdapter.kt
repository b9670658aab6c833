/*
 * Converts PassiveInfoI18N to and from a JSON object with three required string fields. fromJson
 * reads the object once and matches each name against the option table. One shared string adapter
 * reads each value into a local, and unknown names are skipped. Missing fields are checked only
 * after endObject. toJson writes the same three names in a fixed order.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [PassiveInfoI18N].
 */
class PassiveInfoI18NJsonAdapter(moshi: Moshi) : JsonAdapter<PassiveInfoI18N>() {
  /**
   * selectName returns positions in this order, so the when branches below must match: key is 0,
   * name is 1 and tooltip is 2.
   */
  private val options = Options.of("key", "name", "tooltip")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "key")

  override fun fromJson(reader: JsonReader): PassiveInfoI18N {
    reader.beginObject()
    var key: String? = null
    var name: String? = null
    var tooltip: String? = null
    while (reader.hasNext()) {
      // If a name appears twice, the later value overwrites the earlier one. An explicit JSON null
      // throws at once instead of waiting for the missing-field check.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          tooltip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tooltip", "tooltip", reader)
        }
      }
    }
    reader.endObject()
    return PassiveInfoI18N(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        tooltip = tooltip ?: throw Util.missingProperty("tooltip", "tooltip", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PassiveInfoI18N?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("tooltip")
    stringAdapter.toJson(writer, value.tooltip)
    writer.endObject()
  }

  /**
   * A capacity of 37 is the exact length: 21 for the prefix, 15 for the type name and 1 for the
   * closing bracket.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("PassiveInfoI18N").append(')')
  }
}
