package com.dormetec.fenteria.encyclopedia.universe

import com.squareup.moshi.a_2
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2

class ChampionDto_ChampionDataDtoJsonAdapter(moshi: A_2) :
    k_2<ChampionDto.ChampionDataDto>() {
  /**
   * biography maps to index 0 and image to 1, and the when below relies on this order.
   */
  private val options: o_2 = o_2.a("biography", "image")

  private val nullableBiographyDtoAdapter: k_2<ChampionDto.BiographyDto?> =
      moshi.b<ChampionDto.BiographyDto?>(ChampionDto.BiographyDto::class.java, emptySet(),
      "biography")

  private val nullableImageDtoAdapter: k_2<ChampionDto.ImageDto?> =
      moshi.b<ChampionDto.ImageDto?>(ChampionDto.ImageDto::class.java, emptySet(), "image")

  override fun a(reader: a_2): ChampionDto.ChampionDataDto {
    // Nested objects missing from the input stay null rather than becoming empty instances.
    var biography: ChampionDto.BiographyDto? = null
    var image: ChampionDto.ImageDto? = null
    reader.c()
    while (reader.o()) {
      when (reader.M(options)) {
        0 -> biography = nullableBiographyDtoAdapter.a(reader)
        1 -> image = nullableImageDtoAdapter.a(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.O()
          reader.P()
        }
      }
    }
    reader.h()
    return ChampionDto.ChampionDataDto(
        biography = biography,
        image = image
    )
  }

  override fun f(writer: t_2, value: ChampionDto.ChampionDataDto?) {
    // Only a null value of this type throws here; a null biography or image is handed to its own
    // adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.i("biography")
    nullableBiographyDtoAdapter.f(writer, value.biography)
    writer.i("image")
    nullableImageDtoAdapter.f(writer, value.image)
    writer.g()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ChampionDto.ChampionDataDto)"
}
