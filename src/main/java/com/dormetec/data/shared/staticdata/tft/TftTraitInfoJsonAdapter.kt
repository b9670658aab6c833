/*
 * Maps a TftTraitInfo to and from a JSON object with four string fields and an effects array. The
 * strings go through one shared String adapter. The effects use a List adapter that Moshi builds
 * from the element type, so each array element is handled by whatever adapter that Moshi instance
 * has for TftThresholdEffect. fromJson accepts the keys in any order, ignores unknown ones and
 * requires all five before it builds the object. toJson writes them in the option order.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

import app.util.UiHelpers

public class TftTraitInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TftTraitInfo>() {
  /**
   * Indexes 0 to 4 here must match the when branches below; reordering this list without them
   * would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "desc", "icon", "effects")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

  private val effectsAdapter: JsonAdapter<List<TftThresholdEffect>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TftThresholdEffect::class.java), emptySet(), "effects")

  override fun toString(): String = UiHelpers.buildStringWithCapacity(34, "GeneratedJsonAdapter(TftTraitInfo)", "toString(...)")

  override fun fromJson(reader: JsonReader): TftTraitInfo {
    reader.beginObject()
    var key: String? = null
    var name: String? = null
    var desc: String? = null
    var icon: String? = null
    var effects: List<TftThresholdEffect>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
        3 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
        4 -> effects = effectsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("effects", "effects", reader)
      }
    }
    reader.endObject()
    // Missing properties are reported in field order, so an object that lacks both icon and
    // effects fails on icon.
    if (key == null) {
      throw Util.missingProperty("key", "key", reader)
    }
    if (name == null) {
      throw Util.missingProperty("name", "name", reader)
    }
    if (desc == null) {
      throw Util.missingProperty("desc", "desc", reader)
    }
    if (icon == null) {
      throw Util.missingProperty("icon", "icon", reader)
    }
    if (effects == null) {
      throw Util.missingProperty("effects", "effects", reader)
    }
    return TftTraitInfo(
        key = key,
        name = name,
        desc = desc,
        icon = icon,
        effects = effects
    )
  }

  override fun toJson(writer: JsonWriter, value: TftTraitInfo?) {
    // Writing null throws instead of producing JSON null.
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
    writer.name("effects")
    effectsAdapter.toJson(writer, value.effects)
    writer.endObject()
  }
}
