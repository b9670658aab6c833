/*
 * Maps ChampionInfo to and from a JSON object of fourteen keys, using adapters built once from
 * Moshi for the nested stats, metadata, passive, skin and spell types. fromJson reads keys in any
 * order into nullable locals and constructs the object after the closing brace. Twelve keys are
 * required and throw when absent or null, while rp and be are optional. toJson writes all fourteen
 * keys in a fixed order. The JSON keys rp and be fill the riotPoints and blueEssence properties,
 * so key names and property names differ only for these two.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChampionInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChampionInfo>() {
  /**
   * The position of each name is the number matched in fromJson; for example, "rp" is 12 and "be"
   * is 13, so inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "lore", "title",
      "passive", "tags", "skins", "stats", "releaseDate", "name", "spells", "info", "rp", "be")

  private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Shared by key, lore, title and name, all of which are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val passiveAdapter: JsonAdapter<PassiveInfo> =
      moshi.adapter(PassiveInfo::class.java, emptySet(), "passive")

  private val tagsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  private val skinsAdapter: JsonAdapter<List<SkinInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SkinInfo::class.java), emptySet(),
      "skins")

  private val statsAdapter: JsonAdapter<ChampionStats> =
      moshi.adapter(ChampionStats::class.java, emptySet(), "stats")

  /**
   * Reads releaseDate as a Long; no unit conversion is applied here.
   */
  private val releaseDateAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "releaseDate")

  private val spellsAdapter: JsonAdapter<List<SkillInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SkillInfo::class.java),
      emptySet(), "spells")

  private val infoAdapter: JsonAdapter<ChampionMetadata> =
      moshi.adapter(ChampionMetadata::class.java, emptySet(), "info")

  /**
   * Int::class.javaObjectType requests the boxed Integer adapter, which accepts JSON null, unlike
   * idAdapter. It is reused for both rp and be.
   */
  private val rpAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "rp")

  /**
   * 34 equals 21 for "GeneratedJsonAdapter(" plus 12 for "ChampionInfo" plus 1 for ")", which is
   * the exact result length.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ChampionInfo").append(')') }

  override fun fromJson(reader: JsonReader): ChampionInfo {
    var id: Int? = null
    var key: String? = null
    var lore: String? = null
    var title: String? = null
    var passive: PassiveInfo? = null
    var tags: List<String>? = null
    var skins: List<SkinInfo>? = null
    var stats: ChampionStats? = null
    var releaseDate: Long? = null
    var name: String? = null
    var spells: List<SkillInfo>? = null
    var info: ChampionMetadata? = null
    // Named after the properties, not after the JSON keys rp and be that fill them.
    var riotPoints: Int? = null
    var blueEssence: Int? = null
    // Reading must start at an object; any other token makes beginObject throw.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
      0 ->
          id = this.idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
      1 ->
          key = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
              reader)
      2 ->
          lore = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lore", "lore",
              reader)
      3 ->
          title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
      4 ->
          passive = this.passiveAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passive",
              "passive", reader)
      5 ->
          tags = this.tagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
              reader)
      6 ->
          skins = this.skinsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skins", "skins",
              reader)
      7 ->
          stats = this.statsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stats", "stats",
              reader)
      8 ->
          releaseDate = this.releaseDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "releaseDate", "releaseDate", reader)
      9 ->
          name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
      10 ->
          spells = this.spellsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spells",
              "spells", reader)
      11 ->
          info = this.infoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info", "info",
              reader)
      // No unexpectedNull check here: a JSON null for rp or be is stored as null, the same as when
      // the key is absent.
      12 -> riotPoints = this.rpAdapter.fromJson(reader)
      13 -> blueEssence = this.rpAdapter.fromJson(reader)
      -1 -> {
        // Consuming the unknown name and its value keeps the reader aligned on the next key.
        reader.skipName()
        reader.skipValue()
      }
      }
    }
    reader.endObject()
    // riotPoints and blueEssence pass through without a missingProperty check, so a payload
    // without rp or be still produces a ChampionInfo.
    return ChampionInfo(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      key = key ?: throw Util.missingProperty("key", "key", reader),
      lore = lore ?: throw Util.missingProperty("lore", "lore", reader),
      title = title ?: throw Util.missingProperty("title", "title", reader),
      passive = passive ?: throw Util.missingProperty("passive", "passive", reader),
      tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
      skins = skins ?: throw Util.missingProperty("skins", "skins", reader),
      stats = stats ?: throw Util.missingProperty("stats", "stats", reader),
      releaseDate = releaseDate ?: throw Util.missingProperty("releaseDate", "releaseDate",
          reader),
      name = name ?: throw Util.missingProperty("name", "name", reader),
      spells = spells ?: throw Util.missingProperty("spells", "spells", reader),
      info = info ?: throw Util.missingProperty("info", "info", reader),
      riotPoints = riotPoints,
      blueEssence = blueEssence
    )
  }

  /**
   * Writes the rp and be names even when riotPoints or blueEssence is null, leaving how that null
   * appears to rpAdapter and the writer's settings.
   */
  override fun toJson(writer: JsonWriter, value_: ChampionInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.idAdapter.toJson(writer, value_.id)
    writer.name("key")
    this.stringAdapter.toJson(writer, value_.key)
    writer.name("lore")
    this.stringAdapter.toJson(writer, value_.lore)
    writer.name("title")
    this.stringAdapter.toJson(writer, value_.title)
    writer.name("passive")
    this.passiveAdapter.toJson(writer, value_.passive)
    writer.name("tags")
    this.tagsAdapter.toJson(writer, value_.tags)
    writer.name("skins")
    this.skinsAdapter.toJson(writer, value_.skins)
    writer.name("stats")
    this.statsAdapter.toJson(writer, value_.stats)
    writer.name("releaseDate")
    this.releaseDateAdapter.toJson(writer, value_.releaseDate)
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("spells")
    this.spellsAdapter.toJson(writer, value_.spells)
    writer.name("info")
    this.infoAdapter.toJson(writer, value_.info)
    writer.name("rp")
    this.rpAdapter.toJson(writer, value_.riotPoints)
    writer.name("be")
    this.rpAdapter.toJson(writer, value_.blueEssence)
    writer.endObject()
  }
}
