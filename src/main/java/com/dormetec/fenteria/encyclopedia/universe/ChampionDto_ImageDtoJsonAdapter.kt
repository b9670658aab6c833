/*
 * Reads and writes the image object, whose only known key is uri. Every other key is skipped, so
 * {"uri":"a","size":2} yields ImageDto(uri = "a").
 */
package com.dormetec.fenteria.encyclopedia.universe

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

class ChampionDto_ImageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChampionDto.ImageDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uri")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "uri")

  override fun fromJson(reader: JsonReader): ChampionDto.ImageDto {
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // selectName returns 0 only for uri, the sole entry in options.
        0 -> uri = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, so the enclosing reader continues with its next key.
    reader.endObject()
    return ChampionDto.ImageDto(
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: ChampionDto.ImageDto?) {
    // A null value throws here rather than writing JSON null, so the value passed in must be
    // non-null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ChampionDto.ImageDto)"
}
