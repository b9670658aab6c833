/*
 * Converts TftSetData to and from a nine-field JSON object and reuses an adapter wherever fields
 * share a type. One String adapter serves hash, key and coreName, one Int adapter serves gameType
 * and number, and one List<String> adapter serves both characters and items. fromJson collects the
 * fields in any order into nullable locals, skips unknown keys, and builds the object only after
 * endObject, so an absent field is reported once the whole object is consumed. toJson emits the
 * nine fields in declaration order.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TftSetDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TftSetData>() {
  /**
   * Each name's position is its branch number in fromJson, from 0 for hash to 8 for items.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hash", "key", "coreName", "gameType", "number",
      "characters", "poolSize", "rollingOdds", "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "hash")

  /**
   * This adapter is shared by gameType and number, and the "gameType" label only tags lookup
   * errors.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "gameType")

  private val charactersAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "characters")

  /**
   * A generic Map type needs boxed keys and values. JSON object names are strings, so the map
   * adapter converts each name to an Int: {"1": 22} reads as 1 to 22 and is written back as "1":
   * 22.
   */
  private val poolSizeAdapter: JsonAdapter<Map<Int, Int>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, Int::class.javaObjectType, Int::class.javaObjectType),
      emptySet(), "poolSize")

  /**
   * The nested odds object is handled entirely by the adapter that Moshi supplies for
   * RollingOddsInfo.
   */
  private val rollingOddsAdapter: JsonAdapter<RollingOddsInfo> =
      moshi.adapter(RollingOddsInfo::class.java, emptySet(), "rollingOdds")

  override fun fromJson(reader: JsonReader): TftSetData {
    var hash: String? = null
    var key: String? = null
    var coreName: String? = null
    var gameType: Int? = null
    var number: Int? = null
    var characters: List<String>? = null
    var poolSize: Map<Int, Int>? = null
    var rollingOdds: RollingOddsInfo? = null
    var items: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null in any field throws immediately, and a key seen twice keeps its later value.
        0 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash", reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        2 -> coreName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coreName", "coreName",
            reader)

        3 -> gameType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameType", "gameType",
            reader)

        4 -> number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number", reader)
        5 -> characters = charactersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("characters",
            "characters", reader)

        6 -> poolSize = poolSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("poolSize",
            "poolSize", reader)

        7 -> rollingOdds = rollingOddsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rollingOdds",
            "rollingOdds", reader)

        // items has the same List<String> type as characters, so the characters adapter is reused
        // and only the error labels differ.
        8 -> items = charactersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
            reader)

        -1 -> {
          // selectName did not consume the unknown name, so the name is skipped first and then its
          // whole value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent fields are reported in argument order, from hash first to items last.
    return TftSetData(
        hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader),
        coreName = coreName ?: throw Util.missingProperty("coreName", "coreName", reader),
        gameType = gameType ?: throw Util.missingProperty("gameType", "gameType", reader),
        number = number ?: throw Util.missingProperty("number", "number", reader),
        characters = characters ?: throw Util.missingProperty("characters", "characters", reader),
        poolSize = poolSize ?: throw Util.missingProperty("poolSize", "poolSize", reader),
        rollingOdds = rollingOdds ?: throw Util.missingProperty("rollingOdds", "rollingOdds", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  /**
   * Null is rejected rather than written, so nullable values must go through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: TftSetData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hash")
    stringAdapter.toJson(writer, value.hash)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("coreName")
    stringAdapter.toJson(writer, value.coreName)
    writer.name("gameType")
    intAdapter.toJson(writer, value.gameType)
    writer.name("number")
    intAdapter.toJson(writer, value.number)
    writer.name("characters")
    charactersAdapter.toJson(writer, value.characters)
    writer.name("poolSize")
    poolSizeAdapter.toJson(writer, value.poolSize)
    writer.name("rollingOdds")
    rollingOddsAdapter.toJson(writer, value.rollingOdds)
    writer.name("items")
    // items is written last, matching its position in the options list and in the data class.
    charactersAdapter.toJson(writer, value.items)
    writer.endObject()
  }

  /**
   * The capacity of 32 is exactly the label's length, so the builder never resizes.
   */
  override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(TftSetData)") }
}
