/*
 * Maps a player-tenure object to and from a JSON object with seven keys, none required and all
 * nullable. Reading matches each name against the options table, fills one local slot per key, and
 * builds the object after the closing brace. Writing emits all seven keys in a fixed order. Three
 * value adapters, for strings, dates and booleans, are fetched once from Moshi, and each is shared
 * by every key of its type.
 */
package com.dormetec.fenteria.esports.objs

import app.util.UiHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

public class DtoPlayerTenureJsonAdapter(moshi: Moshi) : JsonAdapter<DtoPlayerTenure>() {
  /**
   * The order of names here fixes the indexes matched in fromJson: "player" is 0 and "isCurrent"
   * is 6. Inserting or reordering a name means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("player", "team", "dateJoin",
      "dateLeave", "nextIsRetired", "nextIsWildrift", "isCurrent")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "player")

  private val nullableDateAdapter: JsonAdapter<Date?> =
      moshi.adapter<Date?>(Date::class.java, emptySet<Annotation>(), "dateJoin")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet<Annotation>(),
          "nextIsRetired")

  override fun fromJson(reader: JsonReader): DtoPlayerTenure {
    // Each slot starts null, so a key that is absent, or present with a JSON null, leaves that
    // property null. If a key repeats in the input, the later value overwrites the earlier one.
    var player: String? = null
    var team: String? = null
    var dateJoin: Date? = null
    var dateLeave: Date? = null
    var nextIsRetired: Boolean? = null
    var nextIsWildrift: Boolean? = null
    var isCurrent: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> player = nullableStringAdapter.fromJson(reader)
        1 -> team = nullableStringAdapter.fromJson(reader)
        2 -> dateJoin = nullableDateAdapter.fromJson(reader)
        3 -> dateLeave = nullableDateAdapter.fromJson(reader)
        4 -> nextIsRetired = nullableBooleanAdapter.fromJson(reader)
        5 -> nextIsWildrift = nullableBooleanAdapter.fromJson(reader)
        6 -> isCurrent = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so the name must be skipped before its
          // value. skipValue also passes over nested objects and arrays, so unknown keys of any
          // shape are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DtoPlayerTenure(
        player = player,
        team = team,
        dateJoin = dateJoin,
        dateLeave = dateLeave,
        nextIsRetired = nextIsRetired,
        nextIsWildrift = nextIsWildrift,
        isCurrent = isCurrent
    )
  }

  override fun toJson(writer: JsonWriter, value_: DtoPlayerTenure?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("player")
    nullableStringAdapter.toJson(writer, value_.player)
    writer.name("team")
    nullableStringAdapter.toJson(writer, value_.team)
    writer.name("dateJoin")
    nullableDateAdapter.toJson(writer, value_.dateJoin)
    writer.name("dateLeave")
    nullableDateAdapter.toJson(writer, value_.dateLeave)
    writer.name("nextIsRetired")
    nullableBooleanAdapter.toJson(writer, value_.nextIsRetired)
    writer.name("nextIsWildrift")
    nullableBooleanAdapter.toJson(writer, value_.nextIsWildrift)
    writer.name("isCurrent")
    nullableBooleanAdapter.toJson(writer, value_.isCurrent)
    writer.endObject()
  }

  public override fun toString(): String = UiHelpers.buildStringWithCapacity(37,
      "GeneratedJsonAdapter(DtoPlayerTenure)", "toString(...)")
}
