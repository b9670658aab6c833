/*
 * Converts the top-level static-data JSON object into a TftCompleteData and back. Each of its four
 * members is handled by an adapter fetched once from Moshi when the adapter is built. fromJson
 * accepts the keys in any order, skips unknown ones, and checks for absent members only after
 * endObject. toJson writes champions, sets, traits and items in that fixed order.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TftCompleteDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TftCompleteData>() {
  /**
   * Each name's position here is its branch number in fromJson, from 0 for champions to 3 for
   * items, so the list and the branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("champions", "sets", "traits", "items")

  /**
   * The trailing string only labels errors raised when the adapter lookup fails.
   */
  private val championsAdapter: JsonAdapter<List<TftChampionInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TftChampionInfo::class.java),
      emptySet(), "champions")

  private val setsAdapter: JsonAdapter<TftAllSetData> = moshi.adapter(TftAllSetData::class.java,
      emptySet(), "sets")

  private val traitsAdapter: JsonAdapter<List<TftTraitInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TftTraitInfo::class.java),
      emptySet(), "traits")

  private val itemsAdapter: JsonAdapter<List<TftItemInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TftItemInfo::class.java),
      emptySet(), "items")

  override fun fromJson(reader: JsonReader): TftCompleteData {
    var champions: List<TftChampionInfo>? = null
    var sets: TftAllSetData? = null
    var traits: List<TftTraitInfo>? = null
    var items: List<TftItemInfo>? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, so the last one wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once and names the field, while an absent key is only
        // reported after the whole object is read.
        0 -> champions = championsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("champions",
            "champions", reader)

        1 -> sets = setsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sets", "sets", reader)
        2 -> traits = traitsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("traits", "traits",
            reader)

        3 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
        -1 -> {
          // selectName leaves an unknown name unconsumed, so the name is skipped before its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If several members are missing, the error names the first absent one in argument order.
    return TftCompleteData(
        champions = champions ?: throw Util.missingProperty("champions", "champions", reader),
        sets = sets ?: throw Util.missingProperty("sets", "sets", reader),
        traits = traits ?: throw Util.missingProperty("traits", "traits", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TftCompleteData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("champions")
    championsAdapter.toJson(writer, value.champions)
    writer.name("sets")
    setsAdapter.toJson(writer, value.sets)
    writer.name("traits")
    traitsAdapter.toJson(writer, value.traits)
    writer.name("items")
    itemsAdapter.toJson(writer, value.items)
    writer.endObject()
  }

  /**
   * The capacity of 37 equals the label's length, so the builder never grows.
   */
  override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(TftCompleteData)") }
}
