/*
 * Maps EsportsTournament to and from a JSON object with Moshi. Only id is required: a JSON null
 * for it fails as soon as it is read, and an absent id fails after the object ends. slug,
 * startDate and endDate default to null. Unknown keys are skipped, and toJson writes the four keys
 * in a fixed order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class EsportsTournamentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EsportsTournament>() {
  /**
   * Positions 0 to 3 are the indices fromJson branches on.
   */
  private val options: Options = Options.of("id", "slug",
      "startDate", "endDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(),  "slug")

  /**
   * javaObjectType asks for the boxed Long, so a JSON null reads as null instead of failing;
   * startDate and endDate share this adapter.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(),  "startDate")

  override fun fromJson(reader: JsonReader): EsportsTournament {
    var id: String? = null
    var slug: String? = null
    var startDate: Long? = null
    var endDate: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> slug = this.nullableStringAdapter.fromJson(reader)
        2 -> startDate = this.nullableLongAdapter.fromJson(reader)
        3 -> endDate = this.nullableLongAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // For example {"slug":"s"} gets past the loop and throws missingProperty for id here.
    return EsportsTournament(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        slug = slug,
        startDate = startDate,
        endDate = endDate
    )
  }

  override fun toJson(writer: JsonWriter, value_: EsportsTournament?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("slug")
    this.nullableStringAdapter.toJson(writer, value_.slug)
    writer.name("startDate")
    this.nullableLongAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    this.nullableLongAdapter.toJson(writer, value_.endDate)
    writer.endObject()
  }

  override fun toString(): String {
    // 39 is 21 for the prefix, 17 for the type name and 1 for the parenthesis.
    val sb = StringBuilder(39)
    sb.append("GeneratedJsonAdapter(")
    sb.append("EsportsTournament")
    sb.append(')')
    return sb.toString()
  }
}
