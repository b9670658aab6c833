/*
 * Converts SkillInfoI18N to and from a JSON object with Moshi. fromJson walks the object's keys
 * once, matches each key against options and reads its value with one of two string adapters taken
 * from the Moshi instance at construction. toJson writes every property back under the same keys.
 * The JSON key id maps to skillId. name and costString come out null when absent or null, while
 * id, resource and tooltip must be present and non-null.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SkillInfoI18NJsonAdapter(moshi: Moshi) : JsonAdapter<SkillInfoI18N>() {
  /**
   * selectName returns the index of a key in this list, or -1, so the order here must match the
   * numbered branches in fromJson.
   */
  private val options = JsonReader.Options.of("id", "name", "resource", "tooltip", "costString")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")

  override fun fromJson(reader: JsonReader): SkillInfoI18N {
    var skillId: String? = null
    var name: String? = null
    var resource: String? = null
    var tooltip: String? = null
    var costString: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> skillId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          1 -> name = nullableStringAdapter.fromJson(reader)
          2 -> resource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resource", "resource", reader)
          3 -> tooltip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tooltip", "tooltip", reader)
          4 -> costString = nullableStringAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // A key seen twice keeps its last value. Required keys that were absent from the object throw
    // here, after endObject has consumed the whole object.
    return SkillInfoI18N(
        skillId = skillId ?: throw Util.missingProperty("id", "id", reader),
        name = name, resource = resource ?: throw Util.missingProperty("resource", "resource", reader),
        tooltip = tooltip ?: throw Util.missingProperty("tooltip", "tooltip", reader),
        costString = costString)
  }

  override fun toJson(writer: JsonWriter, value: SkillInfoI18N?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.skillId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("resource")
    stringAdapter.toJson(writer, value.resource)
    writer.name("tooltip")
    stringAdapter.toJson(writer, value.tooltip)
    writer.name("costString")
    nullableStringAdapter.toJson(writer, value.costString)
    writer.endObject()
  }

  override fun toString(): String {
    // 35 is the length of GeneratedJsonAdapter(SkillInfoI18N): 21 + 13 + 1 characters.
    val sb = StringBuilder(35)
    sb.append("GeneratedJsonAdapter(").append("SkillInfoI18N").append(')')
    return sb.toString()
  }
}
