/*
 * Parses and writes the JSON form of an EsportsPlayer, with six string fields read by one shared
 * nullable string adapter. fromJson walks the object's keys and stores each known one. It skips
 * unknown keys and their values, then calls the constructor directly. toJson writes the six fields
 * in declaration order after rejecting a null value.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

class EsportsPlayerJsonAdapter(moshi: Moshi) : JsonAdapter<EsportsPlayer>() {
  /**
   * The index of each name is the selectName result that fromJson maps to a property, so 0 is "id"
   * and 5 is "role".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "summonerName", "firstName", "lastName",
      "image", "role")

  /**
   * One adapter serves all six fields, since each one is a nullable String.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(EsportsPlayer)"

  override fun fromJson(reader: JsonReader): EsportsPlayer {
    var id: String? = null
    var summonerName: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var image: String? = null
    var role: String? = null
    // Missing keys leave their local as null. For example, {"id":"7","team":"x"} gives an
    // EsportsPlayer with id "7" and all other fields null, because "team" is skipped.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> summonerName = nullableStringAdapter.fromJson(reader)
        2 -> firstName = nullableStringAdapter.fromJson(reader)
        3 -> lastName = nullableStringAdapter.fromJson(reader)
        4 -> image = nullableStringAdapter.fromJson(reader)
        5 -> role = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No mask is needed, because the constructor declares no defaults and every missing field is
    // simply passed as null.
    return EsportsPlayer(
        id = id,
        summonerName = summonerName,
        firstName = firstName,
        lastName = lastName,
        image = image,
        role = role
        )
  }

  /**
   * A null value throws, so nullable use needs the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: EsportsPlayer?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("summonerName")
    nullableStringAdapter.toJson(writer, value_.summonerName)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("role")
    nullableStringAdapter.toJson(writer, value_.role)
    writer.endObject()
  }
}
