/*
 * Converts PassiveInfo to and from a JSON object with three required strings and two optional
 * fields. fromJson reads names in any order, sends each to its adapter by option index and keeps
 * the values in locals. Unknown names are skipped. A required field throws on an explicit null, or
 * after the object closes if it is absent. imagePath and cooldown simply stay null. toJson writes
 * all five names in one fixed order.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [PassiveInfo].
 */
public class PassiveInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PassiveInfo>() {
  private val options = Options.of("key", "name", "tooltip", "imagePath", "cooldown")

  /**
   * Also reads and writes name and tooltip. The imagePath adapter is requested with the same type
   * and differs only in the field name passed in.
   */
  private val keyAdapter = moshi.adapter<String>(String::class.java, emptySet(), "key")

  private val imagePathAdapter = moshi.adapter<String>(String::class.java, emptySet(), "imagePath")

  /**
   * The element type is the boxed Double, so the parameterized type matches List<Double> rather
   * than a primitive double.
   */
  private val cooldownAdapter =
      moshi.adapter<List<Double>>(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "cooldown")

  override fun fromJson(reader: JsonReader): PassiveInfo {
    reader.beginObject()
    var key: String? = null
    var name: String? = null
    var tooltip: String? = null
    var imagePath: String? = null
    var cooldown: List<Double>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        }
        1 -> {
          name = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          tooltip = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tooltip", "tooltip",
              reader)
        }
        // There is no null check, so a missing or null imagePath or cooldown reaches the
        // constructor as null.
        3 -> imagePath = imagePathAdapter.fromJson(reader)
        4 -> cooldown = cooldownAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return PassiveInfo(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        tooltip = tooltip ?: throw Util.missingProperty("tooltip", "tooltip", reader),
        imagePath = imagePath,
        cooldown = cooldown
    )
  }

  override fun toJson(writer: JsonWriter, value: PassiveInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    keyAdapter.toJson(writer, value.key)
    writer.name("name")
    keyAdapter.toJson(writer, value.name)
    writer.name("tooltip")
    keyAdapter.toJson(writer, value.tooltip)
    writer.name("imagePath")
    imagePathAdapter.toJson(writer, value.imagePath)
    writer.name("cooldown")
    cooldownAdapter.toJson(writer, value.cooldown)
    writer.endObject()
  }

  /**
   * A capacity of 33 is 21 for the prefix, 11 for the type name and 1 for the bracket.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("PassiveInfo").append(')')
  }
}
