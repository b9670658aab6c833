/*
 * Converts PerkInfoI18N to and from a JSON object with an integer id and two required strings.
 * fromJson reads fields in any order into nullable locals and skips unknown names. It builds the
 * object only after endObject and throws for any field that is null or absent. toJson writes id,
 * name and description in that order.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [PerkInfoI18N].
 */
class PerkInfoI18NJsonAdapter(moshi: Moshi) : JsonAdapter<PerkInfoI18N>() {
  private val options = Options.of("id", "name", "description")

  /**
   * Int::class.java is the primitive int class, so this requests the int adapter. A null result
   * still throws in fromJson.
   */
  private val idAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  /**
   * A single string adapter serves both name and description.
   */
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

  override fun fromJson(reader: JsonReader): PerkInfoI18N {
    reader.beginObject()
    var id: Int? = null
    var name: String? = null
    var description: String? = null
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
      }
    }
    reader.endObject()
    // Fields are checked in constructor argument order. If several are missing, the error names id
    // first, then name.
    return PerkInfoI18N(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description ?: throw Util.missingProperty("description", "description", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PerkInfoI18N?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.endObject()
  }

  /**
   * A capacity of 34 is 21 for the prefix, 12 for the type name and 1 for the bracket.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("PerkInfoI18N").append(')')
  }
}
