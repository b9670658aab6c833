/*
 * Handles the middle layer of the champion JSON, mapping its biography and image objects to
 * ChampionDataDto. It parses no strings itself: each value goes to the adapter Moshi returns for
 * BiographyDto or ImageDto. Those adapters are looked up once, when this adapter is built, so a
 * failed lookup shows up at construction.
 */
package com.dormetec.fenteria.encyclopedia.universe

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

class ChampionDto_ChampionDataDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChampionDto.ChampionDataDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("biography", "image")

  private val nullableBiographyDtoAdapter: JsonAdapter<ChampionDto.BiographyDto?> =
      moshi.adapter<ChampionDto.BiographyDto?>(ChampionDto.BiographyDto::class.java, emptySet(),
      "biography")

  private val nullableImageDtoAdapter: JsonAdapter<ChampionDto.ImageDto?> =
      moshi.adapter<ChampionDto.ImageDto?>(ChampionDto.ImageDto::class.java, emptySet(), "image")

  override fun fromJson(reader: JsonReader): ChampionDto.ChampionDataDto {
    var biography: ChampionDto.BiographyDto? = null
    var image: ChampionDto.ImageDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is biography and 1 is image, following the options list. If neither key appears,
      // both fields stay null and an empty ChampionDataDto is returned.
      when (reader.selectName(options)) {
        0 -> biography = nullableBiographyDtoAdapter.fromJson(reader)
        1 -> image = nullableImageDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChampionDto.ChampionDataDto(
        biography = biography,
        image = image
    )
  }

  override fun toJson(writer: JsonWriter, value: ChampionDto.ChampionDataDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always passed to the writer, including when their values are null.
    writer.beginObject()
    writer.name("biography")
    nullableBiographyDtoAdapter.toJson(writer, value.biography)
    writer.name("image")
    nullableImageDtoAdapter.toJson(writer, value.image)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ChampionDto.ChampionDataDto)"
}
