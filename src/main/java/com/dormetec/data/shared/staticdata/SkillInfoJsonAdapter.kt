/*
 * Converts SkillInfo to and from a JSON object with Moshi, reading each key in one pass and
 * writing all eleven properties back under the same keys. Four value adapters are taken from the
 * Moshi instance once, at construction, and fields of the same type share them. The JSON keys id
 * and name map to skillId and displayName. id, resource, tooltip and maxRank are required. The
 * four Double lists, displayName, imagePath and costString come out null when absent or null.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SkillInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SkillInfo>() {
  /**
   * Index i in this list selects branch i in fromJson. Reordering or inserting a key without
   * renumbering those branches reads values into the wrong fields.
   */
  private val options = JsonReader.Options.of("id", "cost", "maxAmmo", "resource", "tooltip",
      "range", "maxRank", "name", "cooldown", "imagePath", "costString")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

  /**
   * Double::class.javaObjectType gives the boxed java.lang.Double that list elements need. This
   * one adapter serves cost, maxAmmo, range and cooldown.
   */
  private val nullableListDoubleAdapter = moshi.adapter<List<Double>?>(Types.newParameterizedType(
      List::class.java, Double::class.javaObjectType), emptySet(), "cost")

  /**
   * Moshi's int adapter rejects numbers outside the int range or with a fractional part, so a
   * maxRank of 2.5 fails instead of rounding.
   */
  private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "maxRank")

  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")

  override fun fromJson(reader: JsonReader): SkillInfo {
    var skillId: String? = null
    var cost: List<Double>? = null
    var maxAmmo: List<Double>? = null
    var resource: String? = null
    var tooltip: String? = null
    var range: List<Double>? = null
    var maxRank: Int? = null
    var displayName: String? = null
    var cooldown: List<Double>? = null
    var imagePath: String? = null
    var costString: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> skillId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          1 -> cost = nullableListDoubleAdapter.fromJson(reader)
          2 -> maxAmmo = nullableListDoubleAdapter.fromJson(reader)
          3 -> resource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resource", "resource", reader)
          4 -> tooltip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tooltip", "tooltip", reader)
          5 -> range = nullableListDoubleAdapter.fromJson(reader)
          6 -> maxRank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxRank", "maxRank", reader)
          7 -> displayName = nullableStringAdapter.fromJson(reader)
          8 -> cooldown = nullableListDoubleAdapter.fromJson(reader)
          9 -> imagePath = nullableStringAdapter.fromJson(reader)
          10 -> costString = nullableStringAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Skipping the value as well leaves the reader at the next key. Calling skipName alone
            // would leave the unknown value as the next token.
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // Missing required keys are reported only after the whole object is consumed. A repeated key,
    // such as two ids, keeps the later value without error.
    return SkillInfo(
        skillId = skillId ?: throw Util.missingProperty("id", "id", reader), cost = cost,
        maxAmmo = maxAmmo,
        resource = resource ?: throw Util.missingProperty("resource", "resource", reader),
        tooltip = tooltip ?: throw Util.missingProperty("tooltip", "tooltip", reader), range = range,
        maxRank = maxRank ?: throw Util.missingProperty("maxRank", "maxRank", reader),
        displayName = displayName, cooldown = cooldown, imagePath = imagePath,
        costString = costString)
  }

  override fun toJson(writer: JsonWriter, value: SkillInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.skillId)
    writer.name("cost")
    nullableListDoubleAdapter.toJson(writer, value.cost)
    writer.name("maxAmmo")
    nullableListDoubleAdapter.toJson(writer, value.maxAmmo)
    writer.name("resource")
    stringAdapter.toJson(writer, value.resource)
    writer.name("tooltip")
    stringAdapter.toJson(writer, value.tooltip)
    writer.name("range")
    nullableListDoubleAdapter.toJson(writer, value.range)
    writer.name("maxRank")
    // maxRank is always written as a number. Null lists and strings are dropped or written as
    // null, depending on the writer's serializeNulls setting.
    intAdapter.toJson(writer, value.maxRank)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.displayName)
    writer.name("cooldown")
    nullableListDoubleAdapter.toJson(writer, value.cooldown)
    writer.name("imagePath")
    nullableStringAdapter.toJson(writer, value.imagePath)
    writer.name("costString")
    nullableStringAdapter.toJson(writer, value.costString)
    writer.endObject()
  }

  override fun toString(): String {
    // 31 matches GeneratedJsonAdapter(SkillInfo): 21 + 9 + 1 characters.
    val sb = StringBuilder(31)
    sb.append("GeneratedJsonAdapter(").append("SkillInfo").append(')')
    return sb.toString()
  }
}
