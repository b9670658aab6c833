/*
 * Converts PerkInfo to and from a JSON object whose four fields are all required: an integer id
 * and three strings. fromJson reads fields in any order and skips unknown names. It fails at once
 * on an explicit null, or after the object closes on a missing field. toJson writes the four names
 * in option order.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [PerkInfo].
 */
public class PerkInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PerkInfo>() {
  /**
   * selectName returns these positions, 0 to 3, and the when branches in fromJson depend on that
   * order.
   */
  private val options = Options.of("id", "name", "description", "iconPath")

  private val idAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  /**
   * Shared by name, description and iconPath.
   */
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

  override fun fromJson(reader: JsonReader): PerkInfo {
    reader.beginObject()
    var id: Int? = null
    var name: String? = null
    var description: String? = null
    var iconPath: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
        }
        3 -> {
          // Unlike imagePath in PassiveInfo, iconPath is required, so a null here throws.
          iconPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconPath", "iconPath", reader)
        }
      }
    }
    reader.endObject()
    // The first missing field in argument order is the one reported. With id and name present but
    // description and iconPath absent, the error names description.
    return PerkInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description ?: throw Util.missingProperty("description", "description", reader),
        iconPath = iconPath ?: throw Util.missingProperty("iconPath", "iconPath", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PerkInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("iconPath")
    stringAdapter.toJson(writer, value.iconPath)
    writer.endObject()
  }

  /**
   * A capacity of 30 is 21 for the prefix, 8 for the type name and 1 for the bracket.
   */
  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("PerkInfo").append(')')
  }
}
