/*
 * Reads and writes SummonerInfo as a JSON object with Moshi. One Int adapter and one String
 * adapter are fetched from the Moshi instance at construction and handle every property. fromJson
 * matches each name against a fixed option list, fills nullable locals and builds the value only
 * once all six are present. toJson writes the same six names in a fixed order and never emits
 * nulls.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class SummonerInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SummonerInfo>() {
  /**
   * selectName returns the index of a name in this list, so this order must match the branch
   * numbers in fromJson; any other name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", 
      "key", 
      "name", 
      "description", 
      "cooldown", 
      "iconPath")

  /**
   * This one Int adapter serves both id and cooldown, and the String adapter below serves key,
   * name, description and iconPath.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

  override fun fromJson(reader: JsonReader): SummonerInfo {
    var id: Int? = null
    var key: String? = null
    var name: String? = null
    var description: String? = null
    var cooldown: Int? = null
    var iconPath: String? = null
    reader.beginObject()
    // A repeated name overwrites the earlier value. An explicit JSON null throws at once, while an
    // absent name is only caught after the loop.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        3 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description",
              reader)
        }
        4 -> {
          cooldown = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cooldown", "cooldown", reader)
        }
        5 -> {
          iconPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconPath", "iconPath", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested arrays or objects, so
          // {"extra":[1,2],"id":3} goes on to read id.
          reader.skipValue()
        }
      }
    }
    // Closing the object before building leaves the reader past this value for the next read;
    // missing properties are checked only afterwards.
    reader.endObject()
    return SummonerInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description ?: throw Util.missingProperty("description", "description", reader),
        cooldown = cooldown ?: throw Util.missingProperty("cooldown", "cooldown", reader),
        iconPath = iconPath ?: throw Util.missingProperty("iconPath", "iconPath", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SummonerInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("cooldown")
    intAdapter.toJson(writer, value_.cooldown)
    writer.name("iconPath")
    stringAdapter.toJson(writer, value_.iconPath)
    writer.endObject()
  }

  /**
   * The capacity of 34 is the exact length of the result: 20 + 1 + 12 + 1 characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter").append('(').append("SummonerInfo").append(')') 
  }
}
