/*
 * Converts TftAbilityInfo to and from a JSON object with four names. The string properties share
 * one String adapter. variables goes through a List adapter whose elements use the adapter Moshi
 * resolves for TftAbilityScaling. fromJson fills nullable locals from the names in any order and
 * throws for a null or missing property. toJson writes name, desc, variables and icon in the same
 * order as the option list.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class TftAbilityInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TftAbilityInfo>() {
  /**
   * This order fixes the selectName indices 0 to 3 used in fromJson. It runs name, desc,
   * variables, icon, not the constructor's name, desc, icon, variables.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "desc", "variables",
      "icon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val listAdapter: JsonAdapter<List<TftAbilityScaling>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TftAbilityScaling::class.java),
      emptySet(), "variables")

  override fun fromJson(reader: JsonReader): TftAbilityInfo {
    var name: String? = null
    var desc: String? = null
    var variables: List<TftAbilityScaling>? = null
    var icon: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        1 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
        }
        2 -> {
          // An exception thrown while reading any element propagates out of this call and aborts
          // the whole object.
          variables = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variables", "variables", reader)
        }
        3 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The named arguments map the locals back to the constructor's parameters, so the different
    // option order has no effect on the result.
    return TftAbilityInfo(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        desc = desc ?: throw Util.missingProperty("desc", "desc", reader),
        variables = variables ?: throw Util.missingProperty("variables", "variables", reader),
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TftAbilityInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)
    writer.name("variables")
    listAdapter.toJson(writer, value_.variables)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }

  /**
   * 36 = 20 + 1 + 14 + 1 characters.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter").append('(').append("TftAbilityInfo").append(')') 
  }
}
