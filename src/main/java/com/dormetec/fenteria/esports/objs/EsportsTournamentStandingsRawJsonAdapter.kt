/*
 * Maps EsportsTournamentStandingsRaw, a wrapper holding one optional data object, to and from JSON
 * with Moshi. fromJson keeps only the "data" key and skips every other key, so {} or {"other":1}
 * both give data null. A JSON null for data also gives null. toJson writes a single data key.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class EsportsTournamentStandingsRawJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EsportsTournamentStandingsRaw>() {
  private val options: Options = Options.of("data")

  /**
   * Nullable adapter for the nested intermediate type; Moshi's adapter for that class decodes its
   * contents.
   */
  private val nullableEsportsTournamentStandingsIntermediateAdapter: JsonAdapter<EsportsTournamentStandingsRaw.EsportsTournamentStandingsIntermediate?> 
      = moshi.adapter(EsportsTournamentStandingsRaw.EsportsTournamentStandingsIntermediate::class.java,
      emptySet(), "data")

  override fun fromJson(reader: JsonReader): EsportsTournamentStandingsRaw {
    var data: EsportsTournamentStandingsRaw.EsportsTournamentStandingsIntermediate? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A repeated data key overwrites the earlier one.
        0 -> data = this.nullableEsportsTournamentStandingsIntermediateAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return EsportsTournamentStandingsRaw(
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value_: EsportsTournamentStandingsRaw?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    this.nullableEsportsTournamentStandingsIntermediateAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String {
    // 51 is 21 for the prefix, 29 for the type name and 1 for the parenthesis.
    val sb = StringBuilder(51)
    sb.append("GeneratedJsonAdapter(")
    sb.append("EsportsTournamentStandingsRaw")
    sb.append(')')
    return sb.toString()
  }
}
