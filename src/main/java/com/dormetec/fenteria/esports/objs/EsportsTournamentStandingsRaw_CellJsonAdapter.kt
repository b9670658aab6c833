/*
 * Maps EsportsTournamentStandingsRaw.Cell to and from JSON with Moshi. All three fields (name,
 * slug and matches) are required. A JSON null throws unexpectedNull when read, and an absent key
 * throws missingProperty once the object has been consumed. Unknown keys are skipped, and toJson
 * writes name, slug and matches in that order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EsportsTournamentStandingsRaw_CellJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EsportsTournamentStandingsRaw.Cell>() {
  /**
   * Indices 0 to 2 follow this order in fromJson.
   */
  private val options: Options = Options.of("name", "slug",
      "matches")

  /**
   * Shared by name and slug, which are both non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = 
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * The list itself must be non-null; an empty JSON array is accepted and gives an empty list.
   */
  private val listOfMatchAdapter: JsonAdapter<List<EsportsTournamentStandingsRaw.Match>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          EsportsTournamentStandingsRaw.Match::class.java), emptySet(), "matches")

  override fun fromJson(reader: JsonReader): EsportsTournamentStandingsRaw.Cell {
    var name: String? = null
    var slug: String? = null
    var matches: List<EsportsTournamentStandingsRaw.Match>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> name = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> slug = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("slug", "slug", reader)
        2 -> matches = listOfMatchAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("matches", "matches", reader)
      }
    }
    reader.endObject()
    // With {"name":"a","slug":"b"} the loop finishes and matches fails here with missingProperty.
    return EsportsTournamentStandingsRaw.Cell(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
        matches = matches ?: throw Util.missingProperty("matches", "matches", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EsportsTournamentStandingsRaw.Cell?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("matches")
    listOfMatchAdapter.toJson(writer, value_.matches)
    writer.endObject()
  }

  override fun toString(): String {
    // 56 is 21 for the prefix, 34 for the qualified type name and 1 for the parenthesis.
    val sb = StringBuilder(56)
    sb.append("GeneratedJsonAdapter(")
    sb.append("EsportsTournamentStandingsRaw.Cell")
    sb.append(')')
    return sb.toString()
  }
}
