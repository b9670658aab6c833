/*
 * Reads and writes LeagueRef as a JSON object whose name and slug keys must both hold non-null
 * strings. The read loop fills nullable locals so it can tell a key never seen apart from one
 * seen. It then checks them once the object is closed.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class LeagueRefJsonAdapter(moshi: Moshi) : JsonAdapter<LeagueRef>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "slug")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  override fun fromJson(reader: JsonReader): LeagueRef {
    var name: String? = null
    var slug: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null fails at once with the exception built by unexpectedNull, for example
          // {"name": null}.
          name = stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("name", "name", reader)
        }
        1 -> {
          slug = stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("slug", "slug", reader)
        }
        -1 -> {
          // Unknown keys are skipped, so extra fields in the input do not cause a failure.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here through missingProperty. For example, {"name": "X"}
    // alone ends the loop with slug still null and throws for slug.
    return LeagueRef(
        name = name ?: throw missingProperty("name", "name", reader),
        slug = slug ?: throw missingProperty("slug", "slug", reader))
  }

  override fun toJson(writer: JsonWriter, value: LeagueRef?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.endObject()
  }

  /**
   * 31 is the exact length of GeneratedJsonAdapter(LeagueRef).
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(")
      append("LeagueRef")
      append(')')
    }
}
