/*
 * Maps a seven-field JSON object to TftItemInfo and back. The four string fields go through one
 * shared String adapter, while from, effects and tags each get an adapter for their own list or
 * map type. fromJson gathers values into nullable locals in whatever order the keys appear and
 * ignores unknown keys. It constructs the result only once the object closes, so one missing or
 * null field fails the whole item. toJson writes all seven fields in declaration order.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TftItemInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TftItemInfo>() {
  /**
   * Positions 0 to 6 are the when branch numbers in fromJson, so the list and the branches must
   * change together.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("key", "name", "desc", "icon", "from", "effects", "tags")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val fromAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "from")

  /**
   * Double::class.javaObjectType supplies the boxed Double that a generic Map type argument needs,
   * so a value such as {"x": 15} reads as x to 15.0.
   */
  private val effectsAdapter: JsonAdapter<Map<String, Double>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Double::class.javaObjectType),
      emptySet(), "effects")

  /**
   * Each element is decoded by the enum adapter, so it must be one of the JSON names declared on
   * TftItemTag.
   */
  private val tagsAdapter: JsonAdapter<List<TftItemTag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TftItemTag::class.java), emptySet(),
      "tags")

  override fun fromJson(reader: JsonReader): TftItemInfo {
    var key: String? = null
    var name: String? = null
    var desc: String? = null
    var icon: String? = null
    var from: List<String>? = null
    var effects: Map<String, Double>? = null
    var tags: List<TftItemTag>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws immediately with the field's name, and a repeated key simply
        // overwrites the earlier value.
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
        3 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
        4 -> from = fromAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from", reader)
        5 -> effects = effectsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("effects", "effects",
            reader)

        6 -> tags = tagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
        -1 -> {
          // selectName returned -1 without consuming the name, so both the name and its value are
          // skipped, however deeply that value nests.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are checked in constructor order, so the error names the first absent one
    // from key through tags.
    return TftItemInfo(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        desc = desc ?: throw Util.missingProperty("desc", "desc", reader),
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
        from = from ?: throw Util.missingProperty("from", "from", reader),
        effects = effects ?: throw Util.missingProperty("effects", "effects", reader),
        tags = tags ?: throw Util.missingProperty("tags", "tags", reader)
    )
  }

  /**
   * Null is rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: TftItemInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("desc")
    stringAdapter.toJson(writer, value.desc)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("from")
    fromAdapter.toJson(writer, value.from)
    writer.name("effects")
    effectsAdapter.toJson(writer, value.effects)
    writer.name("tags")
    tagsAdapter.toJson(writer, value.tags)
    writer.endObject()
  }

  /**
   * The capacity of 33 is exactly the label's length.
   */
  override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(TftItemInfo)") }
}
