/*
 * Reads and writes ItemsDataContainerI18N as a JSON object with keys data and version, both
 * required. fromJson collects them in any order and skips unknown keys. It hands the data object
 * to a map adapter that decodes each entry's value as ItemInfoI18N.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ItemsDataContainerI18NJsonAdapter(moshi: Moshi) : JsonAdapter<ItemsDataContainerI18N>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "version")

  /**
   * JSON object keys are text, so Moshi's map adapter reads each key through its Int adapter; keys
   * must therefore be numeric strings such as "1001".
   */
  private val dataAdapter: JsonAdapter<Map<Int, ItemInfoI18N>> = moshi.adapter(Types.newParameterizedType(
      Map::class.java, Int::class.javaObjectType, ItemInfoI18N::class.java), setOf(), "data")

  private val versionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "version")

  public override fun fromJson(reader: JsonReader): ItemsDataContainerI18N {
    var data: Map<Int, ItemInfoI18N>? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // "data_" is the property name reported in the error, and "data" is the JSON key.
        0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        1 -> version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ItemsDataContainerI18N(
        data = data ?: throw Util.missingProperty("data_", "data", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  /**
   * Throws on a null container, so callers must wrap the adapter with nullSafe() to write a null.
   */
  public override fun toJson(writer: JsonWriter, value: ItemsDataContainerI18N?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("version")
    versionAdapter.toJson(writer, value.version)
    writer.endObject()
  }

  /**
   * Capacity 44 is 21 prefix characters, 22 for ItemsDataContainerI18N and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ItemsDataContainerI18N").append(')') }
}
