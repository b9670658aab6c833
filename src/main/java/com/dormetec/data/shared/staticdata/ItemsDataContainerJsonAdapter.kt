/*
 * Reads and writes ItemsDataContainer as a JSON object with three required keys: data,
 * gameModeItemSets and version. The map and list adapters are built once from the Moshi instance.
 * The map adapter passes each value to the adapter Moshi supplies for ItemInfo, so item parsing
 * errors surface from inside this call. fromJson fills locals in any key order and builds the
 * container only after the object closes.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ItemsDataContainerJsonAdapter(moshi: Moshi) : JsonAdapter<ItemsDataContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "gameModeItemSets", "version")

  /**
   * Each data key is a JSON string read as Int, so a key like "1001" becomes 1001, and a
   * non-numeric key fails the whole read.
   */
  private val dataAdapter: JsonAdapter<Map<Int, ItemInfo>> = moshi.adapter(Types.newParameterizedType(
      Map::class.java, Int::class.javaObjectType, ItemInfo::class.java), setOf(), "data")

  private val gameModeItemSetsAdapter: JsonAdapter<List<GameModeItemSet>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, GameModeItemSet::class.java), setOf(), "gameModeItemSets")

  private val versionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "version")

  public override fun fromJson(reader: JsonReader): ItemsDataContainer {
    var data: Map<Int, ItemInfo>? = null
    var gameModeItemSets: List<GameModeItemSet>? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        // An empty array is accepted as an empty list; only null or an absent key throws.
        1 -> gameModeItemSets = gameModeItemSetsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("gameModeItemSets", "gameModeItemSets", reader)
        2 -> version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in argument order, so when several are absent only the first of
    // them, data, is reported.
    return ItemsDataContainer(
        data = data ?: throw Util.missingProperty("data_", "data", reader),
        gameModeItemSets = gameModeItemSets ?: throw Util.missingProperty("gameModeItemSets",
            "gameModeItemSets", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ItemsDataContainer?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("gameModeItemSets")
    gameModeItemSetsAdapter.toJson(writer, value.gameModeItemSets)
    writer.name("version")
    versionAdapter.toJson(writer, value.version)
    writer.endObject()
  }

  /**
   * Capacity 40 equals 21 prefix characters, 18 for the class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ItemsDataContainer").append(')') }
}
