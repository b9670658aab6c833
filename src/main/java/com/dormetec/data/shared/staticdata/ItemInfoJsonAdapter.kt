/*
 * Converts ItemInfo to and from a JSON object with thirteen keys. Delegate adapters for each field
 * type are obtained from Moshi once, at construction, and are shared by fromJson and toJson.
 * intAdapter serves both id and epicness, stringAdapter serves three fields, and listOfIntAdapter
 * serves both into and from. fromJson collects values into nullable locals while scanning keys in
 * any order, and builds the object after endObject. Eleven fields are required, and two,
 * mythicPassive and iconPath, may be absent or null. toJson emits all thirteen keys in a fixed
 * order.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ItemInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ItemInfo>() {
  /**
   * selectName returns the index of a matched name, so this order must match the numbered when
   * branches in fromJson; for example, "ornn" sits at position 7 and is handled by branch 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "description", "tags", "gold", "stats",
      "name", "epicness", "ornn", "into", "from", "mythicPassive", "colloq", "iconPath")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, setOf(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "description")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, String::class.java), setOf(), "tags")

  private val goldInfoAdapter: JsonAdapter<GoldInfo> = moshi.adapter(GoldInfo::class.java, setOf(),
      "gold")

  /**
   * Values are requested as boxed Double, because a Map type argument cannot be a primitive.
   */
  private val statsAdapter: JsonAdapter<Map<String, Double>> = moshi.adapter(Types.newParameterizedType(
      Map::class.java, String::class.java, Double::class.javaObjectType), setOf(), "stats")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      setOf(), "ornn")

  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Int::class.javaObjectType), setOf(), "into")

  private val mythicPassiveAdapter: JsonAdapter<List<StatValue>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      StatValue::class.java), setOf(), "mythicPassive")

  /**
   * Uses the same String type as stringAdapter, but is typed nullable so it can carry a JSON null
   * for iconPath through to the field.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
      "iconPath")

  /**
   * Throws if the next token is not the start of an object. After the loop, any required local
   * that is still null means its key never appeared, and missingProperty reports it with the
   * reader's path.
   */
  public override fun fromJson(reader: JsonReader): ItemInfo {
    var id: Int? = null
    var description: String? = null
    var tags: List<String>? = null
    var gold: GoldInfo? = null
    var stats: Map<String, Double>? = null
    var name: String? = null
    var epicness: Int? = null
    var ornn: Boolean? = null
    var into: List<Int>? = null
    var from: List<Int>? = null
    var mythicPassive: List<StatValue>? = null
    var colloq: String? = null
    var iconPath: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for a required key fails here, naming the field, instead of being left
        // for the missing check after the loop.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        2 -> tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
            reader)
        3 -> gold = goldInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gold", "gold",
            reader)
        4 -> stats = statsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stats", "stats",
            reader)
        5 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        6 -> epicness = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("epicness",
            "epicness", reader)
        7 -> ornn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ornn", "ornn",
            reader)
        8 -> into = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("into", "into",
            reader)
        9 -> from = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from",
            reader)
        // There is no null check here, so a JSON null and an absent key both leave mythicPassive
        // null.
        10 -> mythicPassive = mythicPassiveAdapter.fromJson(reader)
        11 -> colloq = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colloq",
            "colloq", reader)
        12 -> iconPath = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unrecognised keys are skipped along with their whole value, nested objects included.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key seen more than once keeps its last value, since each branch simply reassigns its
    // local.
    return ItemInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
        gold = gold ?: throw Util.missingProperty("gold", "gold", reader),
        stats = stats ?: throw Util.missingProperty("stats", "stats", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        epicness = epicness ?: throw Util.missingProperty("epicness", "epicness", reader),
        ornn = ornn ?: throw Util.missingProperty("ornn", "ornn", reader),
        into = into ?: throw Util.missingProperty("into", "into", reader),
        from = from ?: throw Util.missingProperty("from", "from", reader),
        mythicPassive = mythicPassive,
        colloq = colloq ?: throw Util.missingProperty("colloq", "colloq", reader),
        iconPath = iconPath
    )
  }

  /**
   * Each delegate is called right after its name, so the writer pairs each key with its value. For
   * a null mythicPassive or iconPath, the writer's serializeNulls setting decides whether the key
   * appears with null or is dropped.
   */
  public override fun toJson(writer: JsonWriter, value: ItemInfo?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("tags")
    listOfStringAdapter.toJson(writer, value.tags)
    writer.name("gold")
    goldInfoAdapter.toJson(writer, value.gold)
    writer.name("stats")
    statsAdapter.toJson(writer, value.stats)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("epicness")
    intAdapter.toJson(writer, value.epicness)
    writer.name("ornn")
    booleanAdapter.toJson(writer, value.ornn)
    writer.name("into")
    listOfIntAdapter.toJson(writer, value.into)
    writer.name("from")
    listOfIntAdapter.toJson(writer, value.from)
    writer.name("mythicPassive")
    mythicPassiveAdapter.toJson(writer, value.mythicPassive)
    writer.name("colloq")
    stringAdapter.toJson(writer, value.colloq)
    writer.name("iconPath")
    nullableStringAdapter.toJson(writer, value.iconPath)
    writer.endObject()
  }

  /**
   * Capacity 30 is the exact output length: 21 characters for the prefix, 8 for ItemInfo and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ItemInfo").append(')') }
}
