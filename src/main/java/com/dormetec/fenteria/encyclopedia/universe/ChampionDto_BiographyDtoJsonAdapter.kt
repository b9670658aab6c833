/*
 * Maps the biography object's full and quote strings to BiographyDto and back, using one shared
 * String adapter for both keys. Keys may come in any order and unknown ones are dropped. Output
 * always lists full before quote.
 */
package com.dormetec.fenteria.encyclopedia.universe

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

class ChampionDto_BiographyDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChampionDto.BiographyDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("full", "quote")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "full")

  override fun fromJson(reader: JsonReader): ChampionDto.BiographyDto {
    var full: String? = null
    var quote: String? = null
    // beginObject fails unless the next token opens an object, so this method does not accept a
    // bare JSON null.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> full = nullableStringAdapter.fromJson(reader)
        1 -> quote = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested arrays or objects, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChampionDto.BiographyDto(
        full = full,
        quote = quote
    )
  }

  override fun toJson(writer: JsonWriter, value: ChampionDto.BiographyDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("full")
    nullableStringAdapter.toJson(writer, value.full)
    writer.name("quote")
    nullableStringAdapter.toJson(writer, value.quote)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ChampionDto.BiographyDto)"
}
