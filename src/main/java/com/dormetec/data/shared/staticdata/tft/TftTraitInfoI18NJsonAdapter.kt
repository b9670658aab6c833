/*
 * Reads and writes a TftTraitInfoI18N as a JSON object with the string fields key, name and desc.
 * fromJson fills local variables in whatever order the keys appear, then checks that each one was
 * present before it builds the value. toJson emits the fields in the order key, name, desc.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

import app.util.UiHelpers

public class TftTraitInfoI18NJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TftTraitInfoI18N>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "desc")

  /**
   * A single String adapter serves all three fields, since they share one type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

  override fun toString(): String = UiHelpers.buildStringWithCapacity(38, "GeneratedJsonAdapter(TftTraitInfoI18N)", "toString(...)")

  override fun fromJson(reader: JsonReader): TftTraitInfoI18N {
    reader.beginObject()
    var key: String? = null
    var name: String? = null
    var desc: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for any of the three strings throws at once, naming that property, instead
        // of being treated as missing.
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
      }
    }
    reader.endObject()
    // Example: {"key":"a","name":"b"} reaches this point with desc still null, so it passes the
    // key and name checks and then fails on desc.
    if (key == null) {
      throw Util.missingProperty("key", "key", reader)
    }
    if (name == null) {
      throw Util.missingProperty("name", "name", reader)
    }
    if (desc == null) {
      throw Util.missingProperty("desc", "desc", reader)
    }
    return TftTraitInfoI18N(
        key = key,
        name = name,
        desc = desc
    )
  }

  override fun toJson(writer: JsonWriter, value: TftTraitInfoI18N?) {
    // Null is refused instead of being written as JSON null; a nullSafe() wrapper is needed for
    // that.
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
    writer.endObject()
  }
}
