/*
 * Converts ChampionInfoI18N to and from a JSON object, using nested adapters obtained once from
 * the Moshi instance at construction. Reading collects the seven keys into local nullable
 * variables in whatever order they arrive. It builds the object only after the closing brace.
 * Writing emits the same seven keys in a fixed order. Every property is required and non-null, so
 * either a JSON null or an absent key ends reading with an exception.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChampionInfoI18NJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChampionInfoI18N>() {
  /**
   * Each name's position is the index selectName returns, so the when branches in fromJson depend
   * on this order; adding or reordering a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "lore", "title",
      "passive", "spells", "skins")

  private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * One String adapter is shared by name, lore and title.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val passiveAdapter: JsonAdapter<PassiveInfoI18N> =
      moshi.adapter(PassiveInfoI18N::class.java, emptySet(), "passive")

  private val spellsAdapter: JsonAdapter<List<SkillInfoI18N>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SkillInfoI18N::class.java),
      emptySet(), "spells")

  private val skinsAdapter: JsonAdapter<List<SkinInfoI18N>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SkinInfoI18N::class.java),
      emptySet(), "skins")

  /**
   * 38 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 16 for
   * "ChampionInfoI18N" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ChampionInfoI18N").append(')') }

  override fun fromJson(reader: JsonReader): ChampionInfoI18N {
    var id: Int? = null
    var name: String? = null
    var lore: String? = null
    var title: String? = null
    var passive: PassiveInfoI18N? = null
    var spells: List<SkillInfoI18N>? = null
    var skins: List<SkinInfoI18N>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
      // A repeated key overwrites the earlier value. An explicit JSON null throws at once rather
      // than waiting for the missing-property check after the loop.
      0 ->
          id = this.idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
      1 ->
          name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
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
          spells = this.spellsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spells",
              "spells", reader)
      6 ->
          skins = this.skinsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skins", "skins",
              reader)
      -1 -> {
        // Both the unknown name and its whole value must be consumed; otherwise the next hasNext
        // or selectName would start in the middle of the skipped value.
        reader.skipName()
        reader.skipValue()
      }
      }
    }
    reader.endObject()
    return ChampionInfoI18N(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      name = name ?: throw Util.missingProperty("name", "name", reader),
      lore = lore ?: throw Util.missingProperty("lore", "lore", reader),
      title = title ?: throw Util.missingProperty("title", "title", reader),
      passive = passive ?: throw Util.missingProperty("passive", "passive", reader),
      spells = spells ?: throw Util.missingProperty("spells", "spells", reader),
      skins = skins ?: throw Util.missingProperty("skins", "skins", reader)
    )
  }

  /**
   * Writes keys in declaration order, not the order they were read. A round trip can therefore
   * reorder keys, and it drops any unknown keys that fromJson skipped.
   */
  override fun toJson(writer: JsonWriter, value_: ChampionInfoI18N?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.idAdapter.toJson(writer, value_.id)
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("lore")
    this.stringAdapter.toJson(writer, value_.lore)
    writer.name("title")
    this.stringAdapter.toJson(writer, value_.title)
    writer.name("passive")
    this.passiveAdapter.toJson(writer, value_.passive)
    writer.name("spells")
    this.spellsAdapter.toJson(writer, value_.spells)
    writer.name("skins")
    this.skinsAdapter.toJson(writer, value_.skins)
    writer.endObject()
  }
}
